package unnamed;

import basic.IniFile;
import basic.Input;

/**
 * The leader fish that the player steers. Its step is 100, which is how the scene tells it from
 * the others. After a respawn it is busy, untouchable, for the time its energy file gives.
 */
public final class Dimensions extends Fish {

	// Key bits of the key map: arrows and 2, 4, 6, 8; then 1, 3, 7, 9 for the diagonals.
	private static final int UP = 8200;
	private static final int DOWN = 16896;
	private static final int LEFT = 32800;
	private static final int RIGHT = 65664;
	private static final int UP_LEFT = 256;
	private static final int UP_RIGHT = 1024;
	private static final int DOWN_LEFT = 2048;
	private static final int DOWN_RIGHT = 4096;

	private static int speed;
	private static int protectTime;
	private static long busyTime;

	public Dimensions() {
		this.stepCount = 100;
	}

	/**
	 * Reads the leader's speed in pixels a second and the time it stays untouchable after a
	 * respawn.
	 */
	public static void loadEnergy(String path) {
		IniFile energy = Resources.loadIni(path);
		speed = energy.getInt("SPEED", 0);
		protectTime = energy.getInt("PROTECT_TIME", 0);
		// Cleared so that a new stage does not start untouchable.
		busyTime = 0;
	}

	public static boolean isBusy() {
		return busyTime > 0;
	}

	/**
	 * Moves while direction keys are held, swimming (state 1) and turning to face the way it
	 * swims, otherwise idle (0); the position is kept inside the bounds. While stunned (4) the keys
	 * do not move it, until the stun animation ends.
	 */
	public void update(long delta) {
		if (busyTime > 0) {
			// Counts down even while hidden or stunned.
			busyTime -= delta;
		}
		if (!this.visible || this.state == 4) {
			return;
		}
		int keys = Input.keyState;
		// Opposite keys cancel, so each axis is -1, 0 or 1. Diagonal keys set both axes.
		int dx = ((keys & (RIGHT | UP_RIGHT | DOWN_RIGHT)) != 0 ? 1 : 0) - ((keys & (LEFT | UP_LEFT | DOWN_LEFT)) != 0 ? 1 : 0);
		int dy = ((keys & (DOWN | DOWN_LEFT | DOWN_RIGHT)) != 0 ? 1 : 0) - ((keys & (UP | UP_LEFT | UP_RIGHT)) != 0 ? 1 : 0);
		// Direction 1 faces left and 2 faces right, shown as frame 2 or 3. Only horizontal input
		// turns it.
		if (dx != 0 && this.direction != (dx < 0 ? 1 : 2)) {
			this.direction = dx < 0 ? 1 : 2;
			setFrame(this.direction + 1);
		}
		this.state = dx != 0 || dy != 0 ? 1 : 0;
		// Speed 120 at a 50 ms frame gives 6 pixels. The fraction is dropped, so at 120 a frame
		// under 9 ms does not move it.
		int step = (int) (speed * delta / 1000);
		setPosition(this.posX + dx * step, this.posY + dy * step);
	}

	/**
	 * Hidden until it respawns; a stun ends with it.
	 */
	public void die() {
		this.visible = false;
		this.state = 0;
	}

	public void respawn() {
		this.visible = true;
		// busyTime is static, shared by every instance.
		busyTime = protectTime;
	}
}
