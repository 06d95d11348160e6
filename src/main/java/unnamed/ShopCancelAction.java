package unnamed;

import coreLG.GameCanvas;

/**
 * Cancel of the shop number prompt opened from the slot panel menu: only closes it.
 */
final class ShopCancelAction implements Callback {
    private OpenShopAction owner;

    ShopCancelAction(OpenShopAction owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
