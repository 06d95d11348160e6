package unnamed;

import coreLG.GameCanvas;

final class SubmenuAction implements Callback {
    final MainMenuBuilder parent;


    SubmenuAction(MainMenuBuilder menu) {
        this.parent = menu;
    }

    public final void run() {
        // Opens the quantity prompt and makes the dialog the current screen for input.
        GameCanvas.inputDialog.show(Strings.betPromptText(), new QuantityConfirmAction(this), new CancelAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
