/*
 * Runs the game loop on its own thread and keeps a stack of Screen objects in a Vector, with index
 * 0 as the top. Each loop pass that is not paused may resume suspended music, requests a repaint,
 * fires the optional ticker event and sleeps 60 ms. paint draws the screens from the end of the
 * vector back to index 0, so the top screen is drawn last. Key events set or clear bits in
 * Input.keyState. When stop() clears running, the loop ends, may open the pending URL, and
 * destroys the MIDlet through the GameManager.
 */
package basic;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameCanvas extends Canvas implements Runnable
{
    private static Thread thread;
    /**
     * Screen stack shared by all the static methods; pushScreen moves a screen to index 0, and
     * resumeTop, pauseTop and isTop read index 0, so they throw on an empty stack.
     */
    private static Vector screens = new Vector();
    private static boolean running = false;
    /**
     * Static, so the manager given to the last canvas built is the one that run, showNotify and
     * hideNotify use.
     */
    private static GameManager controller;
    private static long frameTime;
    private static boolean paused;
    /**
     * Receives onEvent(tickArg, 0, null) on every unpaused loop pass; null turns the ticker off.
     */
    private static GameObject ticker;
    private static int tickArg;
    public static boolean exitRequested = false;

    public GameCanvas(GameManager driver) {
        super.setFullScreenMode(true);
        controller = driver;
        running = false;
        paused = true;
    }

    public static void setTicker(int arg, GameObject target) {
        ticker = target;
        tickArg = arg;
    }

    @Override
    protected final void paint(Graphics g) {
        // Iterates from the last index down to 0, so the top screen at index 0 is painted after,
        // and over, all the others.
        for (int i = screens.size() - 1; i >= 0; --i) {
            final Screen screen = (Screen)screens.elementAt(i);
            frameTime = 60L;
            screen.draw(g, frameTime);
        }
    }

    @Override
    protected final void pointerPressed(int x, int y) {
    }

    @Override
    protected final void pointerReleased(int x, int y) {
    }

    public final void run() {
        while (running) {
            if (paused) {
                try {
                    // While paused, the thread only polls once a millisecond until resume() or
                    // stop() changes the flags.
                    Thread.sleep(1L);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Restart the music a few frames after it was suspended.
                if (MusicPlayer.resumePending && ++MusicPlayer.resumeTicks > 5) {
                    MusicPlayer.resumePending = false;
                    MusicPlayer.resumeTicks = 0;
                    MusicPlayer.resume();
                }


                super.repaint();


                if (ticker != null) {
                    ticker.onEvent(tickArg, 0, null);
                }
                try {
                    // One pass a frame: paint counts each frame as 60 ms.
                    Thread.sleep(60L);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both flags are set together only by the main-menu choice that leaves for the web page,
        // so only that path opens the URL before the MIDlet is destroyed.
        if (GameCanvas.exitRequested && GameManager.openUrlPending) {
            GameManager.openUrlPending = false;
            controller.midlet.openUrl("http://wap.games.example/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID");
        }
        try {
            // destroyApp forwards to GameManager.exitGame, which saves progress and calls
            // notifyDestroyed.
            controller.midlet.destroyApp(false);
        }
        catch (MIDletStateChangeException e2) {
            e2.printStackTrace();
        }
    }

    public static void removeScreen(Screen screen) {
        screens.removeElement(screen);
    }

    public static void clearScreens() {
        screens.removeAllElements();
    }

    /**
     * Unpauses the screen and moves it to index 0 without duplicating it. Example: with stack [A,
     * B], pushScreen(B) gives [B, A], and pushScreen(C) gives [C, B, A].
     */
    public static void pushScreen(Screen screen) {
        screen.setPaused(false);
        if (!screens.contains(screen)) {
            screens.addElement(screen);
        }
        if (screens.contains(screen)) {
            screens.removeElement(screen);
            screens.insertElementAt(screen, 0);
        }
    }

    public static void setAllPaused(boolean paused) {
        for (int i = screens.size() - 1; i >= 0; --i) {
            final Screen screen = (Screen)screens.elementAt(i);
            screen.setPaused(paused);
        }
    }

    public static void resumeTop() {
        final Screen screen = (Screen)screens.elementAt(0);
        screen.setPaused(false);
    }

    public static void pauseTop() {
        final Screen screen = (Screen)screens.elementAt(0);
        screen.setPaused(true);
    }

    public static boolean isTop(Screen screen) {
        if (screens.elementAt(0) == screen) {
            return true;
        }
        return false;
    }

    @Override
    public final void keyPressed(int keyCode) {
        // Bit 0 is cleared on each press and set on each release.
        Input.keyState &= 0xFFFFFFFE;
        // Scans down from the last index and stops at the first match, so only the highest
        // matching index gets its bit; index 0 is never tested, leaving bit 0 for the
        // press/release flag.
        for (int i = Input.keyMap.length - 1; i > 0; --i) {
            if (Input.keyMap[i] == super.getGameAction(keyCode) || Input.keyMap[i] == keyCode) {
                Input.keyState |= 1 << i;
                break;
            }
        }
    }

    @Override
    protected final void keyReleased(int keyCode) {
        Input.keyState |= 1;
        for (int i = Input.keyMap.length - 1; i > 0; --i) {
            if (Input.keyMap[i] == keyCode) {
                Input.keyState &= ~(1 << i);
                break;
            }
            // For each index, the raw key code is checked before the game action, and only one bit
            // is cleared in either case.
            if (Input.keyMap[i] == super.getGameAction(keyCode)) {
                Input.keyState &= ~(1 << i);
                break;
            }
        }
    }

    /**
     * Calling start again while the loop runs does nothing, so only one loop thread is created.
     */
    public final void start() {
        if (!running) {
            GameCanvas.paused = false;
            GameCanvas.frameTime = 0L;
            GameCanvas.running = true;
            (thread = new Thread(this)).start();
        }
    }

    public static void resume() {
        paused = false;
        frameTime = 0L;
    }

    public static void pause() {
        paused = true;
    }

    /**
     * The loop ends after its current pass; the thread then runs its exit steps on its own.
     */
    public static void stop() {
        running = false;
        screens.removeAllElements();
    }

    @Override
    public final void showNotify() {
        // Each time the canvas is shown it calls GameManager.start, which does the first-time
        // setup once and later only restores the game after a pause.
        controller.start();
    }

    @Override
    public final void hideNotify() {
        // Only pauses a loop that is running, so hiding before start() does nothing.
        if (running) {
            controller.pauseGame();
        }
    }
}
