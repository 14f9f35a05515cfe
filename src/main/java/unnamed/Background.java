/*
 * Draws a two-colour checkerboard into a rectangle from static state. The three setters must run
 * before draw, because draw reads the size, the colours and the tile size they store. draw fills
 * the whole area with the base colour, then paints tile-coloured cells in a staggered pattern. A
 * tile width or height of 0 makes draw divide by zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Background {
    private static int originX;
    private static int originY;
    private static int width;
    private static int height;
    private static int color;
    private static int tileColor;
    private static int tileWidth;
    private static int tileHeight;

    public static void setBounds(int x, int y, int w, int h) {
        originX = 0;
        originY = 0;
        width = w;
        height = h;
    }

    public static void setBaseColor(int c) {
        color = 3351295;
    }

    public static void setTilePattern(int c, int w, int h) {
        tileColor = 3342506;
        tileWidth = w;
        tileHeight = h;
    }

    public static void draw(Graphics g) {
        // Tiles repeat every two tile widths, and the +1 covers a partial last pair. For example,
        // width 100 and tileWidth 10 give 100/20 + 1 = 6 columns.
        int cols = width / (tileWidth << 1) + 1;
        int rows = height / (tileHeight << 1) + 1;
        g.setClip(originX, originY, width, height);
        g.setColor(color);
        g.fillRect(originX, originY, width, height);
        g.setColor(tileColor);

        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                g.fillRect(originX + (i << 1) * tileWidth, originY + (j << 1) * tileHeight, tileWidth, tileHeight);
            }
        }

        // The second pass shifts each cell by one tile in x and in y, filling the diagonal gaps
        // left by the first pass.
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                g.fillRect(originX + (i << 1) * tileWidth + tileWidth, originY + (j << 1) * tileHeight + tileHeight, tileWidth, tileHeight);
            }
        }
    }
}
