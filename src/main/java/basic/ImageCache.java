/*
 * Keeps loaded images in one static table keyed by path, shared for the whole run until clear
 * empties it.
 */
package basic;

import java.util.Hashtable;

/**
 * Images loaded by Resources, by path.
 */
public final class ImageCache
{
    private static Hashtable images = new Hashtable();

    public static Object get(String path) {
        return images.get(path);
    }

    public static void put(String path, Object image) {
        images.put(path, image);
    }

    public static void clear() {
        images.clear();
    }
}
