/*
 * Drives the game's screen flow as the single listener for screen events: each screen gets an
 * event code through setListener and reports back through onEvent(code, value, text), and onEvent
 * swaps screens on GameCanvas, loads or frees resources and controls music. The flow runs splash,
 * sound prompt, main menu, level select, loading and then the stage, and pause, settings, help and
 * exit screens are pushed over the current screen while the ones below are paused. start() does
 * one-time setup on its first call and restores from a pause on later calls. pauseGame handles
 * suspension, and exitGame saves the unlocked level to record storage and ends the app.
 */
package basic;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.ExitDialog;
import unnamed.GameScene;
import unnamed.Hud;
import unnamed.InfoScreen;
import unnamed.LevelSelectScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenuScreen;
import unnamed.MusicSettingsScreen;
import unnamed.PauseMenu;
import unnamed.PauseScreen;
import unnamed.Resources;
import unnamed.SoundConfirmScreen;
import unnamed.SplashScreen;

public final class GameManager implements GameObject
{
    public  BeginMidlet  midlet;
    private GameCanvas   canvas;
    /**
     * True until the first start(); after that, start() only takes the resume path.
     */
    private static boolean firstTime = true;
    /**
     * Set by pauseGame and cleared when start() resumes, so start() shows the pause screen again
     * only after a real pause.
     */
    private static boolean wasPaused = false;
    private static boolean playing = false;
    /**
     * Event codes for the per-frame ticker and for the stage's load progress; onEvent tests them
     * after the fixed codes, so they must differ from those, or the earlier branches would take
     * them.
     */
    private static int stageTickCode = 100;
    private static int stageProgressCode = 150;
    /**
     * Last percent reported by the stage, from 0 to 100; while it is 0, ticks do not advance
     * loading.
     */
    private static int loadProgress = 0;
    private PauseScreen pauseScreen;
    private SoundConfirmScreen introScreen;
    private SplashScreen splashScreen;
    private MainMenuScreen mainMenu;
    private MusicSettingsScreen settingsMenu;
    private InfoScreen helpScreen;
    private LevelSelectScreen levelSelectScreen;
    private GameScene stageScreen;
    private LoadingScreen loadingScreen;
    private PauseMenu pauseMenu;
    /**
     * Stage picked in level select, kept so that winning it can unlock the next stage.
     */
    public static int selectedStage;
    private Image logo;
    private Image name;
    private ExitDialog exitDialog;
    public static boolean openUrlPending = false;
    
