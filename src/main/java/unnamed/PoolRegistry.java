/*
 * Holds two shared static lists, and clearAll empties both of them.
 */
package unnamed;

import java.util.Vector;

public final class PoolRegistry {
    private static Vector active = new Vector();
    private static Vector pool = new Vector();

    public static void clearAll() {
        active.removeAllElements();
        pool.removeAllElements();
    }
}
