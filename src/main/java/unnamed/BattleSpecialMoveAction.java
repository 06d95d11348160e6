/*
 * Sends item 100 on the battle slot's connection, then applies it locally: the current player is
 * disabled and holds item 100.
 */
package unnamed;

/**
 * Sends item 100 and applies it to the current player.
 */
final class BattleSpecialMoveAction implements Callback {

   private BattleScreen battle;

   BattleSpecialMoveAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      Network.get(this.battle.slot).sendItem((byte)100);
      this.battle.squad.getCurrentPlayer().disabled = true;
      this.battle.squad.getCurrentPlayer().itemId = 100;
      this.battle.squad.getCurrentPlayer().displayValue = 0;
      this.battle.squad.getCurrentPlayer().gaugeTarget = 0;
      // Actor.flashEffect is static, so every actor shares it.
      Actor.flashEffect = true;
   }
}
