package basic;

/**
 * Key state shared by the canvas and the screens: keyMap holds the game action or key code of
 * each bit, and keyState the bits of the keys that are down.
 */
public final class Input
{
    public static int[] keyMap;
    public static int keyState;

    /**
     * True once for each press of a key in the mask: the bits it reports are cleared, so a menu
     * acts once per press and the screen that follows does not see the same press.
     */
    public static boolean isPressed(int mask) {
        if ((keyState & mask) == 0) {
            return false;
        }
        // Clears every bit of the mask, so keys in the mask that are down together report as one
        // press.
        keyState &= ~mask;
        return true;
    }
}
