package unnamed;

import coreLG.GameCanvas;

/**
 * Cancel command that only closes the current dialog.
 */
final class ApplyChangeCancelAction implements Callback {

    ApplyChangeCancelAction(ServerMessageHandler handler) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
