package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.GameObject;
import basic.IniFile;

/**
 * The stage's sea mines, read from the keys Mine_num and Mine_i_x, Mine_i_y, Mine_i_kind. While
 * drawn they report to the listener: 1 when the kind 10 mines go off (every 3 s), 3 when the kind
 * 30 ones bubble (every 2 s), and 4 on every frame, to check them against the leader.
 */
public final class SeaMineManager {

	public static Vector mines = new Vector();
	private static GameObject listener;
	private static int eventCode;
	private static long blastTimer;
	private static long bubbleTimer;

	public static void load(IniFile config) {
		// Drops the previous stage's mines and restarts both timers.
		mines.removeAllElements();
		blastTimer = 0L;
		bubbleTimer = 0L;
		int count = config.getInt("Mine_num", 0);
		for (int i = 0; i < count; i++) {
			mines.addElement(new SeaMine(config.getInt("Mine_" + i + "_x", 0), config.getInt("Mine_" + i + "_y", 0), config.getInt("Mine_" + i + "_kind", 0)));
		}
	}

	public static void setListener(int code, GameObject handler) {
		eventCode = code;
		listener = handler;
	}

	public static void render(Graphics g, long frameTime, int cameraX, int cameraY) {
		for (int i = 0; i < mines.size(); i++) {
			((SeaMine) mines.elementAt(i)).render(g, frameTime, cameraX, cameraY);
		}
		// The timer is set to 0, not reduced by 3000, so time left over from a long frame is
		// dropped.
		if ((blastTimer += frameTime) >= 3000L) {
			blastTimer = 0L;
			for (int i = 0; i < mines.size(); i++) {
				SeaMine mine = (SeaMine) mines.elementAt(i);
				if (mine.getKind() == 10) {
					mine.detonate();
				}
			}
			// setListener must be called before the first render. listener is used here without a
			// check.
			listener.onEvent(eventCode, 1, null);
		}
		if ((bubbleTimer += frameTime) >= 2000L) {
			bubbleTimer = 0L;
			listener.onEvent(eventCode, 3, null);
		}
		// Sent after drawing, on every frame.
		listener.onEvent(eventCode, 4, null);
	}
}
