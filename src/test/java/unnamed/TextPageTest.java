/*
 * Checks that TextPage splits text at a literal backslash-n and wraps the rest to a font width,
 * reading its lines through Player.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import basic.Player;

public class TextPageTest {
    @Test
    public void breaksAtBackslashNAndWrapsAtTheWidth() throws Exception {
        Player.start(false, false);
        Font font = Font.getDefaultFont();
        // The width of "cdef" should make the first wrapped line exactly those four characters.
        int width = font.stringWidth("cdef");
        TextPage page = new TextPage();
        page.setWidth(width);
        page.setText("ab\\ncdefghijklmnopqrstuvwxyz");
        Vector lines = (Vector) Player.get(page, "lines");
        assertEquals("ab", lines.elementAt(0));
        assertEquals("cdef", lines.elementAt(1));
        String rest = "";
        // Joining the wrapped lines must rebuild the text after the break, so wrapping loses no
        // characters.
        for (int i = 1; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            assertTrue(line, font.stringWidth(line) <= width);
            rest += line;
        }
        assertEquals("cdefghijklmnopqrstuvwxyz", rest);
    }
}
