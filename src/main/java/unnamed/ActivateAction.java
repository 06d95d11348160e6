package unnamed;

final class ActivateAction implements Callback {
    private RoomScreen screen;


    ActivateAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Opens the consumables shop over this room; back returns to the room.
        UserListScreen.shopScreens[this.screen.slot].enter(this.screen);
    }
}
