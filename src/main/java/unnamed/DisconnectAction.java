package unnamed;

final class DisconnectAction implements Callback {
    private RoomScreen screen;


    DisconnectAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Disconnects this room's connection, then shows a status line.
     */
    public final void run() {
        Network.forIndex(this.screen.roomIndex).disconnect();
        coreLG.game.showStatus(Strings.disconnectingText());
    }
}
