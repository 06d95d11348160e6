package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One shop entry: item type and display name, a coin price (coinPrice) and a gold price (goldPrice),
 * where -1 means the item is not sold in that currency, plus per-type step and stack data.
 */
public final class ItemSlot {
	private static Image icons;

	public byte type;
	public String name;
	public byte ownedCount;
	public int coinPrice;
	public int goldPrice;
	public byte count;
	public byte pendingCount;
	public byte buyStep;
	public byte stackLimit;
	public boolean isEquipment;
	public boolean isConsumable;

	public static final String[] itemNames = Strings.itemNames();

	private static int spacing = 2;
	public static int columns = 4;

	/**
	 * Both tables are indexed by item type, so a type past the end of either throws
	 * ArrayIndexOutOfBoundsException in the constructor.
	 */
	private static byte[] maxStack = new byte[] {
		2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		-1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1
	};

	private static byte[] stepSize = new byte[] {
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
		1, 1, 1, 1, 1
	};

	static {
		icons = BattleScreen.itemImage;
	}

	public ItemSlot(byte type, byte ownedCount, int coinPrice, int goldPrice) {
		this.type = type;
		this.ownedCount = ownedCount;
		this.count = 0;
		this.pendingCount = 0;
		this.coinPrice = coinPrice;
		this.goldPrice = goldPrice;
		this.name = itemNames[type];
		this.buyStep = stepSize[type];
		this.stackLimit = maxStack[type];
		this.isEquipment = false;
		// Types 0 and 1 are consumables, and their ownedCount becomes 99 whatever was passed in.
		// Types 12 to 15 are flagged as equipment.
		switch (type) {
		case 0:
			this.isConsumable = true;
			this.ownedCount = 99;
			break;
		case 1:
			this.isConsumable = true;
			this.ownedCount = 99;
			break;
		case 12:
			this.isEquipment = true;
			break;
		case 13:
			this.isEquipment = true;
			break;
		case 14:
			this.isEquipment = true;
			break;
		case 15:
			this.isEquipment = true;
			break;
		}
	}

	public static void drawIcon(Graphics g, int iconIndex, int x, int y) {
		try {
			// Icons sit in a vertical strip of 16x16 cells starting two cells down, so index 5
			// reads from y = 112. Centred on x + 8, y + 8, the icon sits in the same spot as
			// draw().
			g.drawRegion(icons, 0, 16 * (iconIndex + 2), 16, 16, 0, x + 8, y + 8, Graphics.HCENTER | Graphics.VCENTER);
		} catch (Exception e) {
			// If the icon region cannot be drawn, a white square is drawn in its place.
			g.setColor(16777215);
			g.fillRect(x, y, 16, 16);
		}
	}

	public final void draw(Graphics g, int x, int y) {
		try {
			g.drawRegion(icons, 0, 16 * (this.type + 2), 16, 16, 0, x, y, 0);
		} catch (Exception e) {
			g.setColor(16777215);
			g.fillRect(x, y, 16, 16);
		}
	}

	public static void drawItemGrid(int screenIndex, Graphics g, int[] icons,
			int selected, int x, int y, boolean hasQuantity, byte[] values) {
		int col = 0;
		int row = 0;
		// Showing quantities widens the cell pitch from 18 to 40 (16 + 2 + 22).
		byte extraPad = (byte)(hasQuantity ? 22 : 0);
		for (int i = 0; i < icons.length; i++) {
			int curX = x + (col * (16 + spacing + extraPad));
			int curY = y + (row * (16 + spacing + extraPad));
			if (selected >= 0 && i == selected) {
				// The highlight blinks: red on frames 0 to 2 of every 5, yellow on frames 3 and 4.
				g.setColor(GameCanvas.frame % 5 <= 2 ? 16711680 : 16776960);
				g.fillRect(curX - spacing / 2, curY - spacing / 2, 16 + spacing, 16 + spacing);
			}
			try {
				g.drawRegion(ItemSlot.icons, 0, 16 * (icons[i] + 2), 16, 16, 0, curX, curY, 0);
			} catch (Exception e) {
				g.fillRect(curX, curY, 16, 16);
			}
			col++;
			if (col > columns - 1) {
				col = 0;
				row++;
			}
		}
		col = 0;
		row = 0;
		// Counts are drawn in a second pass so they sit on top of every icon. A value of 100 draws
		// no label.
		for (int i = 0; i < icons.length; i++) {
			int curX = x + (col * (16 + spacing + extraPad));
			int curY = UserListScreen.shownScreens[screenIndex] == UserListScreen.itemListScreens[screenIndex]
					? y + (row * (16 + spacing + extraPad))
					: y + (row * (16 + spacing + extraPad));
			try {
				String valStr = values[i] == 100 ? "" : String.valueOf(values[i]);
				Fonts.digits.drawString(g, valStr, curX + 12, curY + 12, 0);
			} catch (Exception e) {
				// ignore
			}
			col++;
			if (col > columns - 1) {
				col = 0;
				row++;
			}
		}
	}
}
