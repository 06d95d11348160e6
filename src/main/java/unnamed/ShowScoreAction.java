package unnamed;

/**
 * Requests the scores and shows a waiting message.
 */
final class ShowScoreAction implements Callback {

   private BattleScreen battle;

   ShowScoreAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      // The score request is sent before the waiting message appears.
      Network.forPlayer(this.battle.playerIndex).requestScores();
      coreLG.instance.showWaiting(Strings.waitingText());
   }
}
