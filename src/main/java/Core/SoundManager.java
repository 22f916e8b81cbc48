/*
 * Plays one WAV resource at a time, named by its index in SoundNames.soundFiles: play closes any
 * current player, then opens and starts a new one only if enabled. pause stops the player but
 * keeps the sound and loop count, so resume replays it from the start.
 */
package Core;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.SoundNames;

// plays the files named in SoundNames through MMAPI
public final class SoundManager {
	
	public static SoundManager instance = null;
	
	private boolean enabled = false;
	private Player player = null;
	private int sound = -1;
	private int loopCount = 1;
	private boolean paused = false;
	
	public final void init(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	// loopCount -1 loops forever
	public final void play(int sound, int loopCount) {
		// Stopping also clears paused, so a new sound cancels any pending resume.
		stop();
		if (!enabled) {
			return;
		}
		this.sound = sound;
		this.loopCount = loopCount;
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/" + SoundNames.soundFiles[sound]), "audio/x-wav");
			player.setLoopCount(loopCount);
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed load leaves no player, so a later pause does nothing.
			player = null;
		}
	}
	
	public final void stop() {
		paused = false;
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		player.close();
		player = null;
	}
	
	public final void pause() {
		if (player != null) {
			stop();
			paused = true;
		}
	}
	
	public final void resume() {
		if (paused) {
			play(sound, loopCount);
		}
	}
	
	public final void release() {
		stop();
	}
}
