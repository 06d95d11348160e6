package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shop dialog made of an item grid, a price and description box, and a quantity overlay shown
 * while buying.
 */
public final class ShopScreen extends BaseScreen {
	private ItemGrid grid;
	private Vector items = new Vector();
	public boolean buying;
	public int quantity;
	private int totalCost;
	private Command backCommand;
	private String descText;

	/**
	 * The grid must be set by setItems before enter, because layout reads its width.
	 */
	public final void enter(GameScreen parent) {
		super.enter(parent);
		this.left = (GameCanvas.width - this.grid.contentWidth) >> 1;
		this.top = ((GameCanvas.height - GameScreen.commandBarHeight) / 2) - 80;

		if (GameCanvas.largeScreen) {
			this.panelWidth = 177;
			this.style = 4;
		} else {
			this.panelWidth = 157;
			this.style = 3;
		}
		this.title = Strings.shopTitle();
	}

	public ShopScreen() {
		super();
		// Left buys. backCommand is also the right command.
		this.leftCommand = new Command(Strings.buyLabel(), new BuyAction(this));
		this.backCommand = new Command(Strings.backLabel(), new ExitAction(this));
		this.rightCommand = this.backCommand;
	}

	/**
	 * Builds two grids from the item types: this screen's grid and the one stored on
	 * the room panel (roomScreens[slot].panel) for this slot. On a small screen they use 6 and 5 columns.
	 */
	public final void setItems(Vector items) {
		this.items = items;
		int count = items.size();
		int[] icons = new int[count];
		for (int i = 0; i < count; i++) {
			icons[i] = this.itemAt(i).type;
		}
		if (GameCanvas.largeScreen) {
			this.grid = new ItemGrid(icons, 4, 2);
		} else {
			this.grid = new ItemGrid(icons, 6, 3);
		}

		int[] panelIcons = new int[count];
		for (int i = 0; i < count; i++) {
			panelIcons[i] = this.itemAt(i).type;
		}
		if (GameCanvas.largeScreen) {
			UserListScreen.roomScreens[this.slot].panel = new ItemGrid(panelIcons, 4, 2);
		} else {
			UserListScreen.roomScreens[this.slot].panel = new ItemGrid(panelIcons, 5, 3);
		}
	}

	public final ItemSlot itemAt(int index) {
		return (ItemSlot)this.items.elementAt(index);
	}

	public final ItemSlot selectedItem() {
		return (ItemSlot)this.items.elementAt(this.grid.selected);
	}

	/**
	 * Counts shown on the grid come from ownedCount, and the first two slots always show none. At
	 * least two items are needed.
	 */
	public final int[] getOwnedCounts() {
		int[] counts = new int[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			counts[i] = this.itemAt(i).ownedCount;
			counts[0] = -1;
			counts[1] = -1;
		}
		return counts;
	}

	public final void resetCounts() {
		for (int i = 0; i < this.items.size(); i++) {
			this.itemAt(i).pendingCount = 0;
		}
		this.totalCost = 0;
	}

	public final void handleInput() {
		if (!this.buying) {
			this.grid.update();
		} else {
			// While buying, left and right change the quantity by buyStep, clamped between buyStep
			// and 99 - ownedCount. With 95 owned the maximum is 4.
			if (GameCanvas.keyPressed[4]) {
				this.quantity -= this.selectedItem().buyStep;
				if (this.quantity < this.selectedItem().buyStep) {
					this.quantity = this.selectedItem().buyStep;
				}
				this.updateTotal(this.grid.selected, this.quantity);
			}
			if (GameCanvas.keyPressed[6]) {
				this.quantity += this.selectedItem().buyStep;
				if (this.quantity > (99 - this.selectedItem().ownedCount)) {
					this.quantity = 99 - this.selectedItem().ownedCount;
				}
				this.updateTotal(this.grid.selected, this.quantity);
			}
			if (GameCanvas.pointerReleased) {
				// Hit boxes are laid out on the centred 140x80 overlay and match the arrows drawn
				// in paint at x + 45 and x + 115.
				int baseX = (GameCanvas.width - 140) >> 1;
				int baseY = (GameCanvas.height - 80) >> 1;
				if (GameCanvas.isPointerIn(baseX + 45, baseY + 27, 40, 40)) {
					this.quantity -= this.selectedItem().buyStep;
					if (this.quantity < this.selectedItem().buyStep) {
						this.quantity = this.selectedItem().buyStep;
					}
					this.updateTotal(this.grid.selected, this.quantity);
				}
				if (GameCanvas.isPointerIn(baseX + 115, baseY + 27, 40, 40)) {
					this.quantity += this.selectedItem().buyStep;
					if (this.quantity > (99 - this.selectedItem().ownedCount)) {
						this.quantity = 99 - this.selectedItem().ownedCount;
					}
					this.updateTotal(this.grid.selected, this.quantity);
				}
			}
		}
		super.handleInput();
		// Keys are cleared every frame, so one press acts once.
		GameScreen.clearKeys();
	}

