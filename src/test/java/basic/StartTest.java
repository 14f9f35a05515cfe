/*
 * Checks that Player.start's answer to the sound prompt, the right soft key, leaves
 * MainMenuScreen.musicOn set.
 */
package basic;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainMenuScreen;

public class StartTest {
    @Test
    public void splashThenSoundPromptWhoseRightSoftKeyTurnsMusicOn() throws Exception {
        Player.start(true, true);
        assertTrue(MainMenuScreen.musicOn);
    }
}
