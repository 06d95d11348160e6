package unnamed;

import coreLG.GameCanvas;

/**
 * Leaves the battle: ends the training at once, or asks for confirmation first.
 */
final class BattleLeaveAction implements Callback {

   final BattleScreen battle;

   BattleLeaveAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // In training (trainingMode) it only sends state 1 and ends the training; no prompt appears.
      if(this.battle.trainingMode) {
         Network.get(this.battle.slot).endTraining((byte)1);
         this.battle.trainingMode = false;
      } else if(this.battle.squad.units[this.battle.activeUnit].state == 5) {
         GameCanvas.showConfirm(Strings.finishPrompt(), new FinishBattleAction(this));
      } else {
         GameCanvas.showConfirm(Strings.leaveBattlePrompt(), new BattleLeaveConfirmedAction(this));
      }
   }
}
