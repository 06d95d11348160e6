package unnamed;

import coreLG.GameCanvas;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Equipment of the own character ("TRANG BỊ", main menu row 4): the character drawn with its five
 * parts and the list of own parts that fit it. items holds every own part (reply 101, bought parts
 * by 104, removed or changed by 27); parts is the edited set. Left puts the chosen part on, right
 * sends the set (102) when it changed (102/0 applies it, 102/1 undoes it) or goes back; the center
 * menu opens the equipment shop (103), the material bag (-3) and the whole own list (EquipScreen).
 * The list helpers at the bottom are shared with EquipScreen, BagScreen and EquipShopScreen.
 */
public final class CharacterScreen extends GameScreen {
    /** Row height of the item lists. */
    static final int ROW = 34;
    /** Part icons by icon id (reply 126 target 0), for every session. */
    static Hashtable icons = new Hashtable();
    private static Hashtable requested = new Hashtable();

    public Vector items = new Vector();
    public Item[] parts = new Item[5];
    public boolean changed;
    private boolean vip;
    private Vector shown = new Vector();
    private int selected;
    private Avatar preview = new Avatar();

    public CharacterScreen() {
        this.leftCommand = new Command(Strings.applyItemLabel(), new Action(this, 0));
        this.centerCommand = new Command(Strings.leftHint(), new Action(this, 1));
        this.rightCommand = new Command(Strings.backLabel(), new Action(this, 2));
        this.preview.parts = this.parts;
    }

    /** Before the main menu opens this screen: the set is read again and the own parts asked for (101). */
    public final void prepare() {
        this.load();
        this.selected = 0;
        Network.get(this.slot).requestEquipment();
    }

    /** Reply 101: every own part; the equipped ones are matched by their dbKeys. */
    public final void setItems(Vector items) {
        this.items = items;
        for (int i = 0; i < items.size(); ++i) {
            this.own((Item) items.elementAt(i));
        }
        if (!this.changed) {
            this.load();
        }
        this.refreshItems();
    }

    /** Reply 104/0: a bought part joins the own parts. */
    public final void updatePart(Item item) {
        if (item == null) {
            return;
        }
        this.own(item);
        this.items.addElement(item);
        this.refreshItems();
    }

    /** Reply 27/0: n of that part are gone (a part without count goes at once). */
    public final void removeItem(int dbKey, byte n) {
        Item item = this.findItem(dbKey);
        if (item == null) {
            return;
        }
        if (item.count > n) {
            item.count -= n;
        } else {
            this.items.removeElement(item);
        }
        this.refreshItems();
    }

    public final Item findItem(int dbKey) {
        for (int i = 0; i < this.items.size(); ++i) {
            Item item = (Item) this.items.elementAt(i);
            if (item.dbKey == dbKey) {
                return item;
            }
        }
        return null;
    }

    /** The rows are the own parts of the session's character; the selection stays in the list. */
    public final void refreshItems() {
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        this.shown = new Vector();
        for (int i = 0; i < this.items.size(); ++i) {
            Item item = (Item) this.items.elementAt(i);
            if (actor == null || item.type == actor.kind) {
                this.shown.addElement(item);
            }
        }
        if (this.selected >= this.shown.size()) {
            this.selected = this.shown.size() - 1;
        }
        if (this.selected < 0) {
            this.selected = 0;
        }
        this.updateVip();
    }

    /** Reply 102/0: the server took the set; it becomes the session's equipment. */
    public final void applyChanges() {
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        for (int i = 0; i < 5; ++i) {
            if (this.parts[i] != null) {
                actor.partIds[actor.kind][i] = this.parts[i].id;
                actor.dbKeys[i] = this.parts[i].dbKey;
            }
        }
        actor.buildAvatar();
        for (int i = 0; i < 5; ++i) {
            if (actor.avatar.parts[i] != null && this.parts[i] != null) {
                actor.avatar.parts[i].dbKey = this.parts[i].dbKey;
                actor.avatar.parts[i].copyFrom(this.parts[i]);
            }
        }
        actor.refreshEquipSet();
        this.changed = false;
        this.load();
    }

    /** Reply 102/1: the set was refused; the session's equipment is shown again. */
    public final void cancelChanges() {
        this.changed = false;
        this.load();
    }

    /** Reply 102/2: new equipment ids of the ten characters. */
    public final void reloadEquips() {
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        actor.buildAvatar();
        for (int i = 0; i < 5; ++i) {
            if (actor.avatar.parts[i] != null) {
                actor.avatar.parts[i].dbKey = actor.dbKeys[i];
            }
        }
        this.changed = false;
        this.load();
    }

