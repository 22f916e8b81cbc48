/*
 * Action that passes its owning GameScreen's sent message to GameScreen.setMessageFor.
 */
package unnamed;

import Core.Action;

final class StartAction implements Action {

	@Override
	public final void run() {
		GameScreen.setMessageFor(this.owner, this.owner.sentMessage);
	}
	
	private final GameScreen owner;

	StartAction(GameScreen owner) {
		this.owner = owner;
	}
}
