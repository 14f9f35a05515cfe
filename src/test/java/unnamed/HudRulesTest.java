/*
 * Checks the Hud's scoring and lives, and the LevelSelectScreen limits, by calling their static
 * methods without driving any screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import basic.GameObject;
import basic.Player;

public class HudRulesTest {
    @Test
    public void progressScoresAndEndsTheLevelAtItsMax() {
        final int[] told = new int[3];
        Hud.loadConfig(Resources.loadIni("/stage/stage-1.txt")); // level_max 70
        Hud.reset();
        Hud.setListener(0, new GameObject() {
            public void onEvent(int a, int b, String s) {
                told[0]++;
                told[1] = a;
                told[2] = b;
            }
        });
        // 69 of the stage's 70 leaves the listener silent. The 70th point fires it once, with 20
        // and 10.
        Hud.addProgress(69);
        assertEquals(69, Player.get(Hud.class, "score"));
        assertEquals(0, told[0]);
        Hud.addProgress(1);
        assertEquals(70, Player.get(Hud.class, "score"));
        assertArrayEquals(new int[] {1, 20, 10}, told);
        Hud.loseLife(2);
        assertEquals(2, Hud.getLives());
    }

    @Test
    public void levelSelectionStaysWithinTheUnlockedLevels() {
        // 31 is clamped to 30.
        LevelSelectScreen.setUnlockedLevel(31);
        assertEquals(30, LevelSelectScreen.getUnlockedLevel());
        LevelSelectScreen.setUnlockedLevel(2);
        // With two stages unlocked, two advances cannot take the selection past 2.
        LevelSelectScreen.advanceLevel();
        LevelSelectScreen.advanceLevel();
        assertEquals(2, Player.get(LevelSelectScreen.class, "currentLevel"));
    }
}
