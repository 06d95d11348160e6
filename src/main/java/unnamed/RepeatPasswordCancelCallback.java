/*
 * Cancel of the repeat-password step: reaches the menu through NewPasswordStep's parent
 * OldPasswordStep, slides it in and closes the dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class RepeatPasswordCancelCallback implements Callback {
    private NewPasswordStep parent;

    RepeatPasswordCancelCallback(NewPasswordStep p) {
        this.parent = p;
    }

    public final void run() {
        (this.parent.parent).menu.startSlideIn();
        GameCanvas.closeDialog();
    }
}
