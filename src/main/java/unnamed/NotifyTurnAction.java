package unnamed;

/**
 * Opens the player's panel for the battle screen.
 */
final class NotifyTurnAction implements Callback {

   private BattleScreen battle;

   NotifyTurnAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The panel is chosen by the battle's player index.
      UserListScreen.helpScreens[this.battle.slot].enter(this.battle);
   }
}
