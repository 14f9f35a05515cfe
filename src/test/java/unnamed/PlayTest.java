/*
 * Plays stage 1 with the leader and two fish. Holding RIGHT must move and turn the leader and
 * scroll the camera. The big fish must move on its own. A small fish placed on the big one's body
 * must start flashing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class PlayTest {
    @Test
    public void leaderSwimsWithTheKeysCameraFollowsAndFishRoam() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(1);
        Dimensions leader = Player.leader(scene);
        Fish small = Player.fish(scene, 1);
        Fish big = Player.fish(scene, 4);
        Player.run(() -> {
            Player.keepOnly(scene, small, big, leader);
            big.reset();
            big.setPosition(600, 300);
        });
        int x = leader.getX();
        int bigX = big.getX();
        // One second of RIGHT must move the leader more than 60 px and set direction 2. The camera
        // then puts the leader's centre, 16 px in, 120 px from the view's left edge.
        Player.hold(Player.RIGHT, 1000);
        assertTrue(leader.getX() > x + 60);
        assertEquals(2, Player.get(leader, "direction"));
        assertEquals(leader.getX() + 16 - 120, Player.get(scene, "cameraX"));
        // The big fish roams by its brain file.
        Player.waitUntil(() -> big.getX() != bigX);
        // A smaller fish that touches a bigger one's body, between its mouths, is alerted.
        Player.run(() -> {
            big.reset();
            big.setPosition(400, 300);
            small.reset();
            // 424,310 puts the small fish 24 px into the big fish's body, between its mouth boxes.
            small.setPosition(424, 310);
        });
        Player.waitUntil(() -> (Boolean) Player.get(small, "flashing"));
    }
}