    /** Replies -2 and 27: a VIP set, when the character has one, is drawn instead of the parts. */
    public final void updateVip() {
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        this.vip = actor != null && actor.vip[actor.kind] && actor.vipAvatar != null;
    }

    /** Reply 126 target 0: a part icon. */
    public final void setIcon(int iconId, Image image) {
        icons.put(new Integer(iconId), image);
        for (int i = 0; i < this.items.size(); ++i) {
            Item item = (Item) this.items.elementAt(i);
            if (item.iconId == iconId) {
                item.icon = image;
            }
        }
    }

    /** The edited set starts as the session's equipment, each part as the own item of that dbKey. */
    private void load() {
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        if (actor == null) {
            return;
        }
        if (actor.avatar == null) {
            actor.buildAvatar();
        }
        for (int i = 0; i < 5; ++i) {
            Item part = actor.avatar.parts[i];
            Item own = part == null ? null : this.findItem(part.dbKey);
            this.parts[i] = own != null && part.dbKey != 0 ? own : part;
        }
        this.refreshItems();
    }

    /** Parts of 101/104 carry their character in type; they are drawn from that character's sheet. */
    private void own(Item item) {
        item.groupType = item.type;
        requestIcon(this.slot, item);
    }

    private void equipSelected() {
        if (this.selected >= this.shown.size()) {
            return;
        }
        Item item = (Item) this.shown.elementAt(this.selected);
        if (item.partIndex >= 0 && item.partIndex < 5 && this.parts[item.partIndex] != item) {
            this.parts[item.partIndex] = item;
            this.changed = true;
        }
    }

    /** Right key: a changed set is sent (5 dbKeys, 102) and the answer awaited; else back. */
    private void leave() {
        if (!this.changed) {
            this.goBack();
            return;
        }
        int[] keys = new int[5];
        for (int i = 0; i < 5; ++i) {
            keys[i] = this.parts[i] == null ? -1 : this.parts[i].dbKey;
        }
        Network.get(this.slot).sendEquip(keys);
        GameCanvas.showLoading(Strings.waitingText());
    }

    private void openMenu() {
        Vector rows = new Vector();
        rows.addElement(new Command(Strings.openShopLabel(), new Action(this, 3)));
        rows.addElement(new Command(Strings.labelItems(), new Action(this, 4)));
        rows.addElement(new Command(Strings.bagTitle(), new Action(this, 5)));
        GameCanvas.menu.open(rows, 1);
    }

    public final void handleInput() {
        super.handleInput();
        this.selected = pick(this.selected, this.shown.size(), listTop());
        GameScreen.clearKeys();
    }

    private static int listTop() {
        return 100;
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        UnitData actor = UserListScreen.ownPlayers[this.slot];
        Fonts.titleFont.drawText(g, Strings.labelEquipment(), GameCanvas.halfWidth, 4, 2);
        if (actor != null) {
            if (this.vip) {
                actor.vipAvatar.draw(g, 0, 0, 40, 80);
            } else {
                this.preview.draw(g, 0, 0, 40, 80);
            }
        }
        for (int i = 0; i < 5; ++i) {
            Fonts.smallFont.drawText(g, this.parts[i] == null ? "-" : this.parts[i].name, 80, 22 + i * 15, 0);
        }
        paintRows(g, this.shown, this.selected, listTop(), 0, this.parts);
        super.paint(g);
    }

    // ---- list helpers shared by the equipment, bag and shop screens ----

    /** Asks once per icon id for a part icon the item lacks (126, target 0). */
    static void requestIcon(int slot, Item item) {
        Integer key = new Integer(item.iconId);
        if (item.icon == null && icons.get(key) == null && requested.get(key) == null) {
            requested.put(key, key);
            Network.get(slot).requestIcon(0, (byte) item.iconId, -1);
        }
    }

    /** Keys 2/8 and a tap on a row move the selection among size rows drawn from top. */
    static int pick(int selected, int size, int top) {
        selected = step(selected, size);
        int row = tappedRow(top, scroll(selected, top), ROW);
        if (row >= 0 && row < size) selected = row;
        return selected < 0 ? 0 : selected;
    }

