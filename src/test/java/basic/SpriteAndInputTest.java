/*
 * Starts the emulator once for the class, skipping the prompt. It then checks sprite animation
 * events, the INI reader's last line, and how key codes become Input.keyState bits. Draws go to an
 * off-screen 240x320 image and take elapsed milliseconds, so the test drives the timing instead of
 * the clock.
 */
package basic;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteAndInputTest {
    @BeforeClass
    public static void start() throws Exception {
        Player.start(false, false);
    }

    @Test
    public void countedAnimationReportsOnceAtItsEndAndLoopsNever() {
        final int[] told = new int[3];
        Graphics g = Image.createImage(240, 320).getGraphics();
        Game s = unnamed.Resources.loadSprite("/cplogo.sprite", "/cplogo.png"); // 5 frames of 300 ms
        s.setAnimationListener(7, new GameObject() {
            public void onEvent(int a, int b, String str) {
                told[0]++;
                told[1] = a;
                told[2] = b;
            }
        });
        s.playAnimation(0, 1, 0);
        // 24 draws of 60 ms plus one of 59 ms make 1499 ms. That is one short of 5 × 300 = 1500,
        // so no event has fired yet. The next 1 ms reaches the end.
        for (int i = 0; i < 24; i++) {
            s.draw(g, 60, 120, 160);
        }
        s.draw(g, 59, 120, 160); // 1499 ms
        assertEquals(0, told[0]);
        s.draw(g, 1, 120, 160);
        // The further 3000 ms must not report the end a second time. The listener receives the id
        // 7 given to setAnimationListener, and 0.
        s.draw(g, 3000, 120, 160);
        assertArrayEquals(new int[] {1, 7, 0}, told);
        s.playAnimation(0, -1, 0);
        // With -1 the animation loops, so 60 s of drawing adds no report.
        s.draw(g, 60000, 120, 160);
        assertEquals(1, told[0]);
    }

    @Test
    public void iniKeepsALastLineWithoutNewline() {
        IniFile ini = unnamed.Resources.loadIni("/lastLine.txt");
        assertEquals(1, ini.getInt("A", 0));
        assertEquals(22, ini.getInt("B", 0));
    }

    @Test
    public void keysSetTheirMappedBitAndAPressIsReportedOnce() throws Exception {
        // Each code is pressed and released alone from a cleared keyState. Key 50 maps to bit 13,
        // 49 to bit 8, -6 to bit 18 and UP to bit 3.
        final int[] codes = {50, 49, -6, Player.UP}, seen = new int[10];
        Player.run(() -> {
            for (int i = 0; i < 4; i++) {
                Input.keyState = 0;
                Player.canvas.keyPressed(codes[i]);
                seen[2 * i] = Input.keyState;
                Player.canvas.keyReleased(codes[i]);
                seen[2 * i + 1] = Input.keyState;
            }
            Player.canvas.keyPressed(50);
            seen[8] = Input.isPressed(8200) ? 1 : 0; // UP or key 2
            // A second isPressed on the same held key returns false, so a press is reported once.
            seen[9] = Input.isPressed(8200) ? 1 : 0;
            Player.canvas.keyReleased(50);
        });
        // bit 0 is cleared while a key is down and set on release
        assertArrayEquals(new int[] {1 << 13, 1, 1 << 8, 1, 1 << 18, 1, 1 << 3, 1, 1, 0}, seen);
    }
}