    public GameManager(final BeginMidlet midlet) {
        this.midlet = midlet;
    }
    @Override
    public final void onEvent(final int a, final int b, final String str) {
        // Code 315: b 1 goes back to the main menu without its logo and plays the menu track; b 0
        // removes the exit dialog and reopens the pause menu over paused screens.
        if (a == 315) {
            if (b == 1) {
                System.out.println("YES");
                GameCanvas.clearScreens();
                this.introScreen = null;
                if (this.mainMenu == null) {
                    this.mainMenu = new MainMenuScreen();
                }
                this.mainMenu.setListener(230, this);
                MainMenuScreen.loadResources();
                this.mainMenu.showingLogo = false;
                MusicPlayer.playMusic("/music/zhucaidan.mid", -1);
                // With music enabled, suspend() closes the new player and sets resumePending, so
                // the game loop starts the track a few frames later; with music disabled, the
                // prepared player is left unstarted.
                MusicPlayer.suspend();
                GameCanvas.pushScreen(this.mainMenu);
            }
            else if (b == 0) {
                System.out.println("NO");
                    GameCanvas.removeScreen(exitDialog);
                    if (pauseMenu == null) {
                        pauseMenu = new PauseMenu();
                    }
                GameCanvas.setAllPaused(true);
                pauseMenu.setListener(290, this);
                GameCanvas.pushScreen(pauseMenu);
            }
        }
        else if (a == 200) {
            GameCanvas.removeScreen(pauseScreen);
            GameCanvas.resumeTop();
            MusicPlayer.playMusic("/music/zhucaidan.mid", -1);
            MusicPlayer.suspend();
        }
        else if (a == 220) {
            // Code 220 comes from the splash screen; the splash is re-armed with code 221, which
            // does nothing, and the sound prompt is pushed on top with code 210.
            this.splashScreen.setBackgroundColor(0);
            this.splashScreen.setListener(221, this);
            this.splashScreen.setDuration(3000L);
            if (this.introScreen == null) {
                this.introScreen = new SoundConfirmScreen();
            }
            this.introScreen.setListener(210, this);
            GameCanvas.pushScreen(this.introScreen);
        }
        else if (a == 221) {
        }
        else if (a == 210) {
            GameCanvas.clearScreens();
            this.introScreen = null;
            // Both answers leave music disabled at volume 0; they differ only in
            // MainMenuScreen.musicOn.
            if (b == 1) {
                MainMenuScreen.musicOn = true;
                MusicPlayer.setEnabled(false);
                MusicPlayer.setVolume(0);
                MusicSettingsScreen.setMusicLevel(0);
            }
            else if (b == 0) {
                MainMenuScreen.musicOn = false;
                MusicPlayer.setEnabled(false);
                MusicPlayer.setVolume(0);
                MusicSettingsScreen.setMusicLevel(0);
            }
            if (this.mainMenu == null) {
                this.mainMenu = new MainMenuScreen();
            }
            this.mainMenu.setListener(230, this);
            MainMenuScreen.loadResources();
            this.mainMenu.showingLogo = true;
            // Only records the menu track; nothing is played here.
            MusicPlayer.currentMusic = "/music/zhucaidan.mid";
            GameCanvas.pushScreen(this.mainMenu);
        }
        else if (a == 305) {
            // Code 305 builds a new main menu every time; it is also reached after the last stage
            // is won.
            GameCanvas.removeScreen(exitDialog);
            mainMenu = null;
            if (mainMenu == null) {
                mainMenu = new MainMenuScreen();
            }
            mainMenu.setListener(230, this);
            MainMenuScreen.loadResources();
            MusicPlayer.suspend();
            GameCanvas.pushScreen(mainMenu);
        }
        else if (a == 310) {
            // Code 310 always shows a new exit dialog with showPromo set.
            GameCanvas.removeScreen(exitDialog);
            exitDialog = null;
            if (this.exitDialog == null) {
                this.exitDialog = new ExitDialog();
            }
            this.exitDialog.showPromo = true;
            this.exitDialog.loadResources();
            this.exitDialog.setListener(300, this);
            GameCanvas.pushScreen(this.exitDialog);
        }
        else if (a == 230) {
            // Code 230 is the main menu's choice and str is the chosen label; this choice ends the
            // loop with both exit flags set, so GameCanvas.run opens the URL before destroying the
            // MIDlet.
            if (str.equals("更多目录")) {
                GameCanvas.exitRequested = true;
                openUrlPending = true;
                GameCanvas.stop();
            }
            else if (str.equals("游戏设置")) {
                if (settingsMenu == null) {
                    settingsMenu = new MusicSettingsScreen();
                }
                settingsMenu.setListener(240, this);
                settingsMenu.loadResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(settingsMenu);
            }
            else if (str.equals("游戏帮助")) {
                if (helpScreen == null) {
                    helpScreen = new InfoScreen();
                }
                helpScreen.setListener(250, this);
                helpScreen.loadResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(helpScreen);
            }
            else if (str.equals("开始游戏")) {
                // Starting a game frees the menu's images and both caches before level select
                // loads its own images.
                Hud.reset();
                GameCanvas.clearScreens();

                MainMenuScreen.unloadResources();

                mainMenu = null;
                ImageCache.clear();
                MediaCache.clear();
                System.gc();
                if (levelSelectScreen == null) {
                    levelSelectScreen = new LevelSelectScreen();
                }
                levelSelectScreen.setListener(260, this);
                LevelSelectScreen.loadImages();
                GameCanvas.pushScreen(levelSelectScreen);
            }
            else if (str.equals("关于游戏")) {
                if (helpScreen == null) {
                    helpScreen = new InfoScreen();
                }
                helpScreen.setListener(251, this);
                helpScreen.loadAboutResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(helpScreen);
            }
            else if (str.equals("退出游戏")) {
                // Setting exitDialog to null first forces a new dialog on each choice.
                exitDialog = null;
                GameCanvas.setAllPaused(true);
                if (this.exitDialog == null) {
                    this.exitDialog = new ExitDialog();
                }
                this.exitDialog.setListener(300, this);
                GameCanvas.pushScreen(this.exitDialog);
                System.out.println("退出游戏");
            }
        }
        else if (a == 300) {
            // Code 300 is the exit dialog's answer: b 1 saves and exits through exitGame; b 0 only
            // stops the loop, so run() destroys the MIDlet without setting openUrlPending.
            if (b == 1) {
                System.out.println("MESSAGE_OPEN");
            exitGame();
            }
            else if (b == 0) {
                System.out.println("MESSAGE_CLOSE");
                GameCanvas.exitRequested = true;
                GameCanvas.stop();
            }
        }
        else if (a == 240) {
            // For settings opened from the main menu, only b 2 closes the screen; other values are
            // ignored.
            if (b == 2) {
                settingsMenu.unloadResources();
                GameCanvas.removeScreen(settingsMenu);
                settingsMenu = null;
                GameCanvas.setAllPaused(false);
            }
        }
        else if (a == 250) {
            // Codes 250 and 251 close help or about opened from the main menu and unpause every
            // screen.
            GameCanvas.removeScreen(helpScreen);
            helpScreen = null;
            GameCanvas.setAllPaused(false);
        }
        else if (a == 251) {
            GameCanvas.removeScreen(helpScreen);
            helpScreen = null;
            GameCanvas.setAllPaused(false);
        }
        else if (a == 241) {
            // Codes 241, 252 and 253 are the same screens opened from the pause menu; closing them
            // unpauses only the pause menu, so the stage stays paused underneath.
            if (b == 2) {
                GameCanvas.removeScreen(settingsMenu);
                settingsMenu = null;
                pauseMenu.setPaused(false);
            }
        }
        else if (a == 252) {
            GameCanvas.removeScreen(helpScreen);
            helpScreen = null;
            pauseMenu.setPaused(false);
        }
        else if (a == 253) {
            GameCanvas.removeScreen(helpScreen);
            helpScreen = null;
            pauseMenu.setPaused(false);
        }
        else if (a == 260) {
            // Code 260 is a level pick, with b as the stage number: the loading screen replaces
            // everything and the stage starts loading its config with runStage(0); for example, b
            // 3 loads /stage/stage-3.txt.
            if (this.loadingScreen == null) {
                this.loadingScreen = new LoadingScreen();
            }
            this.loadingScreen.setListener(280, this);
            this.loadingScreen.init();
            GameCanvas.clearScreens();
            LevelSelectScreen.unloadImages();
            levelSelectScreen = null;
            ImageCache.clear();
            MediaCache.clear();
            GameCanvas.pushScreen(this.loadingScreen);
            // From here on, every loop pass sends stageTickCode to this manager until loading
            // reaches 100.
            GameCanvas.setTicker(stageTickCode, this);
            if (this.stageScreen == null) {
                this.stageScreen = new GameScene();
            }
            this.stageScreen.setListener(stageProgressCode, this);
            selectedStage = b;
            GameScene.stageNumber = b;
            this.stageScreen.setConfig(Resources.loadIni("/stage/stage-" + b + ".txt"));
            this.stageScreen.start();
            this.stageScreen.runStage(0);
        }
        else if (a == stageProgressCode) {
            loadProgress = b;
            this.loadingScreen.setPercent(loadProgress);
            if (loadProgress == 100) {
                GameCanvas.setTicker(0, null);
                GameCanvas.clearScreens();
                this.stageScreen.setListener(270, this);
                GameCanvas.pushScreen(this.stageScreen);
            }
        }
        else if (a == stageTickCode) {
            // Each tick continues loading from the last reported percent; until the first report
            // after runStage(0), ticks do nothing.
            if (loadProgress != 0) {
                this.stageScreen.runStage(loadProgress);
            }
        }
        else if (a == 270) {
            // During play, b 77 pauses all screens under the pause menu, and b 88 returns to level
            // select after unlocking the next stage.
            if (b == 77) {
                if (pauseMenu == null) {
                    pauseMenu = new PauseMenu();
                }
                GameCanvas.setAllPaused(true);
                pauseMenu.setListener(290, this);
                PauseMenu.init();
                GameCanvas.pushScreen(pauseMenu);
            }
            else if (b == 88) {
                GameCanvas.clearScreens();
                // The next stage is unlocked only when the won stage is the highest unlocked one.
                // Example: with unlocked level 4, winning stage 4 makes it 5, while winning stage
                // 2 leaves it at 4.
                if (selectedStage == LevelSelectScreen.getUnlockedLevel()) {
                    LevelSelectScreen.setUnlockedLevel(selectedStage + 1);
                }
                LevelSelectScreen.advanceLevel();
                // After stage 30, the main menu is shown instead of level select.
                if (selectedStage == 30) {
                    onEvent(305, 0, null);
                }
                else {
                    if (levelSelectScreen == null) {
                        levelSelectScreen = new LevelSelectScreen();
                    }
                    levelSelectScreen.setListener(260, this);
                    LevelSelectScreen.loadImages();
                    GameCanvas.pushScreen(levelSelectScreen);
                }
            }
        }
        else if (a == 290) {
            // Code 290 is the pause menu's choice; resuming removes the pause menu and unpauses
            // every screen.
            if (str.equals("继续游戏")) {
                GameCanvas.removeScreen(pauseMenu);
                GameCanvas.setAllPaused(false);
            }
            else if (str.equals("游戏设置")) {
                if (settingsMenu == null) {
                    settingsMenu = new MusicSettingsScreen();
                }
                settingsMenu.setListener(241, this);
                settingsMenu.loadResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(settingsMenu);
            }
            else if (str.equals("游戏帮助")) {
                if (helpScreen == null) {
                    helpScreen = new InfoScreen();
                }
                helpScreen.setListener(252, this);
                helpScreen.loadResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(helpScreen);
            }
            else if (str.equals("关于我们")) {
                if (helpScreen == null) {
                    helpScreen = new InfoScreen();
                }
                helpScreen.setListener(253, this);
                helpScreen.loadAboutResources();
                GameCanvas.setAllPaused(true);
                GameCanvas.pushScreen(helpScreen);
            }
            else if (str.equals("回主菜单")) {
                // Returning to the main menu goes through a new exit dialog with returnToMenu set
                // and no promo.
                GameCanvas.setAllPaused(true);
                GameCanvas.removeScreen(exitDialog);
                exitDialog = null;
                if (this.exitDialog == null) {
                    this.exitDialog = new ExitDialog();
                }
                this.exitDialog.showPromo = false;
                this.exitDialog.returnToMenu = true;
                this.exitDialog.loadResources();
                this.exitDialog.setListener(300, this);
                GameCanvas.pushScreen(this.exitDialog);
            }
        }
    }
    
