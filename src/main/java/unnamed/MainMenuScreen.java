/*
 * Main menu that can first show an animated logo. After the logo it shows one of six menu entries
 * at a time on a board between two arrows. The constructor registers this screen with the logo
 * sprite under id 100. onEvent with that id ends the logo and, if musicOn is set, starts menu
 * music. Most state is static, and loadResources must run before the menu is drawn; it also resets
 * the selection to the first entry. Confirming sends the selected index and its label to the
 * listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameCanvas;
import basic.GameManager;
import basic.GameObject;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class MainMenuScreen extends Screen implements GameObject {

	private static Image backgroundImage;
	private static Image boardImage;
	private static basic.Game nameSprite;
	private static basic.Game leftArrowSprite;
	private static basic.Game rightArrowSprite;
	private static int selectedIndex;
	private static int menuX;
	private static int menuY;
	// 主菜单项
	private static String[] menuItems = { "开始游戏", "更多目录", "游戏设置", "游戏帮助", "关于游戏",
			"退出游戏" };
	private static basic.Game logoSprite;

	/**
	 * Set by other code. While true, render shows only the logo on black and reads no input.
	 */
	public boolean showingLogo = false;

	public static boolean musicOn = false;

	public MainMenuScreen() {
		logoSprite = Resources.loadSprite("/cplogo.sprite", "/cplogo.png");
		logoSprite.playAnimation(0, 1, 2);

		logoSprite.setAnimationListener(100, this);
	}

	public static void loadResources() {
		selectedIndex = 0;

		backgroundImage = Resources.loadImage("/bgPng/bg30.png");
		boardImage = Resources.loadImage("/menu/board.png");
		nameSprite = Resources.loadSprite("/name.sprite", "/name.png");
		leftArrowSprite = Resources.loadSprite("/arrowLeft.sprite",
				"/arrowLeft.png");
		rightArrowSprite = Resources.loadSprite("/arrowRight.sprite",
				"/arrowRight.png");

		// Board position: on a 176x208 screen, menuY = 100 + (208 - 100) / 2 - 15 = 139 and menuX
		// = (176 - 141) / 2 = 17.
		menuY = 100 + (ScreenConfig.screenHeight - 100) / 2 - 15;
		menuX = (ScreenConfig.screenWidth - 141) / 2;

		TextRenderer.reset();
	}

	public static void unloadResources() {
		backgroundImage = null;
		boardImage = null;
		nameSprite = null;
		leftArrowSprite = null;
		rightArrowSprite = null;
	}

	public final void onEvent(int messageId, int param, String text) {
		// Other message ids are ignored.
		if (messageId == 100) {
			showingLogo = false;
			if (musicOn) {
				GameManager.playMenuMusic();
			}
		}
	}

	public final void render(Graphics g, long frameTime) {
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		if (showingLogo) {
			{
				g.setColor(0x00000);
				g.fillRect(0, 0, ScreenConfig.screenWidth,
						ScreenConfig.screenHeight);
				logoSprite.draw(g, frameTime, ScreenConfig.screenWidth / 2,
						ScreenConfig.screenHeight / 2);
			}
		} else {
			// Background
			g.drawImage(backgroundImage, ScreenConfig.screenWidth / 2,
					ScreenConfig.screenHeight / 2, Graphics.VCENTER
							| Graphics.HCENTER);

			nameSprite.draw(g, frameTime, ScreenConfig.screenWidth / 2, 0);

			g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

			g.drawImage(boardImage, menuX, menuY, Graphics.TOP | Graphics.LEFT);

			leftArrowSprite.draw(g, frameTime, menuX - 2, menuY + 11);
			rightArrowSprite.draw(g, frameTime, menuX + 143, menuY + 11);

			// Only the selected entry's label is drawn, offset by (10, 2) inside the board.
			TextRenderer.drawText(g, menuItems[selectedIndex], menuX + 10, menuY + 2, 30, 0);

			// Handle input
			if (!hidden && GameCanvas.isTop(this)) {
				// Both directions wrap: stepping back from entry 0 lands on entry 5, the last of
				// six.
				if (Input.isPressed(32800)) {
					if (selectedIndex > 0) {
						selectedIndex--;
					} else {
						selectedIndex = menuItems.length - 1;
					}
				} else if (Input.isPressed(65664)) {
					if (selectedIndex < menuItems.length - 1) {
						selectedIndex++;
					} else {
						selectedIndex = 0;
					}
				} else if (Input.isPressed(131136)) {
					// Sends both the index and its label, e.g. 0 with the first entry's text.
					listener.onEvent(id, selectedIndex, menuItems[selectedIndex]);
				}
			}
		}
	}
}