	public final void update() {
		super.update();
		this.grid.animateScroll();
	}

	/**
	 * itemType is used directly as a list index, so each item's list position must equal its type.
	 * A price of -1 means the item is not sold in that currency.
	 */
	public final void purchase(byte currency, byte itemType, byte qty) {
		this.updateTotal(itemType, qty);
		// Only the chosen currency is checked: 0 is xu (rank), 1 is luong (range).
		int price = currency == 0 ? this.itemAt(itemType).coinPrice : this.itemAt(itemType).goldPrice;
		int balance = currency == 0 ? UserListScreen.ownPlayers[this.slot].xu : UserListScreen.ownPlayers[this.slot].luong;
		if (qty > 0 && price != -1 && price * qty <= balance) {
			this.selectedItem().pendingCount += qty;
			// The request is sent only when the total is positive. style is 3 or 4 after enter.
			if (this.totalCost > 0 && this.style > 0) {
				Network.get(this.slot).buyItem(currency, itemType, qty);
				this.resetCounts();
				GameCanvas.closeDialog();
			}
			if (this.buying) {
				this.buying = false;
			}
		} else {
			GameCanvas.showMessage(Strings.notEnoughMoney());
		}
	}

	/**
	 * totalCost is the cost of qty of itemIndex plus the pendingCount of every other item. Cost
	 * falls back to goldPrice when the item has no coin price.
	 */
	private void updateTotal(int itemIndex, int qty) {
		this.totalCost = 0;
		for (int i = 0; i < this.items.size(); i++) {
			if (i == itemIndex) {
				int cost = this.itemAt(i).coinPrice * qty;
				if (this.itemAt(i).coinPrice == -1) cost = this.itemAt(i).goldPrice * qty;
				this.totalCost += cost;
			} else if (this.itemAt(i).pendingCount > 0) {
				int cost = this.itemAt(i).pendingCount * this.itemAt(i).coinPrice;
				if (this.itemAt(i).coinPrice == -1) cost = this.itemAt(i).goldPrice * this.itemAt(i).pendingCount;
				this.totalCost += cost;
			}
		}
	}

	/**
	 * Each typeList entry is an item index. Negative entries are skipped.
	 */
	public final void countItems(int[] typeList) {
		for (int i = 0; i < this.items.size(); i++) {
			this.itemAt(i).count = 0;
		}
		for (int i = 0; i < typeList.length; i++) {
			if (typeList[i] >= 0) {
				this.itemAt(typeList[i]).count++;
			}
		}
	}

