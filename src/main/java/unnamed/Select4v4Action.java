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
      MatchSizeMenuAction menu = this.parent;
      MainMenuBuilder builder = menu.owner;
      int playerIndex = builder.owner.owner.slot;
      // Two teams of four give 8 players; the player index comes through the owner chain.
      Network.get(playerIndex).setMaxPlayers(8);
   }
}
