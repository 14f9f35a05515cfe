/*
 * Static helpers that pick random numbers, draw numbers from a strip of digit images, and test
 * whether two rectangles overlap.
 */
package basic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil
{
    private static Random random;
    
    static {
        GameUtil.random = new Random();
    }
    
    /**
     * Returns a value from min to max inclusive, since the modulus range is max + 1 - min.
     * Example: min 2 and max 5 give remainders 0 to 3, shifted to 2 to 5.
     */
    public static int randomInt(final int min, final int max) {
        int number = Math.abs(GameUtil.random.nextInt());
        number = number % (max + 1 - min) + min;
        return number;
    }
    
    // Draws each digit from a strip of 9x9 digit glyphs.
    public static void drawNumber(final Graphics g, final Image spritesheet, final int number, final int x, final int y, final int unused1, final int unused2) {
        final String numberString = number + "";
        final int length = numberString.length();
        for (int i = 0; i < length; ++i) {
            // Each digit d shifts the strip left by d*9 so the 9-wide clip shows glyph d. Example:
            // digit 3 as the second character draws the strip at x + 9 - 27 = x - 18, with the
            // clip starting at x + 9.
            final int digit = numberString.charAt(i) - '0';
            g.setClip(x + i * 9, y, 9, 9);
            g.drawImage(spritesheet, x + i * 9 - digit * 9, y, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * Shared edges count as overlap. Example: (0,0,10,10) and (10,0,5,5) return true, because
     * right1 10 is not less than px2 10.
     */
    public static boolean overlaps(final int px1, final int py1, final int w1, final int h1, final int px2, final int py2, final int w2, final int h2) {
        final int right1 = px1 + w1;
        final int right2 = px2 + w2;
        final int bottom1 = py1 + h1;
        final int bottom2 = py2 + h2;
        if (px1 > right2) {
            return false;
        }
        if (right1 < px2) {
            return false;
        }
        if (py1 > bottom2) {
            return false;
        }
        if (bottom1 < py2) {
            return false;
        }
        return true;
    }
}
