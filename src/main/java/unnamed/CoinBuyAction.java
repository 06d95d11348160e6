/*
 * Menu entry that buys the selected item's current quantity with currency 0 through
 * ShopScreen.purchase.
 */
package unnamed;

final class CoinBuyAction implements Callback {
	private BuyAction buy;

	CoinBuyAction(BuyAction action) {
		this.buy = action;
	}

	public final void run() {
		this.buy.shop.purchase((byte)0, this.buy.shop.selectedItem().type, (byte)this.buy.shop.quantity);
	}
}
