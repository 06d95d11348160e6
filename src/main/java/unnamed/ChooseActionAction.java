package unnamed;

import coreLG.GameCanvas;

/**
 * Ends the local turn, or asks for confirmation of the next action.
 */
final class ChooseActionAction implements Callback {

   final BattleScreen battle;

   ChooseActionAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // On the local turn it only sends state 1 and ends the turn; no prompt appears.
      if(this.battle.isMyTurn) {
         Network.get(this.battle.slot).sendState((byte)1);
         this.battle.isMyTurn = false;
      } else if(this.battle.squad.units[this.battle.activeUnit].state == 5) {
         GameCanvas.showConfirm(Strings.finishPrompt(), new FinishBattleAction(this));
      } else {
         GameCanvas.showConfirm(Strings.actionPrompt(), new ConfirmTurnAction(this));
      }
   }
}
