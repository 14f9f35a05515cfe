/*
 * Checks Fish rules on standalone fish loaded from their data files, outside any stage; the
 * emulator is started once so resources load. Elapsed milliseconds go straight into update and
 * draw, and private fields are set or read directly.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import basic.Player;

public class FishRulesTest {
    /**
     * Off-screen graphics shared by every draw that advances an animation.
     */
    static Graphics g;

    @BeforeClass
    public static void start() throws Exception {
        Player.start(false, false);
        g = Image.createImage(240, 320).getGraphics();
    }

    /** Bounds 0..240 x 0..320, idle, facing 1, swim animation 2. */
    static Fish fish(String file, int x, int y) {
        Fish f = new Fish();
        f.load(file);
        f.setBounds(0, 240, 0, 320);
        f.reset();
        f.setPosition(x, y);
        return f;
    }

    @Test
    public void mouthBoxFollowsDirection() {
        // fish5 at 100,50: left mouth box x 100..116, right one 148..164, y 58..75
        Fish big = fish("/fish/fish5.txt", 100, 50), small = fish("/fish/fish1.txt", 96, 60);
        // Facing 1, the big fish's mouth box covers the small fish at 96,60. Direction 2 moves the
        // box to the right side, where the small fish at 150,60 is caught.
        assertTrue(big.overlapsMouth(small));
        Player.set(big, "direction", 2);
        assertFalse(big.overlapsMouth(small));
        small.setPosition(150, 60);
        assertTrue(big.overlapsMouth(small));
    }

    @Test
    public void deadFishReturnsAfterThreeSecondsAtItsEntryEdge() {
        Fish f = fish("/fish/fish1.txt", 100, 100); // x bounds 0..224, 16 wide
        for (int dir = 1; dir <= 2; dir++) {
            f.direction = dir;
            // For each direction, the fish is hidden after die and still hidden at exactly 3000
            // ms. One millisecond later it returns in state 0 at the edge it enters by: x 240 when
            // facing 1, and -16, one width left of 0, when facing 2.
            f.die();
            assertFalse(f.isVisible());
            f.update(3000);
            assertFalse(f.isVisible());
            f.update(1);
            assertTrue(f.isVisible());
            assertEquals(0, f.state);
            assertEquals(dir == 1 ? 240 : -16, f.getX());
        }
    }

    @Test
    public void biteAndStunPlayOnceThenEnd() {
        Fish f = fish("/fish/fish1.txt", 100, 100);
        f.eat(); // bite 8: 2 frames of 100 ms
        // 199 ms of the 200 ms bite keeps index 8. At 200 ms the fish is back on its swim
        // animation 2.
        f.draw(g, 199, 0, 0);
        assertEquals(8, f.frameIndex);
        f.draw(g, 1, 0, 0);
        assertEquals(2, f.frameIndex);

        // startStun leaves states 0 and 3 as they were; from state 1 it switches to 4.
        for (int s : new int[] {0, 3}) {
            f.state = s;
            f.startStun();
            assertEquals(s, f.state);
        }
        f.state = 1;
        f.startStun(); // stun 6: 10 frames of 200 ms
        assertEquals(4, f.state);
        // The stun lasts 10 × 200 = 2000 ms, so 1999 ms keeps state 4 and the last 1 ms returns to
        // 0.
        f.draw(g, 1999, 0, 0);
        assertEquals(4, f.state);
        f.draw(g, 1, 0, 0);
        assertEquals(0, f.state);
    }
}
