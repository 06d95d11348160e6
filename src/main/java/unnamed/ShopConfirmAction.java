package unnamed;

import coreLG.GameCanvas;

/**
 * OK of the shop number prompt opened from the slot panel menu: sends the typed amount for the
 * panel's session (0 for an empty or non-numeric field) and closes the prompt; the server answers.
 */
final class ShopConfirmAction implements Callback {
    private OpenShopAction owner;

    ShopConfirmAction(OpenShopAction owner) {
        this.owner = owner;
    }

    public final void run() {
        String text = GameCanvas.inputDialog.textField.getText();
        int amount = 0;
        try {
            amount = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        GameCanvas.closeDialog();
        Network.get(this.owner.owner.owner.sessionIndex).sendShopAmount(amount);
        GameCanvas.showMessage(Strings.requestSent());
    }
}
