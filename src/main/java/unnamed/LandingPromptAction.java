package unnamed;

/**
 * Tutorial stage 0 answered: the unit has landed, so the battle screen moves to stage 1 (walk).
 */
final class LandingPromptAction implements Callback {

   private BattleScreen battle;

   LandingPromptAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // Stage 1 waits until the unit has walked more than 20 steps.
      this.battle.stage = 1;
   }
}
