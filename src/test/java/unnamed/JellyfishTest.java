package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class JellyfishTest {
    @Test
    public void aJellyfishStunsASwimmingFishUntilItsStunEnds() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(3);
        Fish fish = Player.fish(scene, 1);
        Jellyfish jellyfish = (Jellyfish) JellyfishManager.jellyfish.elementAt(0);
        // Jellyfish_create_time 4000: one starts at the bottom, x 40-660, and drifts up.
        Player.run(() -> {
            Player.keepOnly(scene, fish);
            Player.set(JellyfishManager.class, "createTimer", 3990L);
        });
        Player.waitUntil(jellyfish::isActive);
        int y = jellyfish.getY();
        assertTrue(y <= GameScene.worldHeight && y > GameScene.worldHeight - 20 && jellyfish.getX() >= 40 && jellyfish.getX() <= 660);
        Player.waitUntil(() -> jellyfish.getY() < y);
        // Meets the fish once it swims.
        Player.waitUntil(() -> {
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
        assertTrue(fish.getX() != x && System.currentTimeMillis() - stunned >= 1900);
    }
}
