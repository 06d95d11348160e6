package unnamed;

final class RoomShopAction implements Callback {
    private RoomScreen screen;


    RoomShopAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Opens the consumables shop over this room; back returns to the room.
        UserListScreen.shopScreens[this.screen.slot].enter(this.screen);
    }
}
