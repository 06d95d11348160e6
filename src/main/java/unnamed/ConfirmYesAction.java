/*
 * "Yes" answer: sets shop.buying, closes the dialog, then reruns the buy command so it reaches
 * payment.
 */
package unnamed;

import coreLG.GameCanvas;

final class ConfirmYesAction implements Callback {
	private BuyAction buy;

	ConfirmYesAction(BuyAction action) {
		this.buy = action;
	}

	public final void run() {
		this.buy.shop.buying = true;
		GameCanvas.closeDialog();
		this.buy.shop.leftCommand.action.run();
	}
}
