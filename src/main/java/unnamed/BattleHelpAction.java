package unnamed;

/**
 * Opens the player's panel for the battle screen.
 */
final class BattleHelpAction implements Callback {

   private BattleScreen battle;

   BattleHelpAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The panel is chosen by the battle's player index.
      UserListScreen.helpScreens[this.battle.slot].enter(this.battle);
   }
}
