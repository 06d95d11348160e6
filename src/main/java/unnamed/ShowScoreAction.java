package unnamed;

import coreLG.GameCanvas;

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
      Network.get(this.battle.slot).requestScores();
      GameCanvas.showLoading(Strings.waitingText());
   }
}
