package unnamed;

/**
 * Sets the room size to 8 players.
 */
final class Select4v4Action implements Callback {

   private MatchSizeMenuAction parent;

   Select4v4Action(MatchSizeMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Two teams of four give 8 players; the session slot comes through the owner chain.
      Network.get(this.parent.owner.owner.owner.slot).setMaxPlayers(8);
   }
}
