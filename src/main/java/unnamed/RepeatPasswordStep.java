/*
 * Final step of the password change chain. An empty entry shows a warning whose retry callback
 * makes the input dialog current again. Otherwise the repeat goes into values[2] and the menu
 * slides in. The old and new passwords are sent only if the repeat equals values[1]; on a
 * mismatch, a warning message is shown and nothing is sent.
 */
package unnamed;

import coreLG.GameCanvas;

final class RepeatPasswordStep implements Callback {
    private NewPasswordStep parent;
    private final String[] values;

    RepeatPasswordStep(NewPasswordStep p, String[] v) {
        this.parent = p;
        this.values = v;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.warnRepeatPasswordEmpty(), new RepeatPasswordRetryCallback(this));
            return;
        }
        this.values[2] = GameCanvas.inputDialog.textField.getText();
        // The menu shows again behind the message, as on cancel (NewPasswordCancelCallback).
        (this.parent.parent).menu.startSlideIn();
        if (this.values[2].equals(this.values[1])) {
            Network.get((this.parent.parent).menu.slot).sendPasswordChange(this.values[0], this.values[1]);
            GameCanvas.closeDialog();
            GameCanvas.showMessage(Strings.textWaiting());
        } else {
            GameCanvas.showMessage(Strings.warnMismatch());
        }
    }
}
