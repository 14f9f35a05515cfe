/*
 * Starts with music off and opens the music settings from the main menu with RIGHT, RIGHT, FIRE.
 * Raising the level to 1 must start the tune at volume 20, lowering it to 0 must drop the player,
 * and RIGHT_SOFT must leave to the menu.
 */
package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.MainMenuScreen;
import unnamed.MusicSettingsScreen;

public class SettingsTest {
    @Test
    public void levelOneRestartsTheMusicAndZeroStopsIt() throws Exception {
        Player.start(true, false);
        // The prompt was answered with LEFT_SOFT, so the tune can only come from the settings
        // change.
        assertFalse(MainMenuScreen.musicOn);
        Player.press(Player.RIGHT);
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE);
        Player.waitFor(MusicSettingsScreen.class);
        Player.press(Player.RIGHT);
        assertEquals(1, Player.get(MusicSettingsScreen.class, "musicLevel"));
        Player.waitUntil(MainMenuTest::tunePlaying);
        assertEquals(20, Player.get(MusicPlayer.class, "volume")); // what the tune is set to
        Player.press(Player.LEFT);
        assertEquals(0, Player.get(MusicSettingsScreen.class, "musicLevel"));
        assertNull(Player.get(MusicPlayer.class, "player"));
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(MainMenuScreen.class);
    }
}
