/*
 * Checks that the unlocked level survives a restart. It runs the game twice in child JVMs that
 * share one temporary user.home, with file record stores. Each child prints the level it read at
 * start, sets the level from its argument, and leaves through the exit dialog. The parent keeps
 * the printed line and checks the exit code.
 */
package basic;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

import unnamed.ExitDialog;
import unnamed.LevelSelectScreen;

public class SaveLoadTest {
    /**
     * One run of the game in a JVM of its own, its record stores in files: prints the unlocked
     * level read at start, then leaves through 退出游戏 with args[0] unlocked.
     */
    public static void main(String[] args) throws Exception {
        // The finally block ends the child JVM with status 0, whether the run finished or threw,
        // so the parent's waitFor returns.
        try {
            Player.start(true, false, "file");
            System.out.println("UNLOCKED " + LevelSelectScreen.unlockedLevel);
            LevelSelectScreen.unlockedLevel = Integer.parseInt(args[0]);
            // LEFT then FIRE on the main menu picks 退出游戏. RIGHT_SOFT on the dialog that opens ends
            // the MIDlet, and the run waits for that.
            Player.press(Player.LEFT);
            Player.press(Player.FIRE);
            Player.waitFor(ExitDialog.class);
            Player.press(Player.RIGHT_SOFT);
            Player.waitUntil(Player::ended);
        } finally {
            System.exit(0);
        }
    }

    static String run(File home, int unlocked) throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                "basic.SaveLoadTest", String.valueOf(unlocked)).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String found = null;
        // All output is read to the end before waitFor, which keeps the child from blocking on a
        // full pipe. The last UNLOCKED line wins.
        for (String line; (line = output.readLine()) != null; ) {
            if (line.startsWith("UNLOCKED ")) {
                found = line;
            }
        }
        assertEquals(0, process.waitFor());
        return found;
    }

    @Test
    public void theLevelSavedAtExitIsReadAtTheNextStart() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // The first run reads 1 from an empty home and saves 7. The second run reads that 7 back.
        assertEquals("UNLOCKED 1", run(home, 7));
        assertEquals("UNLOCKED 7", run(home, 2));
    }
}
