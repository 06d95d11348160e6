package unnamed;

import coreLG.GameCanvas;

/**
 * Shows the end dialog and closes the current dialog.
 */
final class FinishBattleAction implements Callback {

   private ChooseActionAction parent;

   FinishBattleAction(ChooseActionAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // The end dialog is shown before the current dialog closes.
      BattleScreen.showEndDialog(this.parent.battle);
      GameCanvas.closeDialog();
   }
}
