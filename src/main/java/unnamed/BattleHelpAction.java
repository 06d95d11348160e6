package unnamed;

/**
 * Opens the help screen over the battle screen.
 */
final class BattleHelpAction implements Callback {

   private BattleScreen battle;

   BattleHelpAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The help screen is the one of the battle's slot.
      UserListScreen.helpScreens[this.battle.slot].enter(this.battle);
   }
}
