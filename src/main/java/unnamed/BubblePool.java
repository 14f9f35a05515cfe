/*
 * Shares one static list of bubbles. spawn looks for an idle bubble to start, and renderAll draws
 * every bubble each frame; idle bubbles draw nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BubblePool {
    private static Vector bubbles = new Vector();
    private static int nextIndex = 0;

    public static void spawn( int x, int y, int velocityX, int velocityY ) {
        Bubble bubble;
        int size = bubbles.size();

        // The search start moves on by one each call and wraps at the end of the list. With 4
        // bubbles, a start of 3 wraps to 0. Only slots from the start to the end are searched, and
        // if none of them is idle no bubble spawns. An empty list leaves the start at 0 and spawns
        // nothing.
        nextIndex = (nextIndex + 1);
        if (nextIndex >= size) {
            nextIndex = 0;
        }
        for ( int i = nextIndex; i < size; i++ ) {
            bubble = (Bubble) bubbles.elementAt(i);
            if ( bubble.isIdle() ) {
                bubble.spawn(x, y, 0, 0);
                return;
            }
        }
    }

    public static void renderAll( Graphics graphics, long delta, int cameraX, int cameraY ) {
        Bubble bubble;
        int size = bubbles.size();
        for ( int i = 0; i < size; i++ ) {
            bubble = (Bubble) bubbles.elementAt(i);
            bubble.render(graphics, delta, cameraX, cameraY);
        }
    }
}
