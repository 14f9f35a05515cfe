package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

/**
 * Shown when the game comes back after it was paused; any key reports to the listener.
 */
public final class PauseScreen extends Screen {

	public final void render(Graphics g, long frameTime) {
		// Opened to the whole screen because sprite and layer draws leave the clip narrowed.
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(0xffffff);
		g.drawString("游戏暂停", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("按任意键继续", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2 + ScreenConfig.unitFontHeight * 2, Graphics.BASELINE | Graphics.HCENTER);
		// Every bit of the key map but bit 0, which is set while no key is down.
		if (Input.isPressed(0xFFFFE)) {
			// isPressed has already cleared the bits, so the screen that follows does not see this
			// press.
			listener.onEvent(id, 0, null);
		}
	}
}
