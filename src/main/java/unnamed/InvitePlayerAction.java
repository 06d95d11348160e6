package unnamed;

import coreLG.GameCanvas;

/**
 * Invites the chosen player, or tells that the player is not available.
 */
final class InvitePlayerAction implements Callback {

   private ShowPlayerListAction parent;
   private final UnitData player;

   InvitePlayerAction(ShowPlayerListAction parent, UnitData player) {
      this.parent = parent;
      this.player = player;
   }

   public final void run() {
      // A selected player gets a busy message instead, and no invite is sent.
      if(this.player.selected) {
         GameCanvas.showMessage(Strings.playerBusyText());
      } else {
         Network.get(this.parent.owner.owner.slot).kickFromBoard(this.player.index);
      }
   }
}
