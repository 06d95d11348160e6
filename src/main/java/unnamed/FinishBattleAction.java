package unnamed;

import coreLG.GameCanvas;

/**
 * Closes the current dialog and shows the end dialog.
 */
final class FinishBattleAction implements Callback {

   private BattleLeaveAction parent;

   FinishBattleAction(BattleLeaveAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // The current dialog closes first, so the end dialog stays up.
      GameCanvas.closeDialog();
      BattleScreen.showEndDialog(this.parent.battle);
   }
}
