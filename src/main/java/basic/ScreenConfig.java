/*
 * Reads the screen size and font metrics from /config.txt into static fields, measuring the
 * default font for any font key that is missing.
 */
package basic;

import javax.microedition.lcdui.Font;

import unnamed.Resources;

public final class ScreenConfig
{
    public static int screenWidth;
    public static int screenHeight;
    public static int unitFontWidth;
    public static int unitFontHeight;
    public static int asciiFontWidth;
    public static int asciiFontHeight;

    public static void loadConfig() {
        final IniFile cfg = Resources.loadIni("/config.txt");
        ScreenConfig.screenWidth = cfg.getInt("sw", 0);
        // Screen size defaults to 0 when sw or sh is missing.
        ScreenConfig.screenHeight = cfg.getInt("sh", 0);
        ScreenConfig.unitFontWidth = cfg.getInt("ufw", Font.getDefaultFont().stringWidth("\u597d"));
        // Each height default is one more than the width set just above, so these lines must keep
        // their order.
        ScreenConfig.unitFontHeight = cfg.getInt("ufh", ScreenConfig.unitFontWidth + 1);
        ScreenConfig.asciiFontWidth = cfg.getInt("afw", Font.getDefaultFont().stringWidth("m"));
        ScreenConfig.asciiFontHeight = cfg.getInt("afh", ScreenConfig.asciiFontWidth + 1);
        cfg.getInt("elh", Font.getDefaultFont().getHeight());
    }
}
