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
      MatchSizeMenuAction menu = this.parent;
      MainMenuBuilder builder = menu.owner;
      int playerIndex = builder.owner.owner.slot;
      // Two single players give 2 players; the player index comes through the owner chain.
      Network.get(playerIndex).setMaxPlayers(2);
   }
}
