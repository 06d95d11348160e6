package unnamed;

import coreLG.GameCanvas;

final class RoomInviteListAction implements Callback {
    private RoomScreen screen;


    RoomInviteListAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Asks for the list of players to invite, then shows a message.
     */
    public final void run() {
        Network.get(this.screen.slot).sendInviteRequest(true, -1);
        GameCanvas.showMessage(Strings.pleaseWaitText());
    }
}
