package unnamed;

import coreLG.GameCanvas;

final class RestoreMainScreenAction implements Callback {

    RestoreMainScreenAction (final CardPurchaseAction cardPurchaseAction) {
    }

    /**
     * Makes the input dialog current again so the first field can be retried.
     */
    public final void run() {
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
