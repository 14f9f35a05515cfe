package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import basic.ScreenConfig;

/**
 * Draws the large labels of the menus and the stage result in white, one character a step.
 */
public final class TextRenderer {

	private static Font font;

	/**
	 * Takes the large font; run before the first drawText.
	 */
	public static void reset() {
		// Until this runs, font is null.
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}

	/**
	 * The n-th character is drawn with its top left at x + n * stepX, y + n * stepY. The clip is
	 * opened to the screen first, and the default font is set again afterwards.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int stepX, int stepY) {
		// Opened because sprite draws leave the clip on their frame.
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setFont(font);
		g.setColor(0xffffff);
		for (int i = 0; i < text.length(); ++i) {
			g.drawChar(text.charAt(i), x + i * stepX, y + i * stepY, Graphics.TOP | Graphics.LEFT);
		}
		// The default font is restored for the draws that follow.
		g.setFont(Font.getDefaultFont());
	}
}
