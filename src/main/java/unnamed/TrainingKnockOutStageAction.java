package unnamed;

/**
 * Moves the battle screen to stage 3.
 */
final class TrainingKnockOutStageAction implements Callback {

   private BattleScreen battle;

   TrainingKnockOutStageAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // Only the local stage changes; nothing is sent here.
      this.battle.stage = 3;
   }
}
