/*
 * Cancel of the old-password step: slides the menu back in and closes the dialog, ending the
 * password change.
 */
package unnamed;

import coreLG.GameCanvas;

final class OldPasswordCancelCallback implements Callback {
    private TeamSelectMenu menu;

    OldPasswordCancelCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        this.menu.startSlideIn();
        GameCanvas.closeDialog();
    }
}
