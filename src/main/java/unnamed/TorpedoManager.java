package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.GameUtil;

/**
 * The stage's torpedoes: every create time a free one starts at a random point of the ranges and
 * crosses the map leftwards.
 */
public final class TorpedoManager {

	public static Vector torpedoes = new Vector();
	private static int minX;
	private static int maxX;
	private static int minY;
	private static int maxY;
	private static int createTime;
	private static long createTimer;

	public static void setXRange(int min, int max) {
		minX = min;
		maxX = max;
	}

	public static void setYRange(int min, int max) {
		minY = min;
		maxY = max;
	}

	public static void setCreateTime(int time) {
		createTime = time;
	}

	/**
	 * A total of 0 leaves the stage without torpedoes.
	 */
	public static void init(int total) {
		torpedoes.removeAllElements();
		createTimer = 0L;
		for (int i = 0; i < total; i++) {
			// Every torpedo goes leftwards at 150 pixels a second. Each has its own sprite.
			torpedoes.addElement(new Torpedo(Resources.loadSprite("/hazard/torpedo.sprite", "/hazard/torpedo.png"), -150, 0));
		}
	}

	public static void render(Graphics g, long frameTime, int cameraX, int cameraY) {
		createTimer = launch(torpedoes, createTimer + frameTime, createTime, minX, maxX, minY, maxY);
		renderAll(torpedoes, g, frameTime, cameraX, cameraY);
	}

	/**
	 * Once the timer reaches the create time, launches the first free one of the pool at a random
	 * point of the ranges and starts the timer again; returns the timer.
	 */
	static long launch(Vector pool, long timer, int createTime, int minX, int maxX, int minY, int maxY) {
		// A create time of 0 or less launches on every frame.
		if (timer < createTime) {
			return timer;
		}
		for (int i = 0; i < pool.size(); i++) {
			Torpedo hazard = (Torpedo) pool.elementAt(i);
			if (!hazard.isActive()) {
				hazard.launch(GameUtil.randomInt(minX, maxX), GameUtil.randomInt(minY, maxY));
				// At most one launch per create time.
				break;
			}
		}
		// The timer restarts even when none was free, so that launch is skipped and not delayed.
		return 0L;
	}

	static void renderAll(Vector pool, Graphics g, long frameTime, int cameraX, int cameraY) {
		for (int i = 0; i < pool.size(); i++) {
			((Torpedo) pool.elementAt(i)).render(g, frameTime, cameraX, cameraY);
		}
	}
}
