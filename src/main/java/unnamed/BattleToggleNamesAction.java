package unnamed;

/**
 * Toggles whether the battle draws the units' names (BattleScreen.showNames).
 */
final class BattleToggleNamesAction implements Callback {

   /**
    * The battle argument is ignored; the flag is static and shared.
    */
   BattleToggleNamesAction(BattleScreen battle) {}

   public final void run() {
      BattleScreen.showNames = !BattleScreen.showNames;
   }
}
