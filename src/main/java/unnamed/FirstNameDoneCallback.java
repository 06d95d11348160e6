package unnamed;

import coreLG.GameCanvas;

/**
 * After the warning, makes the input dialog current again for another try.
 */
final class FirstNameDoneCallback implements Callback {
    FirstNameDoneCallback(FirstNameStep step) {
    }

    public final void execute() {
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
