package unnamed;

import coreLG.GameCanvas;

final class ConnectAction implements Callback {
    private RoomScreen screen;


    ConnectAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Sends on this room's connection, then shows a message.
     */
    public final void run() {
        Network.get(this.screen.slot).sendInviteRequest(true, -1);
        GameCanvas.showMessage(Strings.pleaseWaitText());
    }
}
