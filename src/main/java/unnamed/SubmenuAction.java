package unnamed;

final class SubmenuAction implements Callback {
    final MainMenuBuilder parent;


    SubmenuAction(MainMenuBuilder menu) {
        this.parent = menu;
    }

    public final void run() {
        // Opens the quantity prompt and makes the dialog the current screen for input.
        coreLG.game.inputDialog.open(Strings.quantityPromptText(), new QuantityConfirmAction(this), new CancelAction(this), 1);
        coreLG.game.currentScreen = coreLG.game.inputDialog;
    }
}
