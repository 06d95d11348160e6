package unnamed;

/**
 * Moves the battle screen to stage 2.
 */
final class SetStateTwoAction implements Callback {

   private OpenSubMenuAction parent;

   SetStateTwoAction(OpenSubMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // The battle is reached through the parent chain; no direct reference is kept.
      OpenSubMenuAction subMenu = this.parent;
      OpenLobbyAction lobby = subMenu.parent;
      lobby.battle.stage = 2;
   }
}
