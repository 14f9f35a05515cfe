/*
 * Clears stage 2 and then stage 30 by filling the growth bar. After stage 2 the level map returns
 * with stage 3 unlocked and selected. After stage 30 the main menu returns, alone on the screen
 * stack. A standalone Bubble render check follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import basic.GameCanvas;
import basic.Player;

public class ClearTest {
    /**
     * Adding 1000 progress on the event thread fills the bar at once. The result flag is set
     * immediately, but the scene stays on top for at least 1.5 s.
     */
    static void fillTheGrowthBar(GameScene scene) throws Exception {
        Player.run(() -> Hud.addProgress(1000));
        assertTrue((Boolean) Player.get(GameScene.class, "showingResult"));
        Thread.sleep(1500);
        assertTrue(Player.top() == scene);
    }

    @Test
    public void aFullGrowthBarUnlocksTheNextStageAndTheLastGoesToTheMenu() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(2);
        fillTheGrowthBar(scene);
        Player.waitFor(LevelSelectScreen.class);
        assertEquals(3, LevelSelectScreen.getUnlockedLevel());
        assertEquals(3, Player.get(LevelSelectScreen.class, "currentLevel"));
        scene = Player.playStage(30);
        fillTheGrowthBar(scene);
        Player.waitFor(MainMenuScreen.class);
        // A stack size of one means the scene and the map were popped, not left under the menu.
        assertEquals(1, ((Vector) Player.get(GameCanvas.class, "screens")).size());
        // A result screen bubble shows until its animation has played once.
        Bubble bubble = new Bubble();
        bubble.spawn(100, 100, 0, 0);
        Graphics g = Image.createImage(240, 320).getGraphics();
        // After 100 ms the bubble is not idle. A further 1000 ms ends its animation and it becomes
        // idle.
        bubble.render(g, 100, 0, 0);
        assertTrue(!bubble.isIdle());
        bubble.render(g, 1000, 0, 0);
        assertTrue(bubble.isIdle());
    }
}
