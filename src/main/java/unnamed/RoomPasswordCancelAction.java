/*
 * Cancel key of the room password dialog: it only closes the dialog and keeps no parent.
 */
package unnamed;

import coreLG.GameCanvas;

final class RoomPasswordCancelAction implements Callback {
    RoomPasswordCancelAction(RoomPasswordMenuAction parent) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
