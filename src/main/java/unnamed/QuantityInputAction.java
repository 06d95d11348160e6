package unnamed;

import coreLG.GameCanvas;

final class QuantityInputAction implements Callback {
    private SecondSubmenuAction parent;


    QuantityInputAction(SecondSubmenuAction submenu) {
        this.parent = submenu;
    }

    public final void run() {
        MenuOpenAction localMenuOpenAction;

        // Commits the raw text unparsed; no number or rank check is made here.
        Network.get((localMenuOpenAction = this.parent.parent.owner).owner.slot).sendBoardPassword(GameCanvas.inputDialog.textField.getText());
        GameCanvas.showMessage(Strings.passwordSetText());
    }
}
