/*
 * When SlotPanel.isFromMenu is set, shows loading text and requests the session's own player by
 * id; otherwise shows that session's slot screen.
 */
package unnamed;

import coreLG.GameCanvas;

final class FromMenuAction implements Callback {
    private SlotPanel owner;

    FromMenuAction(SlotPanel owner) {
        this.owner = owner;
    }

    public final void run() {
        if (SlotPanel.isFromMenu) {
            GameCanvas.showMessage(Strings.loadingInfoText());
            Network.get(this.owner.sessionIndex).requestUser(UserListScreen.ownPlayers[this.owner.sessionIndex].id);
            // Clearing the flag makes SlotPanelShowScreenAction pick slotScreens the next time it
            // runs.
            SlotPanel.useAltScreen = false;
        } else {
            UserListScreen.slotScreens[this.owner.sessionIndex].show();
        }
    }
}
