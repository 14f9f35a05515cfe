package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class JellyfishTest {
    @Test
    public void aJellyfishStunsASwimmingFishOrLeaderUntilItsStunEnds() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(3);
        Fish fish = Player.fish(scene, 1);
        Dimensions leader = Player.leader(scene);
        Jellyfish jellyfish = (Jellyfish) JellyfishManager.jellyfish.elementAt(0);
        // Jellyfish_create_time 4000: one starts at the bottom, x 40-660, and drifts up.
        Player.run(() -> {
            Player.keepOnly(scene, fish);
            // 10 ms before the 4000 ms create time, so a jellyfish starts within a frame or so.
            Player.set(JellyfishManager.class, "createTimer", 3990L);
        });
        Player.waitUntil(jellyfish::isActive);
        int y = jellyfish.getY();
        // It starts within 20 px of the world's bottom, with x inside 40..660.
        assertTrue(y <= GameScene.worldHeight && y > GameScene.worldHeight - 20 && jellyfish.getX() >= 40 && jellyfish.getX() <= 660);
        Player.waitUntil(() -> jellyfish.getY() < y);
        // Meets the fish once it swims.
        Player.waitUntil(() -> {
            // Launching only while the fish swims (state 1) tests the stun from that state.
            // BooleanSupplier cannot throw, so run's exception is wrapped.
            try {
                Player.run(() -> {
                    if ((Integer) Player.get(fish, "state") == 1) {
                        jellyfish.launch(fish.getX(), fish.getY() - 10);
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return (Integer) Player.get(fish, "state") == 4;
        });
        // It drifts on while stunned; the stun animation is ten frames of 200 ms.
        int x = fish.getX();
        long stunned = System.currentTimeMillis();
        Player.waitUntil(() -> (Integer) Player.get(fish, "state") != 4);
        // 1900 rather than 2000 allows for the stun having begun before the poll saw state 4.
        assertTrue(fish.getX() != x && System.currentTimeMillis() - stunned >= 1900);
    
        // The swimming leader is stunned too: the held key does not move it until the stun ends.
        Player.run(() -> Player.fishes(scene).set(0, leader));
        // RIGHT stays held from here on, so any move after the stun shows at once.
        Player.keyDown(Player.RIGHT, true);
        Player.waitUntil(() -> {
            try {
                Player.run(() -> jellyfish.launch(leader.getX(), leader.getY() - 10));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return (Integer) Player.get(leader, "state") == 4;
        });
        int held = leader.getX();
        stunned = System.currentTimeMillis();
        Player.waitUntil(() -> {
            // Every poll while stunned must find the leader's x unchanged.
            assertTrue(leader.getX() == held || (Integer) Player.get(leader, "state") != 4);
            return (Integer) Player.get(leader, "state") != 4;
        });
        assertTrue(System.currentTimeMillis() - stunned >= 1900);
        Player.waitUntil(() -> leader.getX() > held);
        // While busy after a respawn, a jellyfish does nothing to it.
        Player.run(() -> {
            // 3000 ms of busy time, as after a respawn, makes the leader ignore the jellyfish.
            Player.set(Dimensions.class, "busyTime", 3000L);
            jellyfish.launch(leader.getX(), leader.getY() - 10);
        });
        // Ten checks 60 ms apart, and it stays swimming through all of them.
        for (int frame = 0; frame < 10; ++frame, Thread.sleep(60)) {
            assertTrue((Integer) Player.get(leader, "state") == 1);
        }
    }
}
