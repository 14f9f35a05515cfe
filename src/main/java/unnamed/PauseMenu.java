/*
 * Pause overlay with four items. init must run first, because it loads the two arrow sprites and
 * places the menu. render reads keys only while the screen is unpaused and on top of GameCanvas,
 * and it draws only the selected item between the two arrows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Game;
import basic.GameCanvas;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class PauseMenu extends Screen {

	private static Game arrowLeft;
	private static Game arrowRight;
	private static int menuX;
	private static int menuY;
	/**
	 * Index into items; moving up from 0 wraps to 3, and moving down from 3 wraps to 0.
	 */
	private static int selected;
	private static String[] items = {"继续游戏", "游戏设置", "游戏帮助", "回主菜单"}; //continue, settings, help, main menu

	public static void init() {
		selected = 0;
		arrowLeft = Resources.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
		arrowRight = Resources.loadSprite("/arrowRight.sprite", "/arrowRight.png");
		menuY = ScreenConfig.screenHeight / 2 - 15;
		// The menu is 141 px wide and centred; a 240-wide screen gives x 49.
		menuX = (ScreenConfig.screenWidth - 141) / 2;
		TextRenderer.reset();
	}

	public final void render(Graphics graphics, long delta) {
		if(this.paused) {
			return;
		}

		if (GameCanvas.isTop(this)) {
			if (Input.isPressed(32800)) {
				if (selected > 0) {
					selected--;
				} else {
					selected = items.length - 1;
				}
			} else if (Input.isPressed(65664)) {
				if (selected < items.length - 1) {
					selected++;
				} else {
					selected = 0;
				}
			} else if (Input.isPressed(131136)) {
				// The confirm key sends the index and label of the selected item, while key 524288
				// always sends item 0.
				listener.onEvent(id, selected, items[selected]);
			} else if (Input.isPressed(524288)) {
				listener.onEvent(id, 0, items[0]);
			}
		}

		graphics.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		arrowLeft.draw(graphics, delta, menuX - 2, menuY + 11);
		arrowRight.draw(graphics, delta, menuX + 143, menuY + 11);
		TextRenderer.drawText(graphics, items[selected], menuX + 10, menuY + 2, 30, 0);
	}
}
