package unnamed;

import coreLG.GameCanvas;

final class ConfirmAction implements Callback {
    private RoomScreen screen;


    ConfirmAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // A rank below the count only warns here; slot states are still sent and finished.
        if (RoomScreen.getCount(this.screen) > UserListScreen.sessions[this.screen.roomIndex].rank) {
            GameCanvas.showMessage(Strings.lowRankWarningText());
        }
        GameCanvas.showMessage(Strings.confirmedText());

        Network.get(this.screen.roomIndex).send(this.screen.slotStates);
        Network.get(this.screen.roomIndex).finish();
    }
}
