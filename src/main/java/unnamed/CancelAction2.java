package unnamed;

import coreLG.GameCanvas;

/**
 * Cancel command that only closes the current dialog.
 */
final class CancelAction2 implements Callback {

    CancelAction2(PlayerFlags flags) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
