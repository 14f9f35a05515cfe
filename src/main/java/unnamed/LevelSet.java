package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One layer of a Level: the region of its image that is drawn, its origin on the map and its
 * scroll speed (1000 moves it one to one with the camera).
 */
public final class LevelSet {

	private Image image;
	private int x;
	private int y;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	private int speedX;
	private int speedY;
	/**
	 * Only stored and returned here.
	 */
	private int level;

	public final void setImage(Image image) {
		this.image = image;
	}

	public final void setOrigin(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setRegion(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public final void setSpeed(int speedX, int speedY) {
		this.speedX = speedX;
		this.speedY = speedY;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * This is the origin on the map, not where the layer is drawn.
	 */
	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getSpeedX() {
		return speedX;
	}

	public final int getSpeedY() {
		return speedY;
	}

	/**
	 * Draws the region with its top left at x, y; the clip is left on it.
	 */
	public final void draw(Graphics g, int x, int y) {
		g.setClip(x, y, regionWidth, regionHeight);
		// Shifts the image so the region's top left lands at x, y. The clip hides the rest of the
		// image.
		g.drawImage(image, x - regionX, y - regionY, Graphics.TOP | Graphics.LEFT);
	}
}
