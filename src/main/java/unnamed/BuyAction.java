/*
 * Handles the shop's left (buy) command in two stages. When shop.buying is false, it turns on
 * quantity selection with a starting quantity. When buying is true, it sends the purchase,
 * choosing the currency from which prices are not -1. If both prices are set, it opens a menu of
 * CoinBuyAction and GoldBuyAction instead. Types 36 and 37 first show a confirm dialog, whose
 * answers set or clear shop.buying.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class BuyAction implements Callback {
	final ShopScreen shop;

	BuyAction(ShopScreen shop) {
		this.shop = shop;
	}

	public final void run() {
		// Confirm for special items (type 36 or 37)
		if (!shop.buying && (shop.selectedItem().type == 36 || shop.selectedItem().type == 37)) {
			GameCanvas.showConfirm(Strings.confirmSpecialItem(), new ConfirmYesAction(this), new ConfirmNoAction(this));
		}
		if (!this.shop.buying) {
			// Consumable items never enter quantity selection here, so this press does nothing for
			// them.
			if (!this.shop.selectedItem().isConsumable) {
				// ownedCount 99 means the stack is full. The starting quantity is buyStep, or what
				// remains up to 99 if that is less.
				if (this.shop.selectedItem().ownedCount < 99) {
					this.shop.buying = true;
					// If ownedCount is 97 and buyStep is 5, only 2 fit, so quantity starts at 2.
					if (99 - this.shop.selectedItem().ownedCount < this.shop.selectedItem().buyStep) {
						this.shop.quantity = 99 - this.shop.selectedItem().ownedCount;
					} else {
						this.shop.quantity = this.shop.selectedItem().buyStep;
					}
				} else {
					GameCanvas.showMessage(Strings.stackFull());
				}
			}
		} else {
			// Both currencies are available, so the player picks one from a two-entry menu, and
			// the purchase happens in that entry's callback.
			if (this.shop.selectedItem().coinPrice != -1 && this.shop.selectedItem().goldPrice != -1) {
				Vector choices = new Vector();
				choices.addElement(new Command(Strings.payWithCoins(), new CoinBuyAction(this)));
				choices.addElement(new Command(Strings.payWithGold(), new GoldBuyAction(this)));
				GameCanvas.menu.open(choices, 2);
			} else {
				if (this.shop.selectedItem().coinPrice != -1) {
					// Currency 0 is coins and 1 is gold; quantity is narrowed to a byte, which
					// keeps its value while the 99 cap holds.
					this.shop.purchase((byte)0, this.shop.selectedItem().type, (byte)this.shop.quantity);
				} else {
					if (this.shop.selectedItem().goldPrice != -1) {
						this.shop.purchase((byte)1, this.shop.selectedItem().type, (byte)this.shop.quantity);
					}
				}
			}
		}
	}
}
