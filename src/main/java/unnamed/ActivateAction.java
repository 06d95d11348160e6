package unnamed;

final class ActivateAction implements Callback {
    private RoomScreen screen;


    ActivateAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Hands this screen to the room's controller to activate.
        UserListScreen.roomControllers[this.screen.roomIndex].onActivate(this.screen);
    }
}
