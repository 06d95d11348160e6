package unnamed;

import coreLG.GameCanvas;

/**
 * Battle menu "wait": after a confirmation the local unit gives up the rest of its turn. The first
 * run asks; the confirmed copy ends the turn.
 */
final class ConfirmWaitAction implements Callback {

   private BattleScreen battle;
   private boolean confirmed;

   ConfirmWaitAction(BattleScreen battle) {
      this.battle = battle;
   }

   private ConfirmWaitAction(BattleScreen battle, boolean confirmed) {
      this.battle = battle;
      this.confirmed = confirmed;
   }

   public final void run() {
      if (!this.confirmed) {
         GameCanvas.showConfirm(Strings.menuSkipTurn(), new ConfirmWaitAction(this.battle, true));
         return;
      }
      // Only while it is still the local unit's turn and nothing is in flight.
      if (!this.battle.squad.isCurrentTurn() || this.battle.shots.active) return;
      Actor unit = this.battle.squad.units[this.battle.activeUnit];
      if (unit == null) return;
      unit.inputEnabled = false;
      this.battle.turnTimer.stop();
      Network.get(this.battle.slot).skipTurn();
   }
}
