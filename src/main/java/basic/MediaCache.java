/*
 * Keeps sprite templates in one static table keyed by the sprite file path joined with the image
 * path; clear drops them all.
 */
package basic;

import java.util.Hashtable;

/**
 * Sprite files loaded by Resources, by path.
 */
public final class MediaCache
{
    private static Hashtable sprites = new Hashtable();

    public static Object get(String path) {
        return sprites.get(path);
    }

    public static void put(String path, Object sprite) {
        sprites.put(path, sprite);
    }

    public static void clear() {
        sprites.clear();
    }
}
