/*
 * Save button action: switches to scene 5, then passes the result score to the new GameScreen
 * through setScore with a first argument of 1.
 */
package unnamed;

import Core.Action;
import Core.GameMain;

final class SaveAction implements Action {
	private final ResultScene owner;
	
	SaveAction(ResultScene owner) {
		this.owner = owner;
	}
	
	public final void run() {
		ResultScene.changeScene(this.owner, (short) 5);
		GameScreen gs = (GameScreen) GameMain.instance.currentScene;
		gs.setScore(1, this.owner.score);
	}
}
