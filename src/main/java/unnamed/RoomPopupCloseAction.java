/*
 * Closes the room screen's popup by clearing its popup flag through RoomScreen.setPopupOpen.
 */
package unnamed;

final class RoomPopupCloseAction implements Callback {
    private RoomScreen screen;


    RoomPopupCloseAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        RoomScreen.setPopupOpen(this.screen, false);
    }
}