	/**
	 * Only the first count entries are read. The values go into ownedCount, and both balances are
	 * replaced.
	 */
	public final void applyOwnedCounts(byte count, byte[] indices, byte[] counts, int xu, int luong) {
		for (int i = 0; i < count; i++) {
			this.itemAt(indices[i]).ownedCount = counts[i];
		}
		UserListScreen.ownPlayers[this.slot].xu = xu;
		UserListScreen.ownPlayers[this.slot].luong = luong;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		int x = this.left;
		int y = this.top;

		this.grid.paint(x, y + 25, g, this.getOwnedCounts());

		// Build description text
		StringBuffer desc;
		// Non-consumables show prices as "A coin-B gold". The dash appears only when both prices
		// are set.
		if (this.selectedItem().isConsumable) {
			desc = new StringBuffer(String.valueOf(Strings.consumableLabel())).append(": ");
			desc.append(Strings.consumableInfo());
		} else {
			desc = new StringBuffer(String.valueOf(
					this.selectedItem().coinPrice == -1 ? "" :
					new StringBuffer(String.valueOf(this.selectedItem().coinPrice))
						.append(Strings.coinUnit()).toString()));
			String priceStr = this.selectedItem().goldPrice == -1 ? "" :
					(new StringBuffer(String.valueOf(this.selectedItem().coinPrice == -1 ? "" : "-"))
					.append(this.selectedItem().goldPrice).append(" ").append(Strings.goldUnit())).toString();
			desc.append(priceStr);
		}
		this.descText = desc.toString();

		// Resource line and item description box
		g.setColor(2509680);
		int offset = GameCanvas.largeScreen ? 20 : 0;
		y = this.top + 88 + offset;
		x = GameCanvas.width / 2;
		UnitData data = UserListScreen.ownPlayers[this.slot];
		String resources = new StringBuffer(String.valueOf(data.xu)).append(Strings.coinUnit())
				.append("-").append(data.luong).append(Strings.goldUnit()).toString();
		Fonts.title.drawString(g, resources, x, y + 2, 3);

		x = this.left;
		y = this.top + 105 + offset;
		if (!GameCanvas.largeScreen) {
			g.fillRoundRect(x - 2, y, 124, 46, 6, 7);
		} else {
			g.fillRoundRect(x - 2, y, 164, 46, 6, 7);
		}

		Fonts.body.drawString(g, this.itemAt(this.grid.selected).name, x + 5, y + 2, 0);
		Fonts.body.drawString(g, this.descText, x + 4, y + 16, 0);
		Fonts.body.drawString(g,
				this.selectedItem().ownedCount <= 0 ? ""
					: (new StringBuffer(String.valueOf(Strings.ownedLabel())).append(": ")
					.append(this.selectedItem().ownedCount).append(" ").append(Strings.countUnit())).toString(),
				x + 4, y + 30, 0);

		// Quantity confirmation overlay
		if (this.buying && this.selectedItem().type != 36 && this.selectedItem().type != 37) {
			y = (GameCanvas.height - 80) >> 1;
			x = (GameCanvas.width - 140) >> 1;
			int selected = this.grid.selected;

			GameScreen.drawFrame(x - 5, y, 150, 75, g);
			Fonts.title.drawString(g, Strings.quantityTitle(), GameCanvas.halfWidth, y + 7, 2);
			this.itemAt(selected).draw(g, x + 20, y + 25);

			Fonts.title.drawString(g, new StringBuffer(String.valueOf(this.quantity)).append(" ")
					.append(Strings.countUnit()).toString(), x + 70, y + 25, 0);

			String costA = this.itemAt(selected).coinPrice == -1 ? ""
					: new StringBuffer(String.valueOf(this.quantity * this.itemAt(selected).coinPrice))
					.append(Strings.coinUnit()).toString();
			String costB = this.itemAt(selected).goldPrice == -1 ? ""
					: (new StringBuffer(String.valueOf(this.itemAt(selected).coinPrice == -1 ? "" : "/"))
					.append(this.quantity * this.itemAt(selected).goldPrice).append(" luong")).toString();
			Fonts.title.drawString(g, new StringBuffer(String.valueOf(costA)).append(costB).toString(),
					GameCanvas.halfWidth, y + 52, 2);

			// frame % 3 jitters the arrows 0 to 2 px. Their positions match the touch boxes
			// in handleInput.
			g.drawRegion(RoomScreen.portraits[3], 0, 0, 13, 11, Sprite.TRANS_MIRROR_ROT270,
					x + 45 + GameCanvas.frame % 3, y + 27, 0);
			g.drawRegion(RoomScreen.portraits[3], 0, 0, 13, 11, Sprite.TRANS_MIRROR_ROT90,
					x + 115 - GameCanvas.frame % 3, y + 27, 0);
		}

		this.paintCommands(g);
	}
}
