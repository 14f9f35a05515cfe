/*
 * Checks that the menu tune starts and that left and right move through the menu items, by opening
 * the exit dialog and then the music settings screen.
 */
package basic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ExitDialog;
import unnamed.MainMenuScreen;
import unnamed.MusicSettingsScreen;

public class MainMenuTest {
    /**
     * True only when MusicPlayer's player field holds a player in the STARTED state; a null player
     * counts as not playing.
     */
    static boolean tunePlaying() {
        javax.microedition.media.Player player = (javax.microedition.media.Player) Player.get(MusicPlayer.class, "player");
        return player != null && player.getState() == javax.microedition.media.Player.STARTED;
    }

    @Test
    public void menuTunePlaysAndLeftRightCycleTheItems() throws Exception {
        Player.start(true, true);
        Player.waitUntil(MainMenuTest::tunePlaying);
        // Left from the first item wraps to the last, 退出游戏.
        Player.press(Player.LEFT);
        Player.press(Player.FIRE);
        assertTrue(Player.top() instanceof ExitDialog);
        Player.press(Player.LEFT_SOFT);
        Player.waitFor(MainMenuScreen.class);
        Player.press(Player.RIGHT);
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE);
        assertTrue(Player.top() instanceof MusicSettingsScreen);
    }
}
