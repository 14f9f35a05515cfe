/*
 * Walks stage 1's in-game menu. RIGHT_SOFT opens it and pauses the scene, and FIRE on 继续游戏
 * resumes. Each RIGHT moves one item along. RIGHT_SOFT leaves a sub-screen back to the menu. The
 * last item's dialog returns to the main menu only on 是.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import basic.Player;

public class InGameMenuTest {
    @Test
    public void rightSoftOpensTheMenuWhoseItemsAct() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(1);
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(PauseMenu.class);
        assertTrue((Boolean) Player.get(scene, "paused"));
        Player.press(Player.FIRE); // 继续游戏
        Player.waitFor(GameScene.class);
        assertTrue(!(Boolean) Player.get(scene, "paused"));
        Player.press(Player.RIGHT_SOFT);
        // One RIGHT from 继续游戏 reaches 游戏设置.
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE); // 游戏设置
        Player.waitFor(MusicSettingsScreen.class);
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(PauseMenu.class);
        // Returning from settings keeps 游戏设置 selected, so one RIGHT reaches 游戏帮助.
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE); // 游戏帮助
        Player.waitFor(InfoScreen.class);
        Player.press(Player.RIGHT_SOFT);
        Player.waitFor(PauseMenu.class);
        Player.press(Player.RIGHT);
        Player.press(Player.FIRE); // 回主菜单
        ExitDialog dialog = (ExitDialog) Player.waitFor(ExitDialog.class);
        assertTrue(dialog.returnToMenu);
        // 否 goes back to the menu with 回主菜单 still selected, so FIRE reopens the dialog.
        Player.press(Player.RIGHT_SOFT); // 否
        Player.waitFor(PauseMenu.class);
        Player.press(Player.FIRE);
        Player.waitFor(ExitDialog.class);
        // With music off the stage's tune is prepared, never started, and closed for the menu's.
        javax.microedition.media.Player tune = (javax.microedition.media.Player) Player.get(basic.MusicPlayer.class, "player");
        Player.press(Player.LEFT_SOFT); // 是
        Player.waitFor(MainMenuScreen.class);
        assertEquals(javax.microedition.media.Player.CLOSED, tune.getState());
    }
}
