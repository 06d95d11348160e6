package unnamed;

import coreLG.GameCanvas;

/**
 * Confirmed "leave battle" while the local unit is alive: leaves the board and returns to the board
 * list, or to the main menu when there is none.
 */
final class BattleLeaveConfirmedAction implements Callback {

   private BattleLeaveAction parent;

   BattleLeaveConfirmedAction(BattleLeaveAction parent) {
      this.parent = parent;
   }

   public final void run() {
      BattleScreen battle = this.parent.battle;
      int slot = battle.slot;
      GameCanvas.closeDialog();
      // Leaving the board during the match; the others get 14 and drop the unit.
      Network.get(slot).leaveBoard();
      UserListScreen.roomScreens[slot].refreshSlots();
      if (UserListScreen.boardListScreens[slot].previousScreen == null) {
         UserListScreen.teamSelectMenus[slot].show();
      } else {
         UserListScreen.boardListScreens[slot].show();
      }
   }
}
