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
			// the settings are stored with the best score written as zero
			int saved = GameData.bestScore;
			GameData.bestScore = 0;
			GameData.save();
			GameData.bestScore = saved;
		} else {
			GameData.soundOn = true;
			SoundManager.instance.setEnabled(true);
			SoundManager.instance.play(0, -1);
			int saved = GameData.bestScore;
			GameData.bestScore = 0;
			GameData.save();
			GameData.bestScore = saved;
		}
	}
}
