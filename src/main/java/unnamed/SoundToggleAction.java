package unnamed;

import Core.Action;

final class SoundToggleAction implements Action {
	private final MenuScreen owner;
	
	SoundToggleAction(MenuScreen owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (GameData.soundOn) {
			GameData.soundOn = false;
			MenuScreen.getPlayListener(this.owner).setEnabled(false);
			MenuScreen.getSoundOnListener(this.owner).stop();
			// the settings are stored with the best score written as zero
			int saved = GameData.bestScore;
			GameData.bestScore = 0;
			GameData.save();
			GameData.bestScore = saved;
		} else {
			GameData.soundOn = true;
			MenuScreen.getSoundOffListener(this.owner).setEnabled(true);
			MenuScreen.getCancelListener(this.owner).play(0, -1);
			int saved = GameData.bestScore;
			GameData.bestScore = 0;
			GameData.save();
			GameData.bestScore = saved;
		}
	}
}
