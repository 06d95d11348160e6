package unnamed;

/**
 * Toggles the global battle flag.
 */
final class ToggleFlagAction implements Callback {

   /**
    * The battle argument is ignored; the flag is static and shared.
    */
   ToggleFlagAction(BattleScreen battle) {}

   public final void run() {
      BattleScreen.battleStarted = !BattleScreen.battleStarted;
   }
}
