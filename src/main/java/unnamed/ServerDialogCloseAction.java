/*
 * Close command of the server dialog; it only closes the current dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class ServerDialogCloseAction implements Callback {
    ServerDialogCloseAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
