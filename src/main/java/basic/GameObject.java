package basic;

/**
 * Listener of the screens, sprites and the HUD: code says who reports, value and text what.
 */
public interface GameObject
{
    /**
     * code is the number the listener was registered with.
     */
    void onEvent(int code, int value, String text);
}
