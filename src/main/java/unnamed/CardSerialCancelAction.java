/*
 * Cancel callback for the first card-entry prompt; closes the dialog, sending nothing.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardSerialCancelAction implements Callback
{

    CardSerialCancelAction (GameScreen screen) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
