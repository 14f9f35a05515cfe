/*
 * Forwards the MIDlet lifecycle to a GameManager: start, pause and destroy calls go to it, and
 * openUrl passes a URL to the platform, printing or ignoring any failure so callers never see one.
 */
package basic;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class BeginMidlet extends MIDlet {
	private GameManager gameManager = new GameManager(this);

	protected void startApp() {
		gameManager.start();
	}

	protected void pauseApp() {
		gameManager.pauseGame();
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		gameManager.exitGame();
	}

	public final void openUrl(String url) {
		try {
			platformRequest(url);
		}catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}catch (Throwable throwable) {
		}
	}
}
