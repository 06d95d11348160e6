package unnamed;

import coreLG.GameCanvas;

/**
 * Only closes the options dialog.
 */
final class ManageOptionsCloseCallback implements Callback {
    ManageOptionsCloseCallback(TeamSelectMenu menu) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
