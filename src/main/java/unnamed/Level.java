/*
 * A level made of image layers that scroll at their own speeds. load reads one LevelSet per SET_i
 * entry in the INI file, with its image, origin, region, speed and level value, and then starts
 * and suspends the level's MIDI track. render draws the sets each frame, offsetting each one by
 * the camera position scaled by its speed. For every set whose level value is 100, render also
 * sends event 10 to the listener, so setListener must be called first when such a set exists.
 */
package unnamed;

import java.util.Vector;

import basic.GameObject;
import basic.IniFile;
import basic.MusicPlayer;

import javax.microedition.lcdui.Graphics;

public final class Level {
    private Vector sprites = new Vector();
    private GameObject listener;
    private int eventCode;
    private int offsetX;
    private int offsetY;
    private int mapWidth;
    private int mapHeight;

    public final int getMapWidth() {
        return mapWidth;
    }

    public final int getMapHeight() {
        return mapHeight;
    }

    public final void resetOffset(int x, int y) {
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public final void load( String name ) {
        IniFile config = Resources.loadIni( name );
        this.mapWidth = config.getInt( "mapWidth", 0 );
        this.mapHeight = config.getInt( "mapHeight", 0 );
        // SET_TOTAL gives the number of sets, and each set's keys use its index, from SET_0_ up to
        // SET_(count-1)_.
        int count = config.getInt( "SET_TOTAL", 0 );

        for ( int i = 0; i < count; i++ ) {
            LevelSet set = new LevelSet();
            set.setImage( Resources.loadImage( config.getString( "SET_" + i + "_PNG", "" ) ) );
            set.setOrigin( config.getInt( "SET_" + i + "_BX", 0 ), config.getInt( "SET_" + i + "_BY", 0 ) );
            set.setRegion( config.getInt( "SET_" + i + "_RX", 0 ), config.getInt( "SET_" + i + "_RY", 0 ), config.getInt( "SET_" + i + "_RW", 0 ), config.getInt( "SET_" + i + "_RH", 0 ) );
            set.setSpeed( config.getInt( "SET_" + i + "_SX", 0 ), config.getInt( "SET_" + i + "_SY", 0 ) );
            set.setLevel( config.getInt( "SET_" + i + "_LEVEL", 0 ) );
            this.sprites.addElement( set );
        }

        String music = config.getString("MIDI", "");
        if (!music.equals("")) {
            MusicPlayer.playMusic(music, -1);
            MusicPlayer.suspend();
        }
    }

    public final void setListener(int param, GameObject handler) {
        this.listener = handler;
        this.eventCode = 10;
    }

    // xOffset, yOffset scroll each set by its own speed (parallax scrolling)
    public final void render(Graphics graphics, long delta, int xOffset, int yOffset) {
        int count = this.sprites.size();

        // The sets are drawn from last to first, so set 0 is painted last and sits on top.
        for (int i = count - 1; i >= 0; i--) {
            LevelSet set = (LevelSet) this.sprites.elementAt( i );
            if (set.getLevel() == 100) {
                // The frame delta is passed as the event value, cast to int.
                this.listener.onEvent(this.eventCode, (int)delta, null);
            }
            // Speed is in thousandths of the camera offset. speedX 500 with xOffset 200 shifts the
            // set 100 px left, and speed 1000 moves it fully with the camera.
            set.draw( 
                graphics, 
                set.getX() - set.getSpeedX() * xOffset / 1000 + this.offsetX, 
                set.getY() - set.getSpeedY() * yOffset / 1000 + this.offsetY 
            );
        }
    }

}
