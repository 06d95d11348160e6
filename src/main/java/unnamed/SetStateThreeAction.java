package unnamed;

/**
 * Moves the battle screen to stage 3.
 */
final class SetStateThreeAction implements Callback {

   private BattleScreen battle;

   SetStateThreeAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // Only the local stage changes; nothing is sent here.
      this.battle.stage = 3;
   }
}
