/*
 * Back command: the first press leaves quantity selection, and the next leaves the shop screen.
 */
package unnamed;

final class ExitAction implements Callback {
	private ShopScreen shop;

	ExitAction(ShopScreen screen) {
		this.shop = screen;
	}

	public final void run() {
		if (this.shop.buying) {
			this.shop.buying = false;
		} else {
			this.shop.goBack();
		}
	}
}
