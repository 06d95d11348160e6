package unnamed;

import coreLG.GameCanvas;

final class DisconnectAction implements Callback {
    private RoomScreen screen;


    DisconnectAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Disconnects this room's connection, then shows a status line.
     */
    public final void run() {
        Network.get(this.screen.slot).refreshFriendList();
        GameCanvas.showMessage(Strings.pleaseWaitText());
    }
}
