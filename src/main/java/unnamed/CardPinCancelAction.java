/*
 * Cancel callback for the second card-entry prompt; closes the dialog without sending.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardPinCancelAction implements Callback
{

    CardPinCancelAction (final CardSerialAction serialAction) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
