/*
 * Sends gift command -2 over the menu slot's network, then removes the menu's right and centre
 * commands.
 */
package unnamed;

final class GiftDoneAction implements Callback {
    private GiftMenu menu;

    GiftDoneAction(GiftMenu menu) {
        this.menu = menu;
    }

    public final void run() {
        Network.get(this.menu.slot).sendGiftCommand(-2);
        this.menu.rightCommand = null;
        this.menu.centerCommand = null;
    }
}
