/*
 * Confirm callback of the empty-second-field warning; makes the shared input dialog current again.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardPinRetryAction implements Callback {

    CardPinRetryAction (final CardPinAction pinAction) {
    }

    public final void run() {
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
