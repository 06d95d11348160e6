/*
 * "No" answer to the special-item confirmation: clears shop.buying and closes the dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class ConfirmNoAction implements Callback {
	private BuyAction buy;

	ConfirmNoAction(BuyAction action) {
		this.buy = action;
	}

	public final void run() {
		this.buy.shop.buying = false;
		GameCanvas.closeDialog();
	}
}
