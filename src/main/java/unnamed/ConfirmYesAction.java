package unnamed;

final class ConfirmYesAction implements Callback {
	private BuyAction buy;

	ConfirmYesAction(BuyAction action) {
		this.buy = action;
	}

	public final void perform() {
		// Set buying first, so the re-run of the left command goes straight to payment.
		this.buy.shop.buying = true;
		coreLG.instance.closeDialog();
		this.buy.shop.leftCommand.action.perform();
	}
}
