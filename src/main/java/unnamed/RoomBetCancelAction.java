/*
 * Cancel key of the bet dialog: it closes the dialog and ignores its parent.
 */
package unnamed;

import coreLG.GameCanvas;

final class RoomBetCancelAction implements Callback {
    RoomBetCancelAction(RoomBetMenuAction parent) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
