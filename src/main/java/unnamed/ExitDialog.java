/*
 * Draws a full-screen confirmation page and polls keys during render, sending the choice to the
 * listener. returnToMenu asks whether to go back to the main menu, and its two keys send event 315
 * with 1 or 0. Otherwise the page asks to confirm exit. The first key sends 305, or 300 when
 * showPromo is set, and the second key sends 300 with 1. With showPromo set, the question is
 * replaced by a centred logo, three promo lines and two labels. For that reason loadResources has
 * to run before a promo frame is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class ExitDialog extends Screen {

	/**
	 * When true, render draws the logo page instead of the question text, and the first key sends
	 * event 300 rather than 305.
	 */
	public boolean showPromo;
	private Image logo;
	/**
	 * Checked first in handleKeys, so while it is set the keys send event 315 whatever showPromo
	 * says.
	 */
	public boolean returnToMenu;
	
	public ExitDialog() {
		this.showPromo = false;
		this.returnToMenu = false;
	}

	/**
	 * At most one event per call: because of the else-if chain, if both masks are pressed only
	 * 262144 is handled.
	 */
	private void handleKeys() {
		if(this.returnToMenu) {
			if(Input.isPressed(262144)) {
				this.listener.onEvent(315, 1, "");
			} else if(Input.isPressed(524288)) {
				this.listener.onEvent(315, 0, "");
			}
		} else if(Input.isPressed(262144)) {
			if(!this.showPromo) {
				this.listener.onEvent(305, 0, "");
			} else {
				this.listener.onEvent(300, 0, "");
			}
		} else if(Input.isPressed(524288)) {
			this.listener.onEvent(300, 1, (String)null);
		}
	}

	/**
	 * Must run before a promo render, because that branch reads the logo's width and height.
	 */
	public final void loadResources() {
		this.logo = Resources.loadImage("/logo_5.png");
	}

	public final void render(Graphics graphics, long delta) {
		graphics.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		if(!this.showPromo) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
			this.handleKeys();
			graphics.setColor(16777215);
			// The yes and no labels sit in opposite bottom corners and swap sides between the two
			// questions.
			if(this.returnToMenu) {
				// Seven glyphs, so 3.5 unit widths left of centre centres the line; a width of 240
				// and a unit of 12 give x = 120 - 36 - 6 = 78.
				graphics.drawString("是否返回主菜单", ScreenConfig.screenWidth / 2 - ScreenConfig.unitFontWidth * 3 - ScreenConfig.unitFontWidth / 2, ScreenConfig.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("否", ScreenConfig.screenWidth - ScreenConfig.unitFontWidth, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("是", 0, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				// Four glyphs, so it starts two unit widths left of centre.
				graphics.drawString("确定退出", ScreenConfig.screenWidth / 2 - (ScreenConfig.unitFontWidth << 1), ScreenConfig.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("是", ScreenConfig.screenWidth - ScreenConfig.unitFontWidth, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("否", 0, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			graphics.setColor(0);
			graphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
			this.handleKeys();
			graphics.setColor(16777215);
			// The anchor is top and left, so subtracting half the logo size centres it on screen.
			graphics.drawImage(this.logo, ScreenConfig.screenWidth / 2 - this.logo.getWidth() / 2, ScreenConfig.screenHeight / 2 - this.logo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			// The three promo lines sit one font height apart; with a screen height of 320 and a
			// font height of 16, their tops are 136, 152 and 168.
			graphics.drawString("更多精彩游戏", ScreenConfig.screenWidth / 2 - ScreenConfig.unitFontWidth * 3, ScreenConfig.screenHeight / 2 - ScreenConfig.unitFontHeight - ScreenConfig.unitFontHeight / 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("尽在游戏频道", ScreenConfig.screenWidth / 2 - ScreenConfig.unitFontWidth * 3, ScreenConfig.screenHeight / 2 + ScreenConfig.unitFontHeight - ScreenConfig.unitFontHeight - ScreenConfig.unitFontHeight / 2, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("wap.portal.example", ScreenConfig.screenWidth / 2 - ScreenConfig.unitFontWidth * 3, ScreenConfig.screenHeight / 2 + (ScreenConfig.unitFontHeight << 1) - ScreenConfig.unitFontHeight - ScreenConfig.unitFontHeight / 2, Graphics.TOP | Graphics.LEFT);
			// The two-glyph label starts two unit widths from the right edge, so it ends at that
			// edge.
			graphics.drawString("退出", ScreenConfig.screenWidth - (ScreenConfig.unitFontWidth << 1), ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("确认", 0, ScreenConfig.screenHeight - ScreenConfig.unitFontHeight - 5, Graphics.TOP | Graphics.LEFT);
		}
	}
}
