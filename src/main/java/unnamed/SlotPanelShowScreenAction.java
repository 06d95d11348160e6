/*
 * Shows the session's screen from altSlotScreens when SlotPanel.useAltScreen is set, otherwise
 * from slotScreens; FromMenuAction clears that flag.
 */
package unnamed;

final class SlotPanelShowScreenAction implements Callback {
    private SlotPanel owner;

    SlotPanelShowScreenAction(SlotPanel owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!SlotPanel.useAltScreen) {
            UserListScreen.slotScreens[this.owner.sessionIndex].show();
        } else {
            UserListScreen.altSlotScreens[this.owner.sessionIndex].show();
        }
    }
}
