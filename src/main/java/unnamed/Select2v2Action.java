package unnamed;

/**
 * Sets the room size to 4 players.
 */
final class Select2v2Action implements Callback {

   private MatchSizeMenuAction parent;

   Select2v2Action(MatchSizeMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Two teams of two give 4 players; the session slot comes through the owner chain.
      Network.get(this.parent.owner.owner.owner.slot).setMaxPlayers(4);
   }
}