    /**
     * Called from both startApp and showNotify, so it can run many times; only the first call
     * reads the config, builds the canvas and splash, and loads the unlocked level.
     */
    public final void start() {
        if (GameManager.firstTime) {
            GameManager.firstTime = false;
            MusicPlayer.loadConfig();
            // keyMap gets 20 entries read from the keys "0" to "19" of /config.txt, using 0 for
            // any missing key.
            Input.keyMap = new int[20];
            final IniFile keyConfig = Resources.loadIni("/config.txt");
            for (int i = 19; i >= 0; --i) {
                Input.keyMap[i] = keyConfig.getInt(i + "", 0);
            }
            ScreenConfig.loadConfig();
            this.canvas = new GameCanvas(this);
            // The canvas must be current before start() so the loop repaints a visible display.
            Display.getDisplay(this.midlet).setCurrent(this.canvas);
            this.canvas.start();
            GameManager.playing = true;
            this.splashScreen = new SplashScreen();
            this.splashScreen.setBackgroundColor(0);
            this.splashScreen.setListener(220, this);
            this.splashScreen.setDuration(1000L);
            this.name = Resources.loadImage("/name.png");
            this.logo = Resources.loadImage("/logo_1.png");
            this.splashScreen.setImages(this.name, this.logo);
            GameCanvas.pushScreen(this.splashScreen);
            // The unlocked level comes from the "stageRms" record store, or is 1 when that store
            // does not exist yet.
            if (Storage.exists("stageRms")) {
                Storage.openForRead("stageRms");
                LevelSelectScreen.unlockedLevel = Storage.readInt();
                Storage.closeRead();
            }
            else {
                LevelSelectScreen.unlockedLevel = 1;
            }
        }
        else if (GameManager.wasPaused) {
            GameCanvas.resume();
            GameManager.playing = true;
            GameManager.wasPaused = false;
            GameCanvas.pushScreen(this.pauseScreen);
        }
    }

