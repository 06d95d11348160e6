package unnamed;

import coreLG.GameCanvas;

final class SecondSubmenuAction implements Callback {
    final MainMenuBuilder parent;


    SecondSubmenuAction(MainMenuBuilder menu) {
        this.parent = menu;
    }

    public final void run() {
        // Reuses the menu label as prompt; last argument is 3, against 1 in SubmenuAction.
        GameCanvas.inputDialog.show(Strings.passwordMenuText(), new QuantityInputAction(this), new CloseAction(this), 3);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
