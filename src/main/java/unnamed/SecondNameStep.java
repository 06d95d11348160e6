package unnamed;

import coreLG.GameCanvas;

/**
 * Second of three input prompts. Empty input warns and returns, otherwise it stores values[1] and
 * asks for the repeat.
 */
final class SecondNameStep implements Callback {
    final FirstNameStep parent;
    private final String[] newValues;
    private final String[] labels;

    SecondNameStep(FirstNameStep p, String[] v, String[] l) {
        this.parent = p;
        this.newValues = v;
        this.labels = l;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.warnNewPasswordEmpty(), new SecondNameDoneCallback(this));
            return;
        }
        this.newValues[1] = GameCanvas.inputDialog.textField.getText();
        GameCanvas.inputDialog.show(this.labels[2], 
            new ConfirmNameStep(this, this.newValues),
            new SecondNameCancelCallback(this), 2);
    }
}
