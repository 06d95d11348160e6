package unnamed;

import coreLG.GameCanvas;

/**
 * Kicks the chosen player, or tells that the player is not available.
 */
final class RoomKickAction implements Callback {

   private RoomKickMenuAction parent;
   private final UnitData player;

   RoomKickAction(RoomKickMenuAction parent, UnitData player) {
      this.parent = parent;
      this.player = player;
   }

   public final void run() {
      // A selected player gets a busy message instead, and no kick is sent.
      if(this.player.selected) {
         GameCanvas.showMessage(Strings.playerBusyText());
      } else {
         Network.get(this.parent.owner.owner.slot).kickFromBoard(this.player.id);
      }
   }
}
