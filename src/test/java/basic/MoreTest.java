/*
 * Selects the second main menu item and checks that the MIDlet ends and the expected address
 * reaches the platform as an emulator message.
 */
package basic;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MoreTest {
    @Test
    public void moreHandsTheUrlToThePlatformAndEnds() throws Exception {
        final Vector messages = new Vector();
        // Collects every message text the emulator shows, so the address can be looked for once
        // the MIDlet has ended.
        Message.addListener((level, title, text, error) -> messages.addElement(text));
        Player.start(true, false);
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE);
        Player.waitUntil(Player::ended);
        Player.waitUntil(() -> !messages.isEmpty());
        assertTrue(messages.toString().contains("http://wap.games.example/gamecms/go/jpgd"));
    }
}
