/*
 * Cancel of the new-password step: slides the menu back in and closes the dialog, ending the
 * password change.
 */
package unnamed;

import coreLG.GameCanvas;

final class NewPasswordCancelCallback implements Callback {
    private OldPasswordStep parent;

    NewPasswordCancelCallback(OldPasswordStep p) {
        this.parent = p;
    }

    public final void run() {
        this.parent.menu.startSlideIn();
        GameCanvas.closeDialog();
    }
}
