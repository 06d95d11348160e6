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
      MatchSizeMenuAction menu = this.parent;
      MainMenuBuilder builder = menu.owner;
      int playerIndex = builder.owner.owner.slot;
      // Two teams of three give 6 players; the player index comes through the owner chain.
      Network.get(playerIndex).setMaxPlayers(6);
   }
}
