/*
 * Drives the main menu to its exit dialog twice: the left soft key returns to the menu, and the
 * right soft key ends the MIDlet.
 */
package basic;

import org.junit.Test;

import unnamed.ExitDialog;
import unnamed.MainMenuScreen;

public class ExitTest {
    @Test
    public void noGoesBackAndYesEndsTheMidlet() throws Exception {
        Player.start(true, false);
        // Left from the first menu item wraps to the exit item.
        Player.press(Player.LEFT);
        Player.press(Player.FIRE);
        Player.waitFor(ExitDialog.class);
        Player.press(Player.LEFT_SOFT);
        Player.waitFor(MainMenuScreen.class);
        Player.press(Player.LEFT);
        Player.press(Player.FIRE);
        Player.waitFor(ExitDialog.class);
        Player.press(Player.RIGHT_SOFT);
        // What it saved is read back at the next start: SaveLoadTest.
        Player.waitUntil(Player::ended);
    }
}
