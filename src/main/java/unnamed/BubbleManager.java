/*
 * Keeps a pool of 30 bubble slots, each an IntHolder whose value 0 means free. init loads the two
 * bubble images and rebuilds the pool. The activate methods scan the slots in order and mark free
 * ones as 3, each stopping at its own cap.
 */
package unnamed;

import java.util.Vector;

import basic.GameUtil;

public final class BubbleManager {

	/**
	 * Each element is an IntHolder slot; value 0 marks it free, and the activate methods set it to
	 * 3.
	 */
	private static Vector bubbles = new Vector();

	public static void init(final int count) {
		Resources.loadImage("/effect/bubbleSmall.png");
		Resources.loadImage("/effect/bubbleSmall2.png");
		// The pool is emptied first, so after init it holds exactly the 30 slots added below, all
		// free.
		bubbles.removeAllElements();

		for (int i = 0; i < 30; i++) {
			final IntHolder holder = new IntHolder();
			holder.value = 0;
			bubbles.addElement(holder);
		}

	}

	public static void releaseBubbles() {
	}
	
	/**
	 * Claims free slots in list order until count have been claimed or the list ends; with count 7
	 * and only 4 free slots, 4 are claimed.
	 */
	public static void activateBubbles(final int x, final int y, final int count) {
		int activated = 0;
        final int size = bubbles.size();
        for (int i = 0; i < size; i++) {
            if (activated >= count) {
                break;
            }
            final IntHolder holder = (IntHolder) bubbles.elementAt(i);
            if (holder.value == 0) {
                activated++;
                GameUtil.randomInt(-60, 60);
                GameUtil.randomInt(-35, 35);
                GameUtil.randomInt(-30, 30);
                holder.value = 3;
            }
        }
	}

	/**
	 * Same scan as activateBubbles, but it stops after 10 claims whatever its arguments are.
	 */
	public static void activateBubblesMax10(final int x, final int y, final int range, final int delay) {
		int activated = 0;
		final int size = bubbles.size();
		for (int i = 0; i < size; i++) {
			if (activated >= 10) {
				break;
			}
			final IntHolder holder = (IntHolder) bubbles.elementAt(i);
			if (holder.value == 0) {
				activated++;
				GameUtil.randomInt(-60, 60);
				GameUtil.randomInt(-35, 35);
				GameUtil.randomInt(-30, 30);
				holder.value = 3;
			}
		}
	}

	/**
	 * Same scan, stopping after 5 claims.
	 */
	public static void activateBubblesAtFish(final Fish fish, final int count) {
		int activated = 0;
		final int size = bubbles.size();
		for (int i = 0; i < size; i++) {
			if (activated >= 5) {
				break;
			}
			final IntHolder holder = (IntHolder) bubbles.elementAt(i);
			if (holder.value == 0) {
				activated++;
				GameUtil.randomInt(-30, 30);
				holder.value = 3;
			}
		}
	}
}
