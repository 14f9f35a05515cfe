package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.Game;
import basic.ImageCache;
import basic.IniFile;
import basic.MediaCache;

/**
 * Loads the suite's resources; images and sprite files are kept in ImageCache and MediaCache
 * until those are cleared. An instance is a line of text that blinks: shown for showTime ms,
 * then hidden for hideTime ms.
 */
public final class Resources {

	private final int colour;
	private final String text;
	private final int showTime;
	private final int hideTime;
	private long elapsed;

	public Resources(int colour, String text, int showTime, int hideTime) {
		this.colour = colour;
		this.text = text;
		this.showTime = showTime;
		this.hideTime = hideTime;
	}

	/**
	 * x is the centre of the text and y its baseline.
	 */
	public final void draw(Graphics g, long frameTime, int x, int y) {
		// Keeps elapsed within one cycle. With show 500 and hide 300, reaching 900 wraps to 100,
		// which is shown.
		elapsed = (elapsed + frameTime) % (showTime + hideTime);
		if (elapsed < showTime) {
			g.setColor(colour);
			g.drawString(text, x, y, Graphics.BASELINE | Graphics.HCENTER);
		}
	}

	/**
	 * A resource of the suite, or null when there is none.
	 */
	public static InputStream openStream(String path) {
		// A path starting with "/" is taken from the root of the suite. Any other path is relative
		// to this package.
		return Resources.class.getResourceAsStream(path);
	}

	public static IniFile loadIni(String path) {
		// A new file is read on every call. These files are not cached.
		IniFile file = new IniFile();
		file.load(path);
		return file;
	}

	/**
	 * Null, after printing the error, when the image cannot be read.
	 */
	public static Image loadImage(String path) {
		// A failed load is not cached, so the next call tries again.
		Image image = (Image) ImageCache.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
				ImageCache.put(path, image);
			} catch (Exception e) {
				System.out.println("loadImage wrong:" + path);
				e.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * Each call gives a sprite of its own, so each plays its animations on its own.
	 */
	public static Game loadSprite(String spriteFile, String png) {
		// The key joins both paths, so the same sprite file with another image is a separate
		// entry.
		Game sprite = (Game) MediaCache.get(spriteFile + png);
		if (sprite == null) {
			sprite = new Game(loadIni(spriteFile), loadImage(png));
			MediaCache.put(spriteFile + png, sprite);
		}
		// The copy shares the image and frame lists with the cached template.
		return new Game(sprite);
	}
}
