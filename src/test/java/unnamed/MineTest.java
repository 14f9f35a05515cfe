/*
 * Plays stage 4, whose first two mines are kinds 10 and 30. Each mine's timer is set just short of
 * its period so it fires within a frame or so. The kind 30 mine must fill seven bubble slots. The
 * kind 10 mine must spare a leader 100 px to its left and kill one 10 px right of it and 20 px
 * above.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import basic.Player;

public class MineTest {
    /**
     * Counts the bubble slots whose holder value is 3.
     */
    static int bubbles() {
        int count = 0;
        for (Object slot : (Vector) Player.get(BubbleManager.class, "bubbles")) {
            count += ((IntHolder) slot).value == 3 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aKind10MineKillsTheLeaderAboveItAndAKind30OneBubbles() throws Exception {
        Player.start(true, false);
        GameScene scene = Player.playStage(4);
        Dimensions leader = Player.leader(scene);
        SeaMine mine = (SeaMine) SeaMineManager.mines.elementAt(0);
        assertEquals(10, mine.getKind());
        assertEquals(30, ((SeaMine) SeaMineManager.mines.elementAt(1)).getKind());
        // Stage 4: the kind 30 mine bubbles every 2 s, seven bubbles each time.
        Player.run(() -> {
            Player.keepOnly(scene, leader);
            leader.setPosition(mine.getX() - 100, mine.getY() - 32);
            Player.set(SeaMineManager.class, "bubbleTimer", 1990L);
        });
        Player.waitUntil(() -> bubbles() == 7);
        // The kind 10 mine goes off every 3 s; the leader beside its area lives on.
        Player.run(() -> Player.set(SeaMineManager.class, "blastTimer", 2990L));
        // The timer dropping below 2990 shows the blast went off and the count restarted, before
        // the leader's survival is checked.
        Player.waitUntil(() -> (Long) Player.get(SeaMineManager.class, "blastTimer") < 2990L);
        assertTrue(leader.isVisible());
        Player.run(() -> {
            leader.setPosition(mine.getX() + 10, mine.getY() - 20);
            Player.set(SeaMineManager.class, "blastTimer", 2990L);
        });
        Player.waitUntil(() -> !leader.isVisible());
        // Lives drop from 3 to 2 once the death is counted.
        Player.waitUntil(() -> Hud.getLives() == 2);
    }
}
