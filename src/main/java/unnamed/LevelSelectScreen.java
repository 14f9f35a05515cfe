/*
 * Draws a level map treated as 240 by 320 pixels, with 30 level markers and a selection sprite. On
 * smaller screens the map scrolls to follow the selected level. The player moves the selection
 * among unlocked levels, and confirming reports the selected level number to the listener. All
 * state is static, so unlockedLevel and currentLevel outlive screen instances and other code
 * changes them through setUnlockedLevel and advanceLevel. loadImages must run before render;
 * unloadImages drops the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameCanvas;
import basic.Input;
import basic.Screen;
import basic.ScreenConfig;

public final class LevelSelectScreen extends Screen {

	private static Image bgImage;
	private static basic.Game selectSprite;
	private static Image bigNormalImage, bigPassImage;
	private static Image smallNormalImage, smallPassImage;

	/**
	 * Starts at 1; setUnlockedLevel caps it at 30.
	 */
	public static int unlockedLevel = 1; // 已解锁关卡
	/**
	 * Starts at 1. Key input moves it only within 1..unlockedLevel.
	 */
	private static int currentLevel = 1; // 当前选中的关卡

	private static Resources tipText;

	/**
	 * Indexed by level number, with slot 0 unused. A 0 marks levels 1, 6, 11, 16, 21 and 26, which
	 * get the big marker images and a different selection offset. Every other level has a non-zero
	 * entry and gets the small images.
	 */
	private static int[] bonusFlags = { 0, 0, 2, 3, 4, 5, 0, 7, 8, 9, 10, 0, 12,
			13, 14, 15, 0, 17, 18, 19, 20, 0, 22, 23, 24, 25, 0, 27, 28, 29, 30 };

	/**
	 * Top-left map coordinates of each level marker, indexed by level number with slot 0 unused.
	 * yPositions matches it entry for entry.
	 */
	private static int[] xPositions = { 0, 78, 97, 115, 132, 149, 165, 176,
			180, 175, 164, 142, 125, 101, 82, 68, 60, 76, 98, 120, 140, 161,
			175, 184, 182, 173, 161, 147, 129, 107, 86 };
	private static int[] yPositions = { 0, 25, 26, 28, 32, 37, 42, 58, 71, 87,
			98, 102, 108, 111, 116, 125, 142, 160, 164, 167, 169, 170, 184,
			200, 217, 233, 246, 263, 273, 282, 288 };

	public LevelSelectScreen() {
		// tipText is static, so each new screen replaces the one shared by all instances.
		tipText = new Resources(0xffffff, "确认键进入游戏", 1000, 300);
	}

	public static int getUnlockedLevel() {
		return unlockedLevel;
	}

	public static void setUnlockedLevel(int level) {
		unlockedLevel = level;
		// Only the upper bound is clamped, so setUnlockedLevel(35) stores 30.
		if (unlockedLevel > 30) {
			unlockedLevel = 30;
		}
	}

	public static void advanceLevel() {
		currentLevel++;
		// Never moves past unlockedLevel: with both at 5, currentLevel stays 5.
		if (currentLevel > unlockedLevel) {
			currentLevel = unlockedLevel;
		}
	}

	public static void loadImages() {
		bgImage = Resources.loadImage("/bgMap/background.png");
		selectSprite = Resources.loadSprite("/bgMap/select2.sprite",
				"/bgMap/select2.png");

		bigNormalImage = Resources.loadImage("/bgMap/bigNormal.png");
		bigPassImage = Resources.loadImage("/bgMap/bigPass.png");
		smallNormalImage = Resources.loadImage("/bgMap/smallNormal.png");
		smallPassImage = Resources.loadImage("/bgMap/smallPass.png");
	}

	public static void unloadImages() {
		bgImage = null;
		selectSprite = null;
		bigNormalImage = null;
		bigPassImage = null;
		smallNormalImage = null;
		smallPassImage = null;
	}

	public final void render(Graphics g, long frameTime) {
		int bgOffsetX = 0;
		int bgOffsetY = 0;

		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		// When the screen is narrower than the map, the map is centred on the selected marker and
		// then clamped so no blank strip shows. On a 176-wide screen, level 8 (x 180) gives -(180
		// - 88) = -92, clamped to 176 - 240 = -64. Level 1 (x 78) gives 10, clamped to 0.
		if (ScreenConfig.screenWidth < 240) {
			int x = 0 - (xPositions[currentLevel] - ScreenConfig.screenWidth / 2);
			int maxLeftX = ScreenConfig.screenWidth - 240;
			bgOffsetX = x < maxLeftX ? maxLeftX : x;
			bgOffsetX = bgOffsetX > 0 ? 0 : bgOffsetX;
		} else if (ScreenConfig.screenWidth >= 240) {
			bgOffsetX = (ScreenConfig.screenWidth - 240) / 2;
		}

		// Same rule vertically, against the 320-pixel height. On a 208-high screen, level 30 (y
		// 288) gives -184, clamped to 208 - 320 = -112.
		if (ScreenConfig.screenHeight < 320) {
			int y = 0 - (yPositions[currentLevel] - ScreenConfig.screenHeight / 2);
			int maxTopY = ScreenConfig.screenHeight - 320;
			bgOffsetY = y < maxTopY ? maxTopY : y;
			bgOffsetY = bgOffsetY > 0 ? 0 : bgOffsetY;
		} else if (ScreenConfig.screenHeight >= 320) {
			bgOffsetY = (ScreenConfig.screenHeight - 320) / 2;
		}

		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.drawImage(bgImage, bgOffsetX + 0, bgOffsetY + 0, Graphics.TOP
				| Graphics.LEFT);
		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		// Unlocked levels use the Normal image and locked ones the Pass image; bonusFlags picks
		// big or small.
		for (int level = 1; level <= 30; level++) {
			if (bonusFlags[level] == 0) {
				// 大关卡
				if (unlockedLevel >= level) {
					g.drawImage(bigNormalImage,
							bgOffsetX + xPositions[level], bgOffsetY + yPositions[level],
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(bigPassImage, bgOffsetX + xPositions[level],
							bgOffsetY + yPositions[level], Graphics.TOP | Graphics.LEFT);
				}
			} else if (unlockedLevel >= level) {
				g.drawImage(smallNormalImage, bgOffsetX + xPositions[level],
						bgOffsetY + yPositions[level], Graphics.TOP
								| Graphics.LEFT);
			} else {
				g.drawImage(smallPassImage, bgOffsetX + xPositions[level],
						bgOffsetY + yPositions[level], Graphics.TOP
								| Graphics.LEFT);
			}
		}

		// 绘制选择框
		if (bonusFlags[currentLevel] == 0) {
			// The selection sprite is offset by (4, 2) from big markers and by (2, 0) from small
			// ones.
			selectSprite.draw(g, frameTime, bgOffsetX + 4 + xPositions[currentLevel],
					bgOffsetY + 2 + yPositions[currentLevel]);
		} else {
			selectSprite.draw(g, frameTime, bgOffsetX + 2 + xPositions[currentLevel],
					bgOffsetY + yPositions[currentLevel]);
		}

		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(0xffffff);
		// The level caption is centred on the marker's x and sits one ASCII font height above the
		// marker's top.
		g.drawString(new StringBuffer().append("关卡：").append(currentLevel).toString(),
				bgOffsetX + xPositions[currentLevel], bgOffsetY
						+ yPositions[currentLevel] - ScreenConfig.asciiFontHeight, Graphics.TOP
						| Graphics.HCENTER);

		tipText.draw(g, frameTime, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 7);

		// Handle input
		if (!hidden && GameCanvas.isTop(this)) {
			// Input is handled after drawing, so a change shows on the next frame. Either key code
			// 8200 or 32800 moves back, stopping at level 1.
			if (Input.isPressed(8200)
					|| Input.isPressed(32800)) {
				if (currentLevel > 1) {
					currentLevel--;
				}
			} else if (Input.isPressed(16896)
					|| Input.isPressed(65664)) {
				// Forward movement stops at unlockedLevel, so keys can never select a locked
				// level.
				if (currentLevel < unlockedLevel) {
					currentLevel++;
				}
			} else if (Input.isPressed(131136)) {
				// Passes currentLevel as the event parameter, e.g. 7 when level 7 is selected.
				listener.onEvent(id, currentLevel, null);
			}
		}
	}
}
