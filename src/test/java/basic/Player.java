package basic;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Dimensions;
import unnamed.Fish;
import unnamed.GameScene;
import unnamed.LevelSelectScreen;
import unnamed.MainMenuScreen;
import unnamed.SoundConfirmScreen;
import unnamed.SplashScreen;

/**
 * Plays the game in MicroEmulator's Headless host inside the test's JVM: keys go to the canvas on
 * the display's event thread, as the emulator sends them. One start a JVM.
 */
public final class Player {
    /**
     * Negative codes go straight to the canvas's keyPressed and keyReleased. Digit keys use their
     * character codes instead, such as 50 for key 2.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    public static BeginMidlet midlet;
    public static GameCanvas canvas;

    /** Starts the MIDlet; with prompt, answers the sound prompt and waits out the menu's logo. */
    public static void start(boolean prompt, boolean music) throws Exception {
        start(prompt, music, "memory");
    }

    /** rms: "memory" or "file", where the record stores are kept. */
    public static void start(boolean prompt, boolean music, String rms) throws Exception {
        // The system class loader gives the MIDlet the test's own classes. Otherwise the cast
        // below and the reads of game statics would fail.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", rms, "basic.BeginMidlet"});
        midlet = (BeginMidlet) MIDletBridge.getCurrentMIDlet();
        // The canvas may not be current yet when main returns, so wait until it is.
        waitUntil(() -> Display.getDisplay(midlet).getCurrent() instanceof GameCanvas);
        canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        if (prompt) {
            waitFor(SplashScreen.class);
            waitFor(SoundConfirmScreen.class);
            // The right soft key turns music on and the left soft key leaves it off.
            press(music ? RIGHT_SOFT : LEFT_SOFT);
            final MainMenuScreen menu = (MainMenuScreen) waitFor(MainMenuScreen.class);
            // Tests press keys next, so wait until the menu no longer shows its logo.
            waitUntil(() -> !menu.showingLogo);
        }
    }

    /** From the main menu (开始游戏) or the level map: the stage chosen there, once loaded. */
    public static GameScene playStage(int stage) throws Exception {
        if (top() instanceof MainMenuScreen) {
            press(FIRE);
        }
        waitFor(LevelSelectScreen.class);
        // Unlock first, then write the selection straight into the static field.
        LevelSelectScreen.setUnlockedLevel(stage);
        set(LevelSelectScreen.class, "currentLevel", stage);
        press(FIRE);
        GameScene scene = (GameScene) waitFor(GameScene.class);
        // The leader joins the fish list after the scene shows, and tests look it up there.
        waitUntil(() -> fishes(scene).contains(leader(scene)));
        return scene;
    }

    public static Vector fishes(GameScene scene) {
        return (Vector) get(scene, "fishes");
    }

    public static Dimensions leader(GameScene scene) {
        return (Dimensions) get(scene, "leaderFish");
    }

    /** The first fish of the stage at that level. */
    public static Fish fish(GameScene scene, int level) {
        // Returns the first fish in list order. It throws rather than returning null, so a missing
        // level fails the test.
        for (Object fish : fishes(scene)) {
            if (((Fish) fish).getLevel() == level) {
                return (Fish) fish;
            }
        }
        throw new AssertionError("no fish of level " + level);
    }

    /** Leaves only these fish on the stage (run on the event thread). */
    public static void keepOnly(GameScene scene, Fish... kept) {
        // Changes the scene's own Vector in place, so callers wrap it in run.
        fishes(scene).retainAll(java.util.Arrays.asList(kept));
    }

    /** Runs the action on the event thread, between two frames, and waits for it; not once the MIDlet has ended. */
    public static void run(Runnable action) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        final boolean[] done = {false};
        try {
            Display.getDisplay(midlet).callSerially(() -> {
                action.run();
                done[0] = true;
            });
        } catch (NullPointerException ended) {
            return;
        }
        // Also stops waiting if the MIDlet ends, because the queued action may then never run.
        waitUntil(() -> done[0] || ended());
    }

    /** The MIDlet has notified that it is destroyed. */
    public static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** A key press held for about three frames. */
    public static void press(int key) throws Exception {
        hold(key, 200);
    }

    /**
     * Press and release each wait for the event thread. The sleep after release spaces consecutive
     * presses apart.
     */
    public static void hold(int key, long millis) throws Exception {
        keyDown(key, true);
        Thread.sleep(millis);
        keyDown(key, false);
        Thread.sleep(100);
    }

    public static void keyDown(int key, boolean down) throws Exception {
        run(() -> {
            if (down) {
                canvas.keyPressed(key);
            } else {
                canvas.keyReleased(key);
            }
        });
    }

    public static Screen top() {
        final Vector screens = (Vector) get(GameCanvas.class, "screens");
        // Index 0 is the top of the stack. Returns null when no screen is pushed.
        return screens.isEmpty() ? null : (Screen) screens.elementAt(0);
    }

    public static Screen waitFor(Class type) throws Exception {
        // Polls from the test thread, and top() is read again after the wait.
        waitUntil(() -> type.isInstance(top()));
        return top();
    }

    public static void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms and fails with "timed out" after 10 s. The condition is checked before
        // the deadline, so one that already holds never fails.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** A field of the object, or a static one of the class. */
    public static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws Exception {
        // A Class target means a static field of that class. Otherwise the search starts at the
        // object's runtime class and walks up through its superclasses.
        for (Class type = target instanceof Class ? (Class) target : target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Rethrows only once Object has been searched. get and set turn the exception into
                // an AssertionError.
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
