package unnamed;

final class QuantityInputAction implements Callback {
    private SecondSubmenuAction parent;


    QuantityInputAction(SecondSubmenuAction submenu) {
        this.parent = submenu;
    }

    public final void run() {
        MenuOpenAction localMenuOpenAction;

        // Commits the raw text unparsed; no number or rank check is made here.
        Network.forIndex((localMenuOpenAction = this.parent.parent.owner).owner.roomIndex).commit(coreLG.game.inputDialog.textField.getText());
        coreLG.game.showMessage(Strings.quantityConfirmedText());
    }
}
