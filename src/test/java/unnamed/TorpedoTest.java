package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class TorpedoTest {
    @Test
    public void aTorpedoCrossesTheMapAndWhatItHitsIsGone() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(5);
        Dimensions leader = Player.leader(scene);
        Fish fish = Player.fish(scene, 2);
        Torpedo torpedo = (Torpedo) TorpedoManager.torpedoes.elementAt(0);
        // Torpedo_create_time 5000: one starts in the ranges x 700-720, y 40-560, and goes left.
        Player.run(() -> {
            // Only the leader and this fish stay, so no other object meets the torpedo.
            Player.keepOnly(scene, fish, leader);
            // This is ten milliseconds short of the create time, so the next torpedo starts almost
            // at once instead of after the full wait.
            Player.set(TorpedoManager.class, "createTimer", 4990L);
        });
        Player.waitUntil(torpedo::isActive);
        int x = torpedo.getX();
        assertTrue(x <= 720 && x > 600 && torpedo.getY() >= 40 && torpedo.getY() <= 560);
        Player.waitUntil(() -> torpedo.getX() < x);
        // It hits a fish: the fish is gone, comes back later, and the screen shakes.
        Player.run(() -> {
            fish.reset();
            fish.setPosition(300, 300);
            torpedo.launch(290, 290);
        });
        Player.waitUntil(() -> !fish.isVisible());
        assertTrue(!torpedo.isActive() && (Boolean) Player.get(GameScene.class, "shaking"));
        Player.waitUntil(fish::isVisible);
        // It hits the leader: a life is spent, as being eaten is.
        Player.run(() -> torpedo.launch(leader.getX(), leader.getY()));
        Player.waitUntil(() -> !leader.isVisible());
        // One passing where the dead leader was hits nothing and goes on.
        Player.run(() -> torpedo.launch(leader.getX(), leader.getY()));
        // The sleep gives the torpedo time to reach the leader's old spot, and still being active
        // shows it went through.
        Thread.sleep(300);
        assertTrue(torpedo.isActive());
        Player.waitUntil(() -> Hud.getLives() == 2);
        assertEquals(true, leader.isVisible());
    }
}
