package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Equipment shop (reply 103, from the equipment screen's menu): parts for sale with level, stars and
 * their xu and luong prices (-1 = not sold for that currency). Left buys: with both prices a popup
 * picks the currency; only the chosen one is checked against the session's money (rank = xu,
 * range = luong) before the buy (104) is sent, as ShopScreen.purchase does. The bought part comes
 * back by 104/0, the new money by 105.
 */
public final class EquipShopScreen extends GameScreen {
    public Vector items = new Vector();
    private int selected;

    public EquipShopScreen() {
        this.leftCommand = new Command(Strings.buyLabel(), new Buy(this, -1));
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void setItems(Vector items) {
        this.items = items;
        this.selected = 0;
        for (int i = 0; i < items.size(); ++i) {
            CharacterScreen.requestIcon(this.slot, (Item) items.elementAt(i));
        }
    }

    private Item selectedItem() {
        return this.selected < this.items.size() ? (Item) this.items.elementAt(this.selected) : null;
    }

    /** Left key: the currency popup, or the one price that is set. */
    private void buy() {
        Item item = this.selectedItem();
        if (item == null) {
            return;
        }
        if (item.price != -1 && item.priceGold != -1) {
            Vector rows = new Vector();
            rows.addElement(new Command(Strings.payWithCoins(), new Buy(this, 0)));
            rows.addElement(new Command(Strings.payWithGold(), new Buy(this, 1)));
            GameCanvas.menu.open(rows, 0);
        } else if (item.price != -1) {
            this.purchase(0);
        } else if (item.priceGold != -1) {
            this.purchase(1);
        }
    }

    /** Only the chosen currency is checked: 0 is xu (rank), 1 is luong (range). */
    public final void purchase(int currency) {
        Item item = this.selectedItem();
        UnitData data = UserListScreen.ownPlayers[this.slot];
        if (item == null) {
            return;
        }
        int price = currency == 0 ? item.price : item.priceGold;
        int balance = currency == 0 ? data.xu : data.luong;
        if (price == -1 || price > balance) {
            GameCanvas.showMessage(Strings.notEnoughMoney());
            return;
        }
        Network.get(this.slot).buyEquip(currency, item.listIndex);
        GameCanvas.closeDialog();
    }

    public final void handleInput() {
        super.handleInput();
        this.selected = CharacterScreen.pick(this.selected, this.items.size(), 40);
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        UnitData data = UserListScreen.ownPlayers[this.slot];
        Fonts.titleFont.drawText(g, Strings.shopTitle(), GameCanvas.halfWidth, 4, 2);
        if (data != null) {
            Fonts.smallFont.drawText(g, new StringBuffer(String.valueOf(data.xu)).append(Strings.coinUnit())
                    .append("-").append(data.luong).append(Strings.goldUnit()).toString(), GameCanvas.halfWidth, 20, 2);
        }
        CharacterScreen.paintRows(g, this.items, this.selected, 40, 2, null);
        super.paint(g);
    }

    /** Left key (currency -1: decide) and the two popup rows (0 xu, 1 luong). */
    static final class Buy implements Callback {
        private EquipShopScreen owner;
        private int currency;

        Buy(EquipShopScreen owner, int currency) {
            this.owner = owner;
            this.currency = currency;
        }

        public void run() {
            if (this.currency < 0) {
                this.owner.buy();
            } else {
                this.owner.purchase(this.currency);
            }
        }
    }
}
