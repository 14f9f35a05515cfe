package basic;

import javax.microedition.lcdui.Graphics;

import unnamed.Background;

/**
 * Base of every screen on the GameCanvas stack. A screen reports to its listener with its id.
 */
public abstract class Screen
{
    /**
     * One Background shared by every screen, created when the class loads.
     */
    protected static final Background background = new Background();
    protected GameObject listener;
    protected int id;
    protected boolean paused;
    protected boolean hidden;

    public final void setListener(int id, GameObject listener) {
        this.id = id;
        this.listener = listener;
    }

    /**
     * A paused screen is also hidden: it takes no input while another screen is over it.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        // setPaused(false) shows the screen again as well.
        this.hidden = paused;
    }

    public final void draw(Graphics g, long frameTime) {
        // hidden does not skip drawing here.
        render(g, frameTime);
    }

    protected abstract void render(Graphics g, long frameTime);
}
