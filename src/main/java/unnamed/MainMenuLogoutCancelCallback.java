/*
 * Cancel command of the logout prompt; it closes the dialog without sending any request.
 */
package unnamed;

import coreLG.GameCanvas;

/**
 * Only closes the logout dialog.
 */
final class MainMenuLogoutCancelCallback implements Callback {
    MainMenuLogoutCancelCallback(TeamSelectMenu menu) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
