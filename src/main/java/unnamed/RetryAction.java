/*
 * Action that asks ResultScene to change its owner scene to scene 3.
 */
package unnamed;

import Core.Action;

final class RetryAction implements Action {
	private final ResultScene owner;
	
	RetryAction(ResultScene owner) {
		this.owner = owner;
	}
	
	public final void run() {
		ResultScene.changeScene(this.owner, (short) 3);
	}
}
