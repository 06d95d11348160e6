package unnamed;

import coreLG.GameCanvas;

final class StartTurnAction implements Callback {
    private RoomScreen screen;


    StartTurnAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        boolean state;

        // A running timer blocks further presses until it reaches 0.
        if (this.screen.timer != 0) {
            return;
        }
        // state is true only when the local player is not yet selected; only then is rank checked
        // and the timer set to 30.
        if (RoomScreen.getSelfIndex(this.screen) < 0) {
            return;
        }
        if (state = !((UnitData) this.screen.players.elementAt(RoomScreen.getSelfIndex(this.screen))).selected) {
            if (UserListScreen.sessions[this.screen.slot].rank < RoomScreen.getCount(this.screen)) {
                GameCanvas.showMessage(Strings.insufficientRankText());
                return;
            }
            this.screen.timer = 30;
        }

        GameCanvas.showMessage(Strings.sentText());
        if (state) {
            // Slot states go out only when state is true, sent before the flag.
            Network.get(this.screen.slot).sendItemSlots(this.screen.slotStates);
        }
        Network.get(this.screen.slot).sendReadyState(state);
    }
}
