package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Material bag (reply -3, icons by 126 target 1): one row per material with its icon, name, stars
 * and a mark for new ones. Left asks for the forge formulas of the own character (-18 action 1,
 * every slot; the answer -18/1 opens ListScreen over this screen), center shows the description,
 * right goes back.
 */
public final class BagScreen extends GameScreen {
    public Vector items = new Vector();
    private int selected;

    public BagScreen() {
        this.leftCommand = new Command(Strings.useText(), new Action(this, 0));
        this.centerCommand = new Command(Strings.viewLabel(), new Action(this, 1));
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void setItems(Vector items) {
        this.items = items;
        this.selected = 0;
    }

    /** Every material of that id takes the icon. */
    public final void setIcon(int iconId, Image image) {
        for (int i = 0; i < this.items.size(); ++i) {
            Item item = (Item) this.items.elementAt(i);
            if ((item.id & 0xFF) == iconId) {
                item.icon = image;
            }
        }
    }

    public final void handleInput() {
        super.handleInput();
        this.selected = CharacterScreen.pick(this.selected, this.items.size(), 30);
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawText(g, Strings.labelItems(), GameCanvas.halfWidth, 4, 2);
        CharacterScreen.paintRows(g, this.items, this.selected, 30, 1, null);
        super.paint(g);
    }

    /** Left (forge formulas) and center (description) keys. */
    static final class Action implements Callback {
        private BagScreen owner;
        private int id;

        Action(BagScreen owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        public void run() {
            if (this.id == 0) {
                Network.get(this.owner.slot).useItem(UserListScreen.ownPlayers[this.owner.slot].kind, 1, -1);
                GameCanvas.showLoading(Strings.waitingText());
            } else if (this.owner.selected < this.owner.items.size()) {
                Item item = (Item) this.owner.items.elementAt(this.owner.selected);
                GameCanvas.showMessage(new StringBuffer(String.valueOf(item.name)).append(": ")
                        .append(item.description).toString());
            }
        }
    }
}
