package unnamed;

final class ToggleAction implements Callback {
    private RoomScreen screen;


    ToggleAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Clears this screen's popup, passing false as the flag.
        RoomScreen.clearPopup(this.screen, false);
    }
}
