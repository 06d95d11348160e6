/*
 * Callback handed to GameCanvas.showConfirm by TrainingTargetPromptAction; running it sets the
 * training battle's stage to 2.
 */
package unnamed;

/**
 * Moves the battle screen to stage 2.
 */
final class TrainingShootStageAction implements Callback {

   private TrainingTargetPromptAction parent;

   TrainingShootStageAction(TrainingTargetPromptAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Reaches the battle through the parent TrainingTargetPromptAction and then its
      // TrainingChargePromptAction parent.
      this.parent.parent.battle.stage = 2;
   }
}
