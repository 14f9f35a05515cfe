package basic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated sprite cut from one image in cells of the frame size. Its .sprite file gives the frame
 * size, the anchor point that draw's x, y name, and for each animation ANIM_i, the frame list,
 * and ANIM_i_TIME, the time of one frame. A loop count of 0 or less repeats; a count above 0
 * plays that many times, stays on the last frame and reports to the listener with its code.
 */
public final class Game
{
    /**
     * The image is shared with every sprite copied from this one.
     */
    private final Image image;
    private final int width;
    private final int height;
    private final int anchorX;
    private final int anchorY;
    private final int[][] animations;
    private final int[] frameTimes;
    private int animation;
    private int position;
    private int loops;
    private long elapsed;
    private boolean running = true;
    private int frame;
    private GameObject listener;
    private int listenerCode;

    public Game(IniFile spriteFile, Image image) {
        this.image = image;
        // With no width or height given, the whole image is one frame.
        width = spriteFile.getInt("width", image.getWidth());
        height = spriteFile.getInt("height", image.getHeight());
        anchorX = spriteFile.getInt("anchorX", 0);
        anchorY = spriteFile.getInt("anchorY", 0);
        final int count = spriteFile.getInt("ANIM_NUM", 1);
        animations = new int[count][];
        frameTimes = new int[count];
        for (int i = 0; i < count; ++i) {
            // A missing list gives the single frame 0.
            animations[i] = parseList(spriteFile.getString("ANIM_" + i, "0"));
            frameTimes[i] = spriteFile.getInt("ANIM_" + i + "_TIME", 100);
        }
        // Animation 0 is current, so draw plays it from its first frame.
        frame = animations[0][0];
    }

    /**
     * A new sprite on the same image and animations, with its own play state.
     */
    public Game(Game template) {
        image = template.image;
        width = template.width;
        height = template.height;
        anchorX = template.anchorX;
        anchorY = template.anchorY;
        // The frame lists and times are shared, not copied, so a change to them reaches every
        // sprite made from this template.
        animations = template.animations;
        frameTimes = template.frameTimes;
        frame = animations[0][0];
    }

    /**
     * Comma-separated integers with spaces trimmed: "0, 1,2" gives {0, 1, 2}. An empty item makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static int[] parseList(String list) {
        int count = 1;
        for (int i = 0; i < list.length(); ++i) {
            if (list.charAt(i) == ',') {
                ++count;
            }
        }
        final int[] values = new int[count];
        int start = 0;
        int n = 0;
        // Running to i == length closes the last item, which has no comma after it.
        for (int i = 0; i <= list.length(); ++i) {
            if (i == list.length() || list.charAt(i) == ',') {
                values[n++] = Integer.parseInt(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        return values;
    }

    /**
     * Shows one frame of the image and stops the animation.
     */
    public final void setFrame(int frame) {
        this.frame = frame;
        running = false;
    }

    /**
     * The last argument is not used.
     */
    public final void playAnimation(int animation, int loops, int unused) {
        this.animation = animation;
        this.loops = loops;
        position = 0;
        elapsed = 0L;
        running = true;
        frame = animations[animation][0];
    }

    public final void setAnimationListener(int code, GameObject listener) {
        this.listenerCode = code;
        this.listener = listener;
    }

    /**
     * Advances the animation by frameTime, draws the frame with its anchor at x, y (the clip is
     * left on the frame) and then reports an animation that has just ended.
     */
    public final void draw(Graphics g, long frameTime, int x, int y) {
        boolean ended = false;
        if (running) {
            elapsed += frameTime;
            final int[] frames = animations[animation];
            // A long frameTime can step several frames, and the time left over is kept. With
            // frames of 100 ms and 250 ms elapsed, it steps twice and keeps 50.
            while (running && elapsed >= frameTimes[animation]) {
                elapsed -= frameTimes[animation];
                if (++position == frames.length) {
                    // Only a positive count is counted down. When it reaches 0 the animation
                    // stops.
                    if (loops > 0 && --loops == 0) {
                        // Steps back from past the end, so it stays on the last frame.
                        --position;
                        running = false;
                        ended = true;
                    }
                    else {
                        position = 0;
                    }
                }
            }
            // A frame set by setFrame is kept, because this runs only while the animation is
            // running.
            frame = frames[position];
        }
        // Frames are numbered row by row. With an image 96 wide and frames 32 wide there are 3
        // columns, so frame 4 is column 1 of row 1.
        final int columns = image.getWidth() / width;
        final int left = x - anchorX;
        final int top = y - anchorY;
        g.setClip(left, top, width, height);
        g.drawImage(image, left - frame % columns * width, top - frame / columns * height, Graphics.TOP | Graphics.LEFT);
        // The end is reported after the last frame is drawn.
        if (ended && listener != null) {
            listener.onEvent(listenerCode, animation, null);
        }
    }
}
