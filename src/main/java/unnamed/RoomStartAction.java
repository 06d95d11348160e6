package unnamed;

import coreLG.GameCanvas;

final class RoomStartAction implements Callback {
    private RoomScreen screen;


    RoomStartAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Starting needs the bet in the host's own xu, as for the ready key (RoomReadyAction).
        if (RoomScreen.getBet(this.screen) > UserListScreen.ownPlayers[this.screen.slot].xu) {
            GameCanvas.showMessage(Strings.someoneShortOfBetText());
            return;
        }
        GameCanvas.showMessage(Strings.startingText());

        Network.get(this.screen.slot).sendItemSlots(this.screen.slotStates);
        Network.get(this.screen.slot).startBattle();
    }
}
