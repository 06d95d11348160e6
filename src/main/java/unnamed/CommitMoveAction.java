package unnamed;

/**
 * Stores the active unit's position, stops the turn timer and uses up one action.
 */
final class CommitMoveAction implements Callback {

   private BattleScreen battle;

   CommitMoveAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // Saving the position lets setNextPlayer restore the active unit to exactly this spot.
      this.battle.squad.units[this.battle.activeUnit].savedX = this.battle.squad.units[this.battle.activeUnit].posX;
      this.battle.squad.units[this.battle.activeUnit].savedY = this.battle.squad.units[this.battle.activeUnit].posY;
      this.battle.turnTimer.stop();
      // Each commit uses exactly one action after the turn timer stops.
      BattleScreen.setActions(this.battle, BattleScreen.getActions(this.battle) - 1);
   }
}
