package unnamed;

import coreLG.GameCanvas;

final class RoomFriendListAction implements Callback {
    private RoomScreen screen;


    RoomFriendListAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Asks for the friend list (to invite from), then shows a status line.
     */
    public final void run() {
        Network.get(this.screen.slot).refreshFriendList();
        GameCanvas.showMessage(Strings.pleaseWaitText());
    }
}
