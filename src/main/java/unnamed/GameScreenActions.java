/*
 * Action that submits the entered name, moves the game screen to state 5, then submits the score.
 */
package unnamed;

final class GameScreenActions implements Core.Action {
   private final GameScreen screen;

   GameScreenActions(final GameScreen screen) {
      this.screen = screen;
   }

   /**
    * The name is submitted before the state change and the score after it.
    */
   public final void run() {
      this.screen.submitName();
      this.screen.state = 5;
      this.screen.submitScore();
   }
}
