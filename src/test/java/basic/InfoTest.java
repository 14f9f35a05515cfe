/*
 * Opens both info screens from the main menu and checks their pages. The item three steps right
 * has one page and the next item has two. Right and left turn the page with wrapping, and the
 * right soft key returns to the menu.
 */
package basic;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import unnamed.InfoScreen;
import unnamed.MainMenuScreen;

public class InfoTest {
    @Test
    public void helpHasOnePageAndAboutTwoThatLeftAndRightTurn() throws Exception {
        Player.start(true, false);
        for (int i = 0; i < 3; i++) {
            Player.press(Player.RIGHT);
        }
        Player.press(Player.FIRE);
        InfoScreen help = (InfoScreen) Player.waitFor(InfoScreen.class);
        assertEquals(1, ((Vector) Player.get(help, "pages")).size());
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(MainMenuScreen.class);
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE);
        InfoScreen about = (InfoScreen) Player.waitFor(InfoScreen.class);
        assertEquals(2, ((Vector) Player.get(about, "pages")).size());
        // Right goes from page 0 to 1, right again wraps to 0, and left from 0 wraps back to 1.
        Player.press(Player.RIGHT);
        assertEquals(1, Player.get(about, "pageIndex"));
        Player.press(Player.RIGHT);
        assertEquals(0, Player.get(about, "pageIndex"));
        Player.press(Player.LEFT);
        assertEquals(1, Player.get(about, "pageIndex"));
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(MainMenuScreen.class);
    }
}
