package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Game;

/**
 * A hazard that, once launched, moves at a fixed speed (pixels a second) until it has left the
 * map by its left or top edge.
 */
public class Torpedo {

	private final Game sprite;
	private final int speedX;
	private final int speedY;
	private boolean active;
	private int x;
	private int y;

	Torpedo(Game sprite, int speedX, int speedY) {
		this.sprite = sprite;
		this.speedX = speedX;
		this.speedY = speedY;
	}

	public final boolean isActive() {
		return active;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void deactivate() {
		active = false;
	}

	final void launch(int x, int y) {
		this.x = x;
		this.y = y;
		active = true;
	}

	final void render(Graphics g, long frameTime, int cameraX, int cameraY) {
		if (!active) {
			return;
		}
		// At -150 a 40 ms frame moves 6 pixels. The fraction is dropped, so a frame of 6 ms or
		// less does not move it.
		x += (int) (speedX * frameTime / 1000);
		y += (int) (speedY * frameTime / 1000);
		// Only the left and top edges end it. One moving right or down stays active.
		if (x < -100 || y < -100) {
			active = false;
			return;
		}
		// Moved before it is drawn, so the first drawn position is already one step from the
		// launch point.
		sprite.draw(g, frameTime, x - cameraX, y - cameraY);
	}
}
