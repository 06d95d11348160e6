package unnamed;

/**
 * Sets the room size to 6 players.
 */
final class Select3v3Action implements Callback {

   private MatchSizeMenuAction parent;

   Select3v3Action(MatchSizeMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Two teams of three give 6 players; the session slot comes through the owner chain.
      Network.get(this.parent.owner.owner.owner.slot).setMaxPlayers(6);
   }
}
