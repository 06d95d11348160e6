package unnamed;

/**
 * Opens the item menu when it is the local player's turn.
 */
final class BattleItemMenuAction implements Callback {

   private BattleScreen battle;

   BattleItemMenuAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // When another unit holds the turn, nothing happens and no message is shown.
      if(this.battle.squad.isCurrentTurn()) {
         BattleScreen.setItemMenu(this.battle, true);
      }
   }
}
