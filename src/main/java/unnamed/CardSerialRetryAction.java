/*
 * Confirm callback of the empty-first-field warning; makes the shared input dialog current again.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardSerialRetryAction implements Callback {

    CardSerialRetryAction (final CardSerialAction serialAction) {
    }

    public final void run() {
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
