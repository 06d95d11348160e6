package unnamed;

import coreLG.GameCanvas;

final class OpenShopAction implements Callback {
    final SlotPanelItemMenuAction owner;

    OpenShopAction(SlotPanelItemMenuAction owner) {
        this.owner = owner;
    }

    public final void run() {
        // The shop number prompt is shown first, and only then recorded as the current dialog.
        GameCanvas.inputDialog.show(Strings.shopDialogTitle(), new ShopConfirmAction(this), new ShopCancelAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
