package unnamed;

import coreLG.GameCanvas;

final class SelectItemAction implements Callback {
    private RoomScreen screen;


    SelectItemAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UnitData localUnit;


        // A player already selected may go on only when its index equals the current id.
        if (RoomScreen.getSelfIndex(this.screen) >= 0
                && (localUnit = (UnitData) this.screen.players.elementAt(RoomScreen.getSelfIndex(this.screen))).selected
                && localUnit.index != RoomScreen.getCurrentId(this.screen)) {
            GameCanvas.showMessage(Strings.unreadyBeforeLeavingText());
            return;
        }
        Network.get(this.screen.slot).leaveBoard();
        // With no screen behind the room's list, the room's game screen is entered instead.
        if (UserListScreen.boardListScreens[this.screen.slot].previousScreen == null) {
            UserListScreen.teamSelectMenus[this.screen.slot].show();
            return;
        }
        UserListScreen.boardListScreens[this.screen.slot].show();
    }
}
