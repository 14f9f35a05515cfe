/*
 * Keeps score, lives and level progress in static fields and draws them from a bar image strip and
 * a digit image. load fetches the images and positions, and loadConfig sets the progress goal.
 * addProgress adds to both progress and score, moves the score so it stays right-aligned, and
 * notifies the listener with code 20 once the goal is reached. setListener and loadConfig must run
 * before addProgress and draw, which use listener and levelMax.
 */
package unnamed;

import basic.GameObject;
import basic.GameUtil;
import basic.IniFile;
import basic.ScreenConfig;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hud {
    private static Image barImage;
    private static Image digitImage;
    private static int barX;
    private static int barY;
    private static int levelMax;
    private static int score = 0;
    private static int scoreX;
    private static int scoreY;
    private static int lives = 3;
    private static int livesX;
    private static int livesY;
    private static Image fishIcon;
    private static GameObject listener;
    private static int eventCode;
    private static int progress = 0;

    public static void setListener(int param, GameObject handler) {
        eventCode = 20;
        listener = handler;
    }

    public static void load() {
        progress = 0;
        barImage = Resources.loadImage("/uiGrow.png");
        digitImage = Resources.loadImage("/smallNum.png");
        fishIcon = Resources.loadImage("/beEatFish/fish111L.png");
        barX = 5;
        barY = 15;
        int digits = String.valueOf(score).length();
        // Right-aligns the score at 9 px per digit with a 10 px margin. On a 176 px screen, a
        // score of 1234 starts at 176 - 36 - 10 = 130.
        scoreX = ScreenConfig.screenWidth - digits * 9 - 10;
        scoreY = 2;
        livesX = ScreenConfig.screenWidth - 20;
        livesY = 15;
    }

    public static void reset() {
        lives = 3;
        score = 0;
        progress = 0;
    }

    public static void addScore(int points) {
        score += points;
        // The cap at 999999 keeps the score at six digits or fewer.
        if (score > 999999) {
            score = 999999;
        }
    }

    public static void addProgress(int amount) {
        progress += amount;
        addScore(amount);
        int digits = String.valueOf(score).length();
        scoreX = ScreenConfig.screenWidth - digits * 9 - 10;
        // The event fires on every call once the goal is met, not only on the first one.
        if (progress >= levelMax) {
            listener.onEvent(eventCode, 10, null);
        }
    }

    public static int getLives() {
        return lives;
    }

    public static void loseLife(int amount) {
        --lives;
    }

    public static void loadConfig(IniFile config) {
        levelMax = config.getInt("level_max", 0);
    }

    public static void draw(Graphics g) {
        // Each piece of the frame is an 11×13 clip window onto barImage, with the image shifted so
        // the wanted columns land inside it. The left cap comes from column 17, the five middle
        // pieces from column 30 and the right cap from column 43.
        g.setClip(barX, barY, 11, 13);
        g.drawImage(barImage, barX - 17, barY, Graphics.TOP | Graphics.LEFT);

        for (int i = 0; i < 5; i++) {
            g.setClip(barX + 11 + i * 11, barY, 11, 13);
            g.drawImage(barImage, (barX + 11 + i * 11) - 30, barY, Graphics.TOP | Graphics.LEFT);
        }

        g.setClip(barX + 66, barY, 11, 13);
        g.drawImage(barImage, (barX + 66) - 43, barY, Graphics.TOP | Graphics.LEFT);

        GameUtil.drawNumber(g, digitImage, score, scoreX, scoreY, 9, 9);
        g.setClip(livesX - 25, livesY, 18, 12);
        g.drawImage(fishIcon, livesX - 25, livesY, Graphics.TOP | Graphics.LEFT);
        GameUtil.drawNumber(g, digitImage, lives, livesX, livesY, 9, 9);

        // levelMax must be nonzero here. The fill reaches 72 px at the goal; for example, progress
        // 30 of 60 gives 36 px, drawn as 4 whole 8 px segments plus a 4 px remainder.
        int progressWidth = 72 * progress / levelMax;
        if (progressWidth > 72) {
            progressWidth = 72;
        }

        int segments = progressWidth / 8;

        for (int i = 0; i < segments; i++) {
            g.setClip(barX + (i << 3) + 3, barY, 8, 13);
            g.drawImage(barImage, barX + (i << 3) + 3, barY, Graphics.TOP | Graphics.LEFT);
        }

        // The last clip covers only the remainder, so a width of 0 shows nothing.
        g.setClip(barX + (segments << 3) + 3, barY, progressWidth - (segments << 3), 13);
        g.drawImage(barImage, barX + (segments << 3) + 3, barY, Graphics.TOP | Graphics.LEFT);
    }
}