    /** Keys 8 and 2 move the selection down and up among size rows, wrapping around. */
    static int step(int selected, int size) {
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (++selected >= size) selected = 0;
        }
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (--selected < 0) selected = size - 1;
        }
        return selected;
    }

    /** Row of height h under a tap on a list drawn from top and scrolled by scrollY; -1 without one. */
    static int tappedRow(int top, int scrollY, int h) {
        if (GameCanvas.pointerReleased && GameCanvas.pointerY > top
                && GameCanvas.pointerY < GameCanvas.height - GameScreen.commandBarHeight) {
            return (GameCanvas.pointerY - top + scrollY) / h;
        }
        return -1;
    }

    /**
     * For lists of 40-pixel rows that keep their own scroll offset: keys 2/8 and a tap move the
     * selection as in pick.
     */
    static int pickRow(int selected, int size, int top, int scrollY) {
        selected = step(selected, size);
        int row = tappedRow(top, scrollY, 40);
        return row >= 0 && row < size ? row : selected;
    }

    /** The scroll offset moved just enough to bring the selected 40-pixel row back into the list area. */
    static int keepInView(int selected, int scrollY, int top) {
        int view = GameCanvas.height - GameScreen.commandBarHeight - top;
        if (selected * 40 < scrollY) scrollY = selected * 40;
        if (selected * 40 + 40 > scrollY + view) scrollY = selected * 40 + 40 - view;
        return scrollY;
    }

    /** The list scrolls just enough to keep the selected row in view. */
    private static int scroll(int selected, int top) {
        int view = GameCanvas.height - GameScreen.commandBarHeight - top;
        int s = (selected + 1) * ROW - view;
        return s < 0 ? 0 : s;
    }

    /**
     * Rows of icon, name and a second line: kind 0 own parts (level, stars; worn parts marked),
     * 1 materials (stars, new), 2 parts for sale (level, xu and luong price, -1 = not sold).
     */
    static void paintRows(Graphics g, Vector items, int selected, int top, int kind, Item[] worn) {
        int bottom = GameCanvas.height - GameScreen.commandBarHeight;
        int s = scroll(selected, top);
        g.setClip(0, top, GameCanvas.width, bottom - top);
        for (int i = 0; i < items.size(); ++i) {
            Item item = (Item) items.elementAt(i);
            int y = top + i * ROW - s;
            if (y + ROW < top || y > bottom) {
                continue;
            }
            if (i == selected) {
                g.setColor(16765440);
                g.fillRect(0, y, GameCanvas.width, ROW);
            }
            Image icon = item.icon != null || kind == 1 ? item.icon : (Image) icons.get(new Integer(item.iconId));
            if (icon != null) {
                g.drawImage(icon, 18, y + ROW / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.setColor(2509680);
                g.fillRect(8, y + 7, 20, 20);
            }
            StringBuffer line = new StringBuffer();
            for (int k = 0; k < item.stars; ++k) {
                line.append('*');
            }
            String right = "";
            if (kind == 0) {
                line.append(" Lv ").append(item.minLevel);
                for (int k = 0; worn != null && k < worn.length; ++k) {
                    if (worn[k] == item) right = Strings.applyItemLabel();
                }
            } else if (kind == 1) {
                right = item.isNew ? "NEW" : "";
            } else {
                line.append(" Lv ").append(item.minLevel);
                right = new StringBuffer(item.price == -1 ? "" : item.price + Strings.coinUnit())
                        .append(item.price == -1 || item.priceGold == -1 ? "" : "/")
                        .append(item.priceGold == -1 ? "" : item.priceGold + Strings.goldUnit()).toString();
            }
            Fonts.smallFont.drawText(g, item.name, 34, y + 2, 0);
            Fonts.smallFont.drawText(g, line.toString(), 34, y + 17, 0);
            Fonts.smallFont.drawText(g, right, GameCanvas.width - 4, y + 17, 1);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }

    /** Soft keys and menu rows of this screen. */
    static final class Action implements Callback {
        private CharacterScreen owner;
        private int id;

        Action(CharacterScreen owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        public void run() {
            switch (this.id) {
            case 0:
                this.owner.equipSelected();
                break;
            case 1:
                this.owner.openMenu();
                break;
            case 2:
                this.owner.leave();
                break;
            case 3:
                Network.get(this.owner.slot).requestEquipShop();
                GameCanvas.showLoading(Strings.waitingText());
                break;
            case 4:
                Network.get(this.owner.slot).requestBag();
                GameCanvas.showLoading(Strings.waitingText());
                break;
            default:
                UserListScreen.getEquipScreen(this.owner.slot).enter(this.owner);
            }
        }
    }
}
