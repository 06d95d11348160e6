package unnamed;

import coreLG.GameCanvas;

final class CloseScreenAction implements Callback
{

    CloseScreenAction (final CardPurchaseAction cardPurchaseAction) {
    }

    /**
     * Cancel path of the second card prompt; only closes the open dialog.
     */
    public final void run() {
        GameCanvas.closeDialog();
    }
}
