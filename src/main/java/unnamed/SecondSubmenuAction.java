package unnamed;

final class SecondSubmenuAction implements Callback {
    final MainMenuBuilder parent;


    SecondSubmenuAction(MainMenuBuilder menu) {
        this.parent = menu;
    }

    public final void run() {
        // Reuses the menu label as prompt; last argument is 3, against 1 in SubmenuAction.
        coreLG.game.inputDialog.open(Strings.secondMenuText(), new QuantityInputAction(this), new CloseAction(this), 3);
        coreLG.game.currentScreen = coreLG.game.inputDialog;
    }
}
