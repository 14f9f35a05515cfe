/*
 * Turns elapsed time into whole pulses at a rate of factor pulses per 1000 time units, carrying
 * the leftover fraction between calls.
 */
package basic;

public final class RateCounter {
	private long accumulated;
	private int factor;
	private int remainder;

	public static RateCounter create(int i) {
		return new RateCounter(20);
	}

	private RateCounter(int frequency) {
		factor = frequency;
		accumulated = 0L;
		remainder = 0;
	}

	public final void reset() {
		accumulated = 0L;
		remainder = 0;
	}

	public final void setFactor(int newFactor) {
		factor = newFactor;
	}

	// Returns the whole pulses (factor per 1000 time units) elapsed, carrying the leftover.
	public final int advance(long deltaTime) {
		// Example: factor 20 and remainder 0, advance(60) gives 1200, so 1 pulse and remainder
		// 200; advance(30) then gives 600 + 200 = 800, so 0 pulses, and the 30 is kept.
		accumulated += deltaTime;
		if (factor * accumulated + (long) remainder >= 1000L) {
			int pulses = (int) ((factor * accumulated + (long) remainder) / 1000L);
			remainder = (int) ((factor * accumulated + (long) remainder) - (long) (pulses * 1000));
			accumulated = 0L;
			return pulses;
		}
		return 0;
	}
}
