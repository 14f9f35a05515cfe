/*
 * Holds a single static Player for background music, built from a resource path and the media type
 * read from /config.txt. playMusic prepares a looping player without starting it. suspend drops
 * the player and flags GameCanvas's loop, which calls resume a few frames later to rebuild and
 * start it. stop, pause, suspend and restart do nothing while music is disabled, and each new
 * player gets the stored volume.
 */
package basic;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.Resources;

public final class MusicPlayer
{
    private static Player player;
    private static VolumeControl volumeControl;
    /**
     * Path of the track that resume rebuilds from; empty until a track is chosen.
     */
    static String currentMusic;
    private static int volume;
    private static String mediaType;
    private static boolean enabled;
    /**
     * Set by suspend and read by GameCanvas.run, which counts resumeTicks and calls resume once
     * the count passes 5.
     */
    public static boolean resumePending;
    public static int resumeTicks;
    
    static {
        MusicPlayer.enabled = false;
        MusicPlayer.currentMusic = "";
        MusicPlayer.volume = 60;
    }
    
    public static void setEnabled(final boolean enable) {
        MusicPlayer.enabled = enable;
    }
    
    /**
     * mediaType stays null until this runs, so it must come before any player is created; missing
     * keys fall back to the given default.
     */
    public static void loadConfig() {
        final IniFile cfg = Resources.loadIni("/config.txt");
        MusicPlayer.mediaType = cfg.getString("MUSIC_FOMAT", "audio/X-wav");
        cfg.getString("SOUND_FOMAT", "audio/X-wav");
    }
    
    /**
     * Starts the existing player if there is one; otherwise, as after suspend, it builds a new
     * looping player from currentMusic and applies the stored volume.
     */
    public static void resume() {
        try {
            if (MusicPlayer.player != null) {
                MusicPlayer.player.start();
                return;
            }
            (MusicPlayer.player = Manager.createPlayer(Resources.openStream(MusicPlayer.currentMusic), MusicPlayer.mediaType)).realize();
            MusicPlayer.player.prefetch();
            // A loop count of -1 repeats the track until it is stopped.
            MusicPlayer.player.setLoopCount(-1);
            MusicPlayer.player.start();
            MusicPlayer.volumeControl = (VolumeControl)MusicPlayer.player.getControl("VolumeControl");
            MusicPlayer.volumeControl.setLevel(MusicPlayer.volume);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void playMusic(final String music, final int loops) {
        try {
            stop();
            // While disabled stop() keeps the player, so the one being replaced is closed here.
            if (MusicPlayer.player != null) {
                MusicPlayer.player.close();
            }
            MusicPlayer.currentMusic = music;
            (MusicPlayer.player = Manager.createPlayer(Resources.openStream(music), MusicPlayer.mediaType)).realize();
            MusicPlayer.player.prefetch();
            MusicPlayer.volumeControl = (VolumeControl)MusicPlayer.player.getControl("VolumeControl");
            MusicPlayer.volumeControl.setLevel(MusicPlayer.volume);
            MusicPlayer.player.setLoopCount(-1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Leaves the player null, so the next resume builds a new one from currentMusic.
     */
    public static void suspend() {
        if (!MusicPlayer.enabled) {
            return;
        }
        stop();
        MusicPlayer.player = null;
        MusicPlayer.resumePending = true;
        MusicPlayer.resumeTicks = 0;
    }
    
    /**
     * Closes and drops the player; while music is disabled it returns at once and leaves any
     * player open.
     */
    public static void stop() {
        if (!MusicPlayer.enabled) {
            return;
        }
        try {
            if (MusicPlayer.player != null) {
                MusicPlayer.player.stop();
                MusicPlayer.player.close();
                MusicPlayer.volumeControl = null;
                MusicPlayer.player = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void restart() {
        if (!MusicPlayer.enabled) {
            return;
        }
        // Replays currentMusic through playMusic and suspend, so the game loop starts it again a
        // few frames later.
        if (MusicPlayer.currentMusic != "") {
            playMusic(MusicPlayer.currentMusic, -1);
            suspend();
        }
    }
    
    public static void pause() {
        if (!MusicPlayer.enabled) {
            return;
        }
        stop();
    }
    
    public static void setVolume(final int level) {
        // The level is stored for the next player and set on the current one, if any.
        MusicPlayer.volume = level;
        if (MusicPlayer.volumeControl != null) {
            MusicPlayer.volumeControl.setLevel(level);
        }
    }
}
