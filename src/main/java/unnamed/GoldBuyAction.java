/*
 * Menu entry that buys the selected item's current quantity with currency 1 through
 * ShopScreen.purchase.
 */
package unnamed;

final class GoldBuyAction implements Callback {
	private BuyAction buy;

	GoldBuyAction(BuyAction action) {
		this.buy = action;
	}

	public final void run() {
		this.buy.shop.purchase((byte)1, this.buy.shop.selectedItem().type, (byte)this.buy.shop.quantity);
	}
}
