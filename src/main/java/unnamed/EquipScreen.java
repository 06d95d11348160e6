package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Every own part ("HÀNH TRANG", from the equipment screen's menu): the list is the one the
 * character screen keeps (101, 104, 27). Left asks for the forge formulas of the chosen part's
 * character and slot (-18 action 1; the answer -18/1 opens ListScreen over this screen), center
 * shows the part's stats, right goes back. Reply 17 shows its message here, 104/1 names the partner.
 */
public final class EquipScreen extends GameScreen {
    public String partnerName;
    private int selected;

    public EquipScreen() {
        this.leftCommand = new Command(Strings.useText(), new Action(this, 0));
        this.centerCommand = new Command(Strings.viewLabel(), new Action(this, 1));
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    private Vector items() {
        return UserListScreen.getCharacterScreen(this.slot).items;
    }

    /** Reply 27/0: the character screen, called first, has already dropped the part. */
    public final void removeItem(int dbKey, byte n) {
        this.updateList();
    }

    public final Item findItem(int dbKey) {
        return UserListScreen.getCharacterScreen(this.slot).findItem(dbKey);
    }

    /** Reply 27/2: a part's abilities, slot or stars changed. */
    public final void refresh() {
        this.updateList();
    }

    /** After every reply 27: the selection stays in the list. */
    public final void updateList() {
        int size = this.items().size();
        if (this.selected >= size) {
            this.selected = size - 1;
        }
        if (this.selected < 0) {
            this.selected = 0;
        }
    }

    /** Reply 104/1. */
    public final void setPartnerName(String name) {
        this.partnerName = name;
    }

    /** Reply 17/0. */
    public final void showMessage(String text) {
        GameCanvas.showMessage(text);
    }

    private Item selectedItem() {
        Vector items = this.items();
        return this.selected < items.size() ? (Item) items.elementAt(this.selected) : null;
    }

    public final void handleInput() {
        super.handleInput();
        this.selected = CharacterScreen.pick(this.selected, this.items().size(), 40);
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawText(g, Strings.bagTitle(), GameCanvas.halfWidth, 4, 2);
        if (this.partnerName != null) {
            Fonts.smallFont.drawText(g, this.partnerName, GameCanvas.halfWidth, 20, 2);
        }
        CharacterScreen.paintRows(g, this.items(), this.selected, 40, 0,
                UserListScreen.getCharacterScreen(this.slot).parts);
        super.paint(g);
    }

    /** Left (forge formulas) and center (stats) keys. */
    static final class Action implements Callback {
        private EquipScreen owner;
        private int id;

        Action(EquipScreen owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        public void run() {
            Item item = this.owner.selectedItem();
            if (item == null) {
                return;
            }
            if (this.id == 0) {
                Network.get(this.owner.slot).useItem(item.type, 1, item.partIndex);
                GameCanvas.showLoading(Strings.waitingText());
            } else {
                StringBuffer text = new StringBuffer(String.valueOf(item.name));
                for (int i = 0; i < 5; ++i) {
                    text.append(i == 0 ? "\n" : " ").append(item.totalStats[i]);
                }
                GameCanvas.showMessage(text.toString());
            }
        }
    }
}
