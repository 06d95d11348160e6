package unnamed;

import coreLG.GameCanvas;

/**
 * Asks the server for a player's info and shows a waiting message.
 */
final class RoomPlayerInfoAction implements Callback {

   private RoomScreen parent;
   private final UnitData player;

   RoomPlayerInfoAction(RoomScreen parent, UnitData player) {
      this.parent = parent;
      this.player = player;
   }

   public final void run() {
      // The request is keyed by the player's index, not by slot position.
      Network.get(this.parent.slot).requestPlayerInfo(this.player.id);
      GameCanvas.showLoading(Strings.waitingText());
   }
}
