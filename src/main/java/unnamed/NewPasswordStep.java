/*
 * Second password-change step: an empty entry brings up a confirm prompt, otherwise the text goes
 * into values[1] and the input dialog asks for labels[2].
 */
package unnamed;

import coreLG.GameCanvas;

final class NewPasswordStep implements Callback {
    final OldPasswordStep parent;
    private final String[] values;
    private final String[] labels;

    NewPasswordStep(OldPasswordStep p, String[] v, String[] l) {
        this.parent = p;
        this.values = v;
        this.labels = l;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.warnNewPasswordEmpty(), new NewPasswordRetryCallback(this));
            return;
        }
        // The same values array is handed on to RepeatPasswordStep, so it can read this entry.
        this.values[1] = GameCanvas.inputDialog.textField.getText();
        GameCanvas.inputDialog.show(this.labels[2], 
            new RepeatPasswordStep(this, this.values),
            new RepeatPasswordCancelCallback(this), 2);
    }
}
