/*
 * Starts stage 1 from the map and polls the loading screen every 5 ms until the scene is on top.
 * The percent must never fall and must end at 100. The stage must then hold its leader among 11
 * fish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class LoadingTest {
    @Test
    public void loadingCountsUpToOneHundredThenTheStageShows() throws Exception {
        Player.start(true, false);
        Player.press(Player.FIRE);
        Player.waitFor(LevelSelectScreen.class);
        Player.press(Player.FIRE);
        LoadingScreen loading = (LoadingScreen) Player.waitFor(LoadingScreen.class);
        int last = 0;
        while (!(Player.top() instanceof GameScene)) {
            int percent = (Integer) Player.get(loading, "percent");
            assertTrue(percent >= last);
            last = percent;
            Thread.sleep(5);
        }
        assertEquals(100, Player.get(loading, "percent"));
        GameScene scene = (GameScene) Player.top();
        // The leader joins the fish list after the scene is on top, so the count waits for it.
        Player.waitUntil(() -> Player.fishes(scene).contains(Player.leader(scene)));
        // stage 1: ten fish and the leader
        assertEquals(11, Player.fishes(scene).size());
    }
}
