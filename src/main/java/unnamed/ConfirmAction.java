package unnamed;

final class ConfirmAction implements Callback {
    private RoomScreen screen;


    ConfirmAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // A rank below the count only warns here; slot states are still sent and finished.
        if (RoomScreen.getCount(this.screen) > UserListScreen.sessions[this.screen.roomIndex].rank) {
            coreLG.game.showMessage(Strings.lowRankWarningText());
        }
        coreLG.game.showStatus(Strings.confirmedText());

        Network.forIndex(this.screen.roomIndex).send(this.screen.slotStates);
        Network.forIndex(this.screen.roomIndex).finish();
    }
}
