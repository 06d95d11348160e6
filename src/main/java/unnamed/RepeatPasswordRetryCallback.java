/*
 * Confirm callback that makes the shared input dialog current again, so the user can retry.
 */
package unnamed;

import coreLG.GameCanvas;

final class RepeatPasswordRetryCallback implements Callback {
    RepeatPasswordRetryCallback(RepeatPasswordStep p) {
    }

    public final void run() {
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
