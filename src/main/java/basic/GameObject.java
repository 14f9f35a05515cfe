package basic;

/**
 * Listener of the screens, sprites and the HUD. The callers use two names for the one call;
 * each implementer writes one of them and the other is passed on to it.
 */
public interface GameObject
{
    default void onEvent(int a, int b, String str) {
        onMessage(a, b, str);
    }

    default void onMessage(int a, int b, String str) {
        onEvent(a, b, str);
    }
}
