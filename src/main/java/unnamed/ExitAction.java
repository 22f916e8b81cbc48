/*
 * Action that passes its owning GameScreen's not-sent message to GameScreen.setMessageFor.
 */
package unnamed;

import Core.Action;

final class ExitAction implements Action {

	@Override
	public final void run() {
		GameScreen.setMessageFor(this.owner, this.owner.notSentMessage);
	}
	
	private final GameScreen owner;

	ExitAction(GameScreen owner) {
		this.owner = owner;
	}
}
