package unnamed;

import coreLG.GameCanvas;

final class RoomLeaveAction implements Callback {
    private RoomScreen screen;


    RoomLeaveAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UnitData self;


        // A player already selected may go on only when its index equals the host id.
        if (RoomScreen.getSelfIndex(this.screen) >= 0
                && (self = (UnitData) this.screen.players.elementAt(RoomScreen.getSelfIndex(this.screen))).selected
                && self.index != RoomScreen.getHostId(this.screen)) {
            GameCanvas.showMessage(Strings.selectedItemBlockedText());
            return;
        }
        Network.get(this.screen.slot).commit();
        // With no screen behind the room's list, the main menu is shown instead.
        if (UserListScreen.listScreens2[this.screen.slot].previousScreen == null) {
            UserListScreen.teamSelectMenus[this.screen.slot].show();
            return;
        }
        UserListScreen.listScreens2[this.screen.slot].show();
    }
}
