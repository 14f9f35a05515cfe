/*
 * Wraps a sprite with a bounded position, the current animation frame and a visibility flag, plus
 * protected collision regions for subclasses. setPosition clamps against the limits stored by
 * setBounds, so bounds must be set before positions. Drawing uses coordinates from the caller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteWidget {

	protected basic.Game sprite;

	protected int posX;
	protected int posY;

	/**
	 * Starts at -1 so the first setFrame call always starts an animation.
	 */
	protected int frameIndex = -1;

	protected Region leftBodyBox;
	protected Region rightBodyBox;
	protected Region leftEatBox;
	protected Region rightEatBox;
	protected Region leftAlertBox;
	protected Region rightAlertBox;

	protected int minX;
	protected int maxX;
	protected int minY;
	protected int maxY;

	protected boolean visible = true;

	protected int width;

	protected int height;

	/**
	 * minY is always set to 0 whatever is passed; the max bounds are reduced by the width and
	 * height, so those must be set first.
	 */
	public final void setBounds(int minX, int maxX, int minY, int maxY) {
		this.minX = minX;
		this.maxX = maxX - width;
		this.minY = 0;
		this.maxY = maxY - height;
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;

		// Keep within bounds
		if (posX < minX) {
			posX = minX;
		}
		if (posX > maxX) {
			posX = maxX;
		}

		if (posY < minY) {
			posY = minY;
		}
		if (posY > maxY) {
			posY = maxY;
		}
	}

	public final int getX() {
		return posX;
	}

	public final int getY() {
		return posY;
	}

	public void setFrame(int frame) {
		// Repeating the current frame does nothing, so callers may call this every update without
		// restarting the animation.
		if (frame == frameIndex) {
			return;
		}

		frameIndex = frame;

		sprite.playAnimation(frame, 0, -1);
	}

	public void playFrame(int frame, int minLoop, int maxLoop) {
		// Unlike setFrame, this always restarts. It also records the frame, so a following
		// setFrame with the same value is skipped.
		frameIndex = frame;

		sprite.playAnimation(frame, 1, 2);
	}

	public void draw(Graphics g, long frameTime, int x, int y) {
		if (!visible) {
			return;
		}

		// Draws at the given x and y, not at posX and posY.
		sprite.draw(g, frameTime, x, y);
	}
}
