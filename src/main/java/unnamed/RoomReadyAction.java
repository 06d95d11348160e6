package unnamed;

import coreLG.GameCanvas;

final class RoomReadyAction implements Callback {
    private RoomScreen screen;


    RoomReadyAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        boolean ready;

        // A running timer blocks further presses until it reaches 0.
        if (this.screen.timer != 0) {
            return;
        }
        // ready is true only when the local player is not yet ready; only then are the xu checked
        // against the bet and the timer set to 30.
        if (RoomScreen.getSelfIndex(this.screen) < 0) {
            return;
        }
        if (ready = !((UnitData) this.screen.players.elementAt(RoomScreen.getSelfIndex(this.screen))).selected) {
            if (UserListScreen.ownPlayers[this.screen.slot].xu < RoomScreen.getBet(this.screen)) {
                GameCanvas.showMessage(Strings.shortOfBetText());
                return;
            }
            this.screen.timer = 30;
        }

        GameCanvas.showMessage(Strings.sentText());
        if (ready) {
            // Slot states go out only when ready is true, sent before the flag.
            Network.get(this.screen.slot).sendItemSlots(this.screen.slotStates);
        }
        Network.get(this.screen.slot).sendReadyState(ready);
    }
}
