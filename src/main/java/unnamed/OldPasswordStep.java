/*
 * Step one of the password change chain. An empty entry shows a warning with a retry. Otherwise
 * the text becomes values[0], and the input dialog is shown again with labels[1], handing both
 * arrays to NewPasswordStep.
 */
package unnamed;

import coreLG.GameCanvas;

final class OldPasswordStep implements Callback {
    final TeamSelectMenu menu;
    private final String[] values;
    private final String[] labels;

    OldPasswordStep(TeamSelectMenu m, String[] v, String[] l) {
        this.menu = m;
        this.values = v;
        this.labels = l;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.warnOldPasswordEmpty(), new OldPasswordRetryCallback(this));
            return;
        }
        this.values[0] = GameCanvas.inputDialog.textField.getText();
        GameCanvas.inputDialog.show(this.labels[1], 
            new NewPasswordStep(this, this.values, this.labels), new NewPasswordCancelCallback(this), 2);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
