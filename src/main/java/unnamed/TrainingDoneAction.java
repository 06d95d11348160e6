package unnamed;

/**
 * Resets the battle stage, notifies the server and refreshes the room view.
 */
final class TrainingDoneAction implements Callback {

   private BattleScreen battle;

   TrainingDoneAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The stage and training mode are cleared before state 1 is sent, and the room view refreshes last.
      this.battle.stage = 0;
      this.battle.trainingMode = false;
      Network.get(this.battle.slot).endTraining((byte)1);
      UserListScreen.roomScreens[this.battle.slot].refreshSlots();
   }
}
