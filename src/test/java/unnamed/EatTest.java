package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class EatTest {
    @Test
    public void leaderEatsSmallerFishAndABiggerOneCostsALife() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(1);
        Dimensions leader = Player.leader(scene);
        Fish small = Player.fish(scene, 1);
        Fish big = Player.fish(scene, 4);
        // The leader faces left: its mouth is the left quarter of its 32x18 body.
        Player.run(() -> {
            Player.keepOnly(scene, small, leader, big);
            big.reset();
            // Moved away from the leader, so only the small fish meets it.
            big.setPosition(600, 500);
            small.reset();
            // The small fish is 16 wide, so x - 8 covers x - 8 .. x + 8. That overlaps the mouth x
            // .. x + 8, a quarter of 32.
            small.setPosition(leader.getX() - 8, leader.getY() + 4);
        });
        Player.waitUntil(() -> !small.isVisible());
        // A level 1 fish is worth 10 to both score and progress, and shows as a popup in slot 0.
        assertEquals(10, Player.get(Hud.class, "score"));
        assertEquals(10, Player.get(Hud.class, "progress"));
        assertEquals(10, ((int[]) Player.get(PopupManager.class, "points"))[0]);
        assertTrue((Long) ((long[]) Player.get(PopupManager.class, "ages"))[0] < 1000);
        // A bigger fish eats the leader: 3 s later a life is spent and it comes back there.
        int x = leader.getX();
        Player.run(() -> {
            big.reset();
            big.setPosition(x + 24, leader.getY() - 8);
        });
        Player.waitUntil(() -> !leader.isVisible());
        // Still 3 lives right after the death. The life is spent later.
        assertEquals(3, Hud.getLives());
        Player.run(() -> {
            big.reset();
            big.setPosition(600, 500);
        });
        Player.waitUntil(() -> Hud.getLives() == 2);
        // It comes back busy and at the same x.
        assertTrue(leader.isVisible() && Dimensions.isBusy());
        assertEquals(x, leader.getX());
        // With no life left the game goes back to the level map, with 3 lives.
        Player.run(() -> {
            // Zero lives and no busy time, so the next bite ends the game.
            Player.set(Hud.class, "lives", 0);
            Player.set(Dimensions.class, "busyTime", 0L);
            big.reset();
            big.setPosition(x + 24, leader.getY() - 8);
        });
        Player.waitFor(LevelSelectScreen.class);
        // Lives are back at 3 for the next play.
        assertEquals(3, Hud.getLives());
    }
}
