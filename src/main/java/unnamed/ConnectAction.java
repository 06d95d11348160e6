package unnamed;

final class ConnectAction implements Callback {
    private RoomScreen screen;


    ConnectAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Sends on this room's connection, then shows a message.
     */
    public final void run() {
        Network.forIndex(this.screen.roomIndex).send(true, -1);
        coreLG.game.showMessage(Strings.disconnectingText());
    }
}
