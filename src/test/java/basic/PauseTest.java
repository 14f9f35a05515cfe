/*
 * Checks that pausing the MIDlet drops the tune and marks the canvas paused, and that on resume a
 * pause screen appears whose fire key returns to the same menu, unpaused, with the tune playing
 * again.
 */
package basic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainMenuScreen;
import unnamed.PauseScreen;

public class PauseTest {
    @Test
    public void pauseStopsTheMusicAndAKeyOnThePauseScreenGoesOn() throws Exception {
        Player.start(true, true);
        Player.waitUntil(MainMenuTest::tunePlaying);
        Screen menu = Player.top();
        // pauseApp runs through Player.run, on the event thread between frames, like the
        // emulator's own calls.
        Player.run(Player.midlet::pauseApp);
        assertNull(Player.get(MusicPlayer.class, "player"));
        assertTrue((Boolean) Player.get(GameCanvas.class, "paused"));
        Player.run(Player.midlet::startApp);
        Player.waitFor(PauseScreen.class);
        Player.press(Player.FIRE);
        Player.waitFor(MainMenuScreen.class);
        // The menu is compared by identity, so resuming must put back the screen captured before
        // the pause.
        assertTrue(Player.top() == menu && !(Boolean) Player.get(menu, "paused"));
        Player.waitUntil(MainMenuTest::tunePlaying);
    }
}
