package unnamed;

final class GiftMenuBackAction implements Callback {
    private GiftMenu menu;

    GiftMenuBackAction(GiftMenu menu) {
        this.menu = menu;
    }

    public final void run() {
        // When locked, this returns to the parent screen, or to the slot's user screen. Otherwise
        // it sends -2, the same done code as GiftDoneAction.
        if (this.menu.locked) {
            if (this.menu.previousScreen != null) this.menu.previousScreen.show();
            else UserListScreen.teamSelectMenus[this.menu.slot].show();
        } else {
            Network.get(this.menu.slot).sendGiftCommand(-2);
        }
    }
}
