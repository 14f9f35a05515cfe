package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The stage's jellyfish: every create time a free one starts at the bottom of the world, at a
 * random x of the range, and drifts up.
 */
public final class JellyfishManager {

	public static Vector jellyfish = new Vector();
	private static int minX;
	private static int maxX;
	private static int createTime;
	private static long createTimer;

	public static void setXRange(int min, int max) {
		minX = min;
		maxX = max;
	}

	public static void setCreateTime(int time) {
		createTime = time;
	}

	public static void init(int total) {
		// Drops the previous stage's jellyfish. Each new one loads a sprite of its own.
		jellyfish.removeAllElements();
		createTimer = 0L;
		for (int i = 0; i < total; i++) {
			jellyfish.addElement(new Jellyfish());
		}
	}

	public static void render(Graphics g, long frameTime, int cameraX, int cameraY) {
		// minY and maxY are both worldHeight, so every jellyfish starts at the bottom. The timer
		// is carried between frames.
		createTimer = TorpedoManager.launch(jellyfish, createTimer + frameTime, createTime, minX, maxX, GameScene.worldHeight, GameScene.worldHeight);
		TorpedoManager.renderAll(jellyfish, g, frameTime, cameraX, cameraY);
	}
}
