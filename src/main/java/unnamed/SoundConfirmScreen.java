/*
 * Asks whether to play music, with a label in each bottom corner. It reports the answer to the
 * listener as 1 for key code 524288 or 0 for key code 262144. The constructor sets the inherited
 * background's colours and tiling. render itself draws only text, and does nothing while hidden or
 * not on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.GameCanvas;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class SoundConfirmScreen extends Screen {

	public SoundConfirmScreen() {
		background.setBaseColor(0x3322ff);
		background.setBounds(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		// Each tile is an eighth of the screen in each direction: a 176x208 screen gives 22 by 26.
		background.setTilePattern(0x3300aa, ScreenConfig.screenWidth / 8, ScreenConfig.screenHeight / 8);
	}

	public final void render(Graphics g, long frameTime) {
		if (hidden) {
			return;
		}

		if (!GameCanvas.isTop(this)) {
			return;
		}

		g.setColor(255, 255, 255);
		g.drawString("是否开启音乐", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 30, Graphics.BASELINE | Graphics.HCENTER);
		
		g.drawString("否", 0, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
		g.drawString("是", ScreenConfig.screenWidth - ScreenConfig.unitFontWidth, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
		
		if (Input.isPressed(524288)) {
			listener.onEvent(id, 1, null);
		} else if (Input.isPressed(262144)) {
			// 否
			listener.onEvent(id, 0, null);
		}
	}
}
