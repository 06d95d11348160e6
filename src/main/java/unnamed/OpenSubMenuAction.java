package unnamed;

import coreLG.GameCanvas;

/**
 * Asks the second question of the two-step prompt.
 */
final class OpenSubMenuAction implements Callback {

   final OpenLobbyAction parent;

   OpenSubMenuAction(OpenLobbyAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // The chained action reaches the battle through this parent.
      GameCanvas.showConfirm(Strings.trainingHitHint(), new SetStateTwoAction(this));
   }
}
