/*
 * Full-screen black page showing a loading percentage centred on the screen. init resets the value
 * to 0 and computes the text row, so it must run before render; setPercent stores whatever value
 * it is given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Screen;
import basic.ScreenConfig;

public final class LoadingScreen extends Screen {

	private int percent;
	private int textY;

	public LoadingScreen() {
	}

	public final void init() {
		percent = 0;
		// Vertically centres one line of text: a 208-high screen with a 16-pixel font gives 96,
		// and the text is drawn at 98.
		textY = (ScreenConfig.screenHeight - ScreenConfig.unitFontHeight) / 2;
	}

	public final void setPercent(int percent) {
		this.percent = percent;
	}

	public final void render(Graphics g, long frameTime) {
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		g.setColor(0x000000);
		g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		g.setColor(0xff, 0xff, 0xff);
		g.drawString(new StringBuffer().append("加载中...").append(percent).append(
				"%").toString(), ScreenConfig.screenWidth / 2,
				textY + 2, Graphics.TOP | Graphics.HCENTER);
	}
}
