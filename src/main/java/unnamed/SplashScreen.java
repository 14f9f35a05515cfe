/*
 * Shows two images on black for a set duration, then sends event 0 to the listener. The timer is
 * reset after firing, so while the screen stays up the event repeats once per duration. Nothing
 * runs while hidden, including the timer check.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.Screen;
import basic.ScreenConfig;
import basic.Timeout;

public final class SplashScreen extends Screen {

	private int backgroundColor;

	private Timeout timer = Timeout.create();
	
	private long duration;

	private Image topImage;
	private Image bottomImage;

	public SplashScreen() {
	}

	// The background is always black; the argument is ignored
	public final void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = 0;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setImages(Image topImage, Image bottomImage) {
		this.topImage = topImage;
		this.bottomImage = bottomImage;
	}

	public final void render(Graphics g, long frameTime) {
		if (hidden) {
			return;
		}

		g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
		g.setColor(backgroundColor);
		g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

		// Both images are needed; with either one null, only the background is drawn.
		if (topImage != null && bottomImage != null) {
			// Each image is centred horizontally, e.g. a 100-wide image on a 176-wide screen lands
			// at x 38. The top image starts 15 pixels above the screen, and the bottom one sits 5
			// pixels below centre.
			g.drawImage(topImage, ScreenConfig.screenWidth / 2
					- topImage.getWidth() / 2, -15, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(bottomImage, ScreenConfig.screenWidth / 2
					- bottomImage.getWidth() / 2, ScreenConfig.screenHeight / 2
					- bottomImage.getHeight() / 2 + 5, Graphics.TOP
					| Graphics.LEFT);
		}

		if (timer.hasElapsed(frameTime, duration)) {
			listener.onEvent(id, 0, null);
			timer.reset();
		}
	}
}
