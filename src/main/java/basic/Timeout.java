package basic;

/**
 * Adds up frame times until a duration has passed.
 */
public final class Timeout
{
    private long elapsed;

    public static Timeout create() {
        return new Timeout();
    }

    /**
     * Keeps counting after the duration has passed. Only reset starts it from zero.
     */
    public final boolean hasElapsed(long frameTime, long duration) {
        elapsed += frameTime;
        return elapsed >= duration;
    }

    public final void reset() {
        elapsed = 0L;
    }
}
