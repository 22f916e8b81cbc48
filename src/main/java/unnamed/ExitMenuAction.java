/*
 * Menu action that ends the application by asking the MIDlet to destroy itself unconditionally.
 */
package unnamed;

import Core.GMain;

final class ExitMenuAction implements Core.Action {
   private final MenuScreen menu;

   ExitMenuAction(final MenuScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      GMain.gMidlet.destroyApp(true);
   }
}
