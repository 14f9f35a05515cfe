package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.ScreenConfig;

/**
 * The points of an eaten fish, shown for a second where the fish was on the screen.
 */
public final class PopupManager {

	private static final int SHOW_TIME = 1000;
	/**
	 * Empty until init, so spawn and render do nothing before it is called.
	 */
	private static int[] points = new int[0];
	private static int[] xs;
	private static int[] ys;
	private static long[] ages;

	public static void init(int count) {
		points = new int[count];
		xs = new int[count];
		ys = new int[count];
		ages = new long[count];
		for (int i = 0; i < count; i++) {
			// Every slot starts expired, which means free.
			ages[i] = SHOW_TIME;
		}
	}

	/**
	 * Takes the first free slot; with every slot showing, the points are not shown.
	 */
	public static void spawn(int value, int x, int y) {
		for (int i = 0; i < points.length; i++) {
			if (ages[i] >= SHOW_TIME) {
				points[i] = value;
				xs[i] = x;
				ys[i] = y;
				ages[i] = 0;
				return;
			}
		}
	}

	public static void render(Graphics g, long frameTime) {
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(0xffff00);
		for (int i = 0; i < points.length; i++) {
			if (ages[i] < SHOW_TIME) {
				// The age grows only while the slot is shown. Once it reaches SHOW_TIME, the slot
				// is free again.
				ages[i] += frameTime;
				// Drawn with its top left at x, y.
				g.drawString(String.valueOf(points[i]), xs[i], ys[i], Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
