package unnamed;

import coreLG.GameCanvas;

/**
 * Cancel command that only closes the current dialog.
 */
final class CancelAction2 implements Callback {

    CancelAction2(ServerMessageHandler flags) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
