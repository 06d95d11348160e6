package unnamed;

import coreLG.GameCanvas;

/**
 * Asks the second question of the two-step prompt.
 */
final class TrainingTargetPromptAction implements Callback {

   final TrainingChargePromptAction parent;

   TrainingTargetPromptAction(TrainingChargePromptAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // The chained action reaches the battle through this parent.
      GameCanvas.showConfirm(Strings.trainingHitHint(), new TrainingShootStageAction(this));
   }
}
