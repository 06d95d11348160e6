package unnamed;

final class ConfirmNoAction implements Callback {
	private BuyAction buy;

	ConfirmNoAction(BuyAction action) {
		this.buy = action;
	}

	public final void perform() {
		// Leaves buying mode off and closes the dialog.
		this.buy.shop.buying = false;
		coreLG.instance.closeDialog();
	}
}
