/*
 * The MIDlet entry point: the first startApp builds the canvas, shows it and starts its frame
 * loop, while later calls only resume sound; destroyApp stops the canvas at most once.
 */
package Core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GMain extends MIDlet {
	
	public static GMain gMidlet = null;
	
	private MainCanvas canvas = null;
	
	public GMain() {
		gMidlet = this;
	}
	
	protected void startApp() {
		if (canvas == null) {
			canvas = new MainCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			canvas.start();
		} else {
			GameMain.resumeSound();
		}
	}
	
	protected void pauseApp() {
		GameMain.pauseSound();
	}
	
	public void destroyApp(boolean unconditional) {
		// the host calls this again from notifyDestroyed
		if (canvas == null) {
			return;
		}
		MainCanvas ended = canvas;
		// Clearing canvas before stop makes the nested call from notifyDestroyed return at once.
		canvas = null;
		ended.stop();
		notifyDestroyed();
	}
}
