/*
 * Splash scene that shows one image on black while update steps through phases, one per frame. It
 * loads saved data and reads a bundled text resource, then waits until three seconds have passed
 * since load. Finally it sets up sound from the saved setting and switches to scene 1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameMain;
import Core.SoundManager;
import Core.Scene;

public final class SplashScene extends Scene {

	private int phase;
	private Image img;
	private long time;

	public final void load() {
		this.phase = 0;
		try {
			this.img = Image.createImage("/jamo.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.time = System.currentTimeMillis();
		Assets.loadAssets();
	}

	public final void update() {
		if (this.phase == 0) {
			this.phase = 1;
		} else if (this.phase == 1) {
			this.phase = 2;
			GameData.load();
			try {
				parseServerAddress(readCodeFile());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (this.phase == 2) {
			this.phase = 3;
		} else if (this.phase == 3) {
			// Time counts from load, so slow loading earlier eats into this three-second wait.
			if (System.currentTimeMillis() - this.time > 3000L) {
				this.phase = 4;
			}
		} else if (this.phase == 4) {
			this.phase = 5;
			if (GameData.soundOn) {
				SoundManager.instance.setEnabled(true);
				SoundManager.instance.play(0, -1);
			} else {
				SoundManager.instance.setEnabled(false);
			}
			switchScene((short) 1);
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		int x = GameMain.screenWidth / 2;
		int y = GameMain.screenHeight / 2;
		g.drawImage(this.img, x, y, 3);
	}

	public final void unload() {
		this.img = null;
	}

	private static String readCodeFile() {
		String value = "";
		InputStream is = "".getClass().getResourceAsStream("/code.dat");
		try {
			int result;
			while ((result = is.read()) != -1) {
				// Line feeds, carriage returns and tabs are dropped anywhere in the text, not only
				// at the ends.
				if (result == 10 || result == 13 || result == 9)
					continue;
				value = new StringBuffer().append(value).append((char) result)
						.toString();
			}
			is.close();
			value = value.trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a read error the characters read so far are still returned.
		return value;
	}

	private void parseServerAddress(String strAddress) {
		if ((strAddress == null) || (strAddress.equals(""))) {
			return;
		}

		try {
			String[] addresses = ScoreDigits.splitString(strAddress, ":");
			// Only the text before the first colon is used.
			if (addresses.length > 0)
				strAddress = addresses[0];
			int idx = strAddress.indexOf('#');
			// The '#' must have text on both sides: for "a#b" cap becomes "a" and server "b"; "#b"
			// or "a#" clears both.
			if ((idx > 0) && (idx < strAddress.length() - 1)) {
				GameScreen.cap = strAddress.substring(0, idx).trim();
				GameScreen.server = strAddress.substring(idx + 1).trim();
			} else {
				GameScreen.server = "";
				GameScreen.cap = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
