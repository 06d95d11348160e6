package unnamed;

import coreLG.GameCanvas;

/**
 * Asks the server to remove a player and shows a waiting message.
 */
final class RemovePlayerAction implements Callback {

   private RoomScreen parent;
   private final UnitData player;

   RemovePlayerAction(RoomScreen parent, UnitData player) {
      this.parent = parent;
      this.player = player;
   }

   public final void run() {
      // The kick is keyed by the player's index, not by slot position.
      Network.get(this.parent.slot).requestPlayerInfo(this.player.index);
      GameCanvas.showLoading(Strings.waitingText());
   }
}
