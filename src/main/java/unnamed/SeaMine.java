package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Game;

/**
 * A sea mine on the sea bed; its kind (10 goes off, 30 bubbles) says what it does.
 */
public final class SeaMine {

	private final Game sprite;
	private final int x;
	private final int y;
	private final int kind;

	SeaMine(int x, int y, int kind) {
		// Each mine has its own sprite, so each blast plays on its own.
		this.sprite = Resources.loadSprite("/hazard/mine.sprite", "/hazard/mine.png");
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

	public final int getKind() {
		return kind;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	/**
	 * Plays the blast, animation 1, once.
	 */
	public final void detonate() {
		// With a count of 1 it stays on the last blast frame. No listener is set, so nothing is
		// reported.
		sprite.playAnimation(1, 1, 0);
	}

	final void render(Graphics g, long frameTime, int cameraX, int cameraY) {
		sprite.draw(g, frameTime, x - cameraX, y - cameraY);
	}
}
