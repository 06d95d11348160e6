package unnamed;

import coreLG.GameCanvas;

/**
 * Asks the first question of the two-step prompt.
 */
final class TrainingChargePromptAction implements Callback {

   final BattleScreen battle;

   TrainingChargePromptAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The callback passed here asks the second question.
      GameCanvas.showConfirm(Strings.trainingPowerHint(), new TrainingTargetPromptAction(this));
   }
}
