/*
 * Opens the level map from the main menu and unlocks three stages. Arrow keys must move the
 * selection one step at a time and stop at 1 and 3. FIRE must start the selected stage 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import basic.GameManager;
import basic.Player;

public class LevelMapTest {
    static int selected() {
        return (Integer) Player.get(LevelSelectScreen.class, "currentLevel");
    }

    @Test
    public void selectionMovesWithinTheUnlockedStagesAndSelectStartsOne() throws Exception {
        Player.start(true, false);
        Player.press(Player.FIRE);
        Player.waitFor(LevelSelectScreen.class);
        LevelSelectScreen.setUnlockedLevel(3);
        int[] keys = {Player.DOWN, Player.RIGHT, Player.RIGHT, Player.UP, Player.LEFT, Player.LEFT};
        // DOWN and RIGHT both step forward, and UP and LEFT step back. RIGHT at 3 and LEFT at 1
        // change nothing.
        int[] expected = {2, 3, 3, 2, 1, 1};
        for (int i = 0; i < keys.length; i++) {
            Player.press(keys[i]);
            assertEquals(expected[i], selected());
        }
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE);
        Player.waitFor(GameScene.class);
        assertEquals(2, GameManager.selectedStage);
    }
}
