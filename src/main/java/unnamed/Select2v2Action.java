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
      MatchSizeMenuAction menu = this.parent;
      MainMenuBuilder builder = menu.owner;
      int playerIndex = builder.owner.owner.slot;
      // Two teams of two give 4 players; the player index comes through the owner chain.
      Network.get(playerIndex).setMaxPlayers(4);
   }
}
