package unnamed;

import coreLG.GameCanvas;

/**
 * First of three input prompts. Empty input warns and returns. The values array is shared, so each
 * step fills its own slot.
 */
final class FirstNameStep implements Callback {
    final TeamSelectMenu menu;
    private final String[] values;
    private final String[] labels;

    FirstNameStep(TeamSelectMenu m, String[] v, String[] l) {
        this.menu = m;
        this.values = v;
        this.labels = l;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.warnOldPasswordEmpty(), new FirstNameDoneCallback(this));
            return;
        }
        this.values[0] = GameCanvas.inputDialog.textField.getText();
        GameCanvas.inputDialog.show(this.labels[1], 
            new SecondNameStep(this, this.values, this.labels), new FirstNameCancelCallback(this), 2);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
