package unnamed;

/**
 * Sets the room size to 2 players.
 */
final class Select1v1Action implements Callback {

   private MatchSizeMenuAction parent;

   Select1v1Action(MatchSizeMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Two single players give 2 players; the session slot comes through the owner chain.
      Network.get(this.parent.owner.owner.owner.slot).setMaxPlayers(2);
   }
}
