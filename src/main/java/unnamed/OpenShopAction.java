package unnamed;

final class OpenShopAction implements Callback {
    final ShowItemMenuAction2 owner;

    OpenShopAction(ShowItemMenuAction2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The store screen is opened first, and only then recorded as the current screen.
        coreLG.instance.storeScreen.open(Strings.shopDialogTitle(), new ShopConfirmAction(this), new ShopCancelAction(this), 1);
        coreLG.instance.currentScreen = coreLG.instance.storeScreen;
    }
}
