/*
 * Menu action that tells its menu to switch to scene 3.
 */
package unnamed;

final class StartMenuAction implements Core.Action {
   private final MenuScreen menu;

   StartMenuAction(final MenuScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      this.menu.switchScene((short)3);
   }
}
