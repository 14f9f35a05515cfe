/*
 * Drives a standalone Dimensions leader by writing Input.keyState directly and calling update with
 * elapsed milliseconds. It checks movement and direction, clamping to bounds, stun, and respawn
 * protection.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import basic.Input;
import basic.Player;

public class LeaderRulesTest {
    @Test
    public void keysMoveTheLeaderInsideItsBoundsAndRespawnProtects() throws Exception {
        Player.start(false, false);
        Dimensions.loadEnergy("/leaderFish/leaderFishEnengy111.txt"); // SPEED 120, PROTECT_TIME 3000
        Dimensions d = new Dimensions();
        d.load("/fish111/fishId111.txt");
        d.setBounds(0, 240, 0, 320); // x 0..208, y 0..302
        d.reset();
        d.setPosition(100, 100);

        Input.keyState = 1 << 12; // key 9, down-right: 120 * 60 / 1000 = 7 px a frame
        d.update(60);
        // Moving right gives direction 2, moving left gives direction 1.
        assertArrayEquals(new int[] {107, 107, 2}, new int[] {d.getX(), d.getY(), d.direction});
        Input.keyState = 1 << 5; // LEFT
        d.update(60);
        assertArrayEquals(new int[] {100, 107, 1}, new int[] {d.getX(), d.getY(), d.direction});
        Input.keyState = 1 << 12;
        // 10000 ms at 120 px/s overshoots, so the leader clamps at 208,302. Up-left then clamps at
        // 0,0.
        d.update(10000);
        assertArrayEquals(new int[] {208, 302}, new int[] {d.getX(), d.getY()});
        Input.keyState = 1 << 8; // key 1, up-left
        d.update(10000);
        assertArrayEquals(new int[] {0, 0}, new int[] {d.getX(), d.getY()});

        // Stunned, the keys do not move it; a death ends the stun.
        Input.keyState = 1 << 7; // RIGHT
        // From x 0, one RIGHT frame moves 7 px. After startStun the next frame leaves x at 7. Die
        // and respawn end the stun at x 7, so the next frame reaches 14.
        d.update(60);
        d.startStun();
        d.update(60);
        assertEquals(7, d.getX());
        d.die();
        d.respawn();
        d.update(60);
        assertEquals(14, d.getX());

        Input.keyState = 0;
        d.die();
        d.respawn();
        // 50 updates of 60 ms cover the 3000 ms PROTECT_TIME. isBusy holds before each update and
        // is false after the last.
        for (int t = 0; t < 3000; t += 60) {
            assertTrue("busy at " + t, Dimensions.isBusy());
            d.update(60);
        }
        assertFalse(Dimensions.isBusy());
    }
}