    /**
     * Turns music on at volume 60, shows level 3 in settings, and replays the current track;
     * restart() suspends the track so the loop starts it a few frames later.
     */
    public static void playMenuMusic() {
        MusicPlayer.setEnabled(true);
        MusicPlayer.setVolume(60);
        MusicSettingsScreen.setMusicLevel(3);
        MusicPlayer.restart();
    }
    
    public final void pauseGame() {
        // Acts only while playing, so further pause calls do nothing until start() resumes.
        if (GameManager.playing) {
            MusicPlayer.pause();
            GameCanvas.pause();
            GameManager.playing = false;
            GameManager.wasPaused = true;
            if (this.pauseScreen == null) {
                this.pauseScreen = new PauseScreen();
            }
            this.pauseScreen.setListener(200, this);
            // Only the top screen is paused here; the pause screen itself is pushed later by
            // start().
            GameCanvas.pauseTop();
        }
    }
    
    /**
     * Writes the unlocked level to the record store, then stops music, the loop and the caches,
     * and ends the MIDlet. A failure in the write itself is printed and the remaining steps still
     * run, but an exception in any other step skips every step after it, notifyDestroyed included.
     */
    public final void exitGame() {
        try {
            Storage.openForWrite("stageRms");
            int unlockedLevel = LevelSelectScreen.unlockedLevel;
            try {
                RmsStreams.output.writeInt(unlockedLevel);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        	Storage.closeWrite();
            MusicPlayer.stop();
            GameCanvas.stop();
            ImageCache.clear();
            MediaCache.clear();
            this.midlet.notifyDestroyed();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
