/*
 * Flips the saved sound setting. Turning it off disables and stops the sound manager; turning it
 * on enables it and calls play(0, -1). In both cases the setting is saved.
 */
package unnamed;

import Core.Action;
import Core.SoundManager;

final class SoundToggleAction implements Action {
	private final MenuScreen owner;
	
	SoundToggleAction(MenuScreen owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (GameData.soundOn) {
			GameData.soundOn = false;
			SoundManager.instance.setEnabled(false);
			SoundManager.instance.stop();
			GameData.save();
		} else {
			GameData.soundOn = true;
			SoundManager.instance.setEnabled(true);
			SoundManager.instance.play(0, -1);
			GameData.save();
		}
	}
}
