/*
 * Shows one page of clans as 40 px rows under a header band and moves between pages through the
 * server. setClans replaces the rows and resets selection and scroll. For each clan it takes the
 * icon from Platform.clanIcons or asks for it, then shows the screen. handleInput turns keys and
 * taps into a new selection, a page request or a details request. It then keeps the selected row
 * in view, and paint draws the rows at the same offsets.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.Platform;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One page of the clan list (reply 116), rows of ClanData. Up and down select, 4 and 6 request the
 * previous or next page, select asks for the clan's details (reply 117), right goes back to the
 * screen the list was opened from.
 */
public final class ClanListScreen extends GameScreen implements Callback {
    public Vector items = new Vector();
    /**
     * Zero-based; the header shows page + 1.
     */
    private byte page;
    private int selected;
    /**
     * Pixel offset of the rows, subtracted from each row's y in paint and used by tappedRow.
     */
    private int scrollY;

    public ClanListScreen() {
        this.leftCommand = new Command(Strings.selectLabel(), this);
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /** The screen to go back to; the list itself is ignored so a new page keeps the old parent. */
    public final void setParent(GameScreen parent) {
        if (parent != this) {
            this.previousScreen = parent;
        }
    }

    /**
     * Icons that are requested here are not filled in by this method, so those rows are drawn
     * without one until their image is set.
     */
    public final void setClans(byte page, Vector clans) {
        this.page = page;
        this.items = clans;
        this.selected = 0;
        this.scrollY = 0;
        for (int i = 0; i < clans.size(); i++) {
            ClanData clan = (ClanData) clans.elementAt(i);
            if (Platform.clanIcons.contains(clan.id)) {
                clan.image = Platform.clanIcons.get(clan.id);
            } else {
                Network.get(this.slot).requestClanIcon(clan.id);
            }
        }
        this.show();
    }

    /** Select: details of the selected clan. */
    public final void run() {
        // An empty page sends nothing.
        if (this.selected < this.items.size()) {
            Network.get(this.slot).requestClanDetails(((ClanData) this.items.elementAt(this.selected)).id);
            GameCanvas.showLoading(Strings.loading());
        }
    }

    private void requestPage(int page) {
        // Only a negative page is refused, so 6 on any page sends a request.
        if (page < 0) return;
        Network.get(this.slot).requestClanListPage(page);
        GameCanvas.showLoading(Strings.loading());
    }

    public final void handleInput() {
        super.handleInput();
        int size = this.items.size();
        if (GameCanvas.keyPressed[8]) {
            // Clearing the flag consumes the press, so one press moves the selection one row. Down
            // past the last row wraps to 0, and up from row 0 wraps to size - 1.
            GameCanvas.keyPressed[8] = false;
            if (++this.selected >= size) this.selected = 0;
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (--this.selected < 0) this.selected = size - 1;
        } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            // page is a byte, but page - 1 is an int, so on page 0 it gives -1 and requestPage
            // drops it.
            this.requestPage(this.page - 1);
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            this.requestPage(this.page + 1);
        }
        // Rows start just below the header band, which begins at y 25 and is itemHeight tall.
        int top = 25 + GameScreen.itemHeight;
        int row = CharacterScreen.tappedRow(top, this.scrollY, 40);
        // A tap on the row that is already selected opens its details, and a tap on any other row
        // only selects it. The selection therefore works as a two-tap confirm.
        if (row >= 0 && row == this.selected) {
            this.run();
        } else if (row >= 0 && row < size) {
            this.selected = row;
        }
        // Keeps the selected row inside the list area.
        this.scrollY = CharacterScreen.keepInView(this.selected, this.scrollY, top);
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawString(g, Strings.groupListTitle(), GameCanvas.halfWidth, 3, 2);
        g.setColor(1407674);
        g.fillRect(0, 25, GameCanvas.width, GameScreen.itemHeight);
        Fonts.headerFont.drawString(g, Strings.listHeader(), 10, 28, 0);
        Fonts.headerFont.drawString(g, "< " + (this.page + 1) + " >", GameCanvas.width - 10, 28, 1);
        int top = 25 + GameScreen.itemHeight;
        // The clip keeps scrolled rows from covering the header band and the command bar.
        g.setClip(0, top, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight - top);
        for (int i = 0; i < this.items.size(); i++) {
            ClanData clan = (ClanData) this.items.elementAt(i);
            // Row i starts 40 * i px below top, minus the scroll. With scrollY 0, row 2 starts 80
            // px below top; with scrollY 40 it starts 40 px below.
            int y = top + i * 40 - this.scrollY;
            if (i == this.selected) {
                g.setColor(16765440);
                g.fillRect(0, y, GameCanvas.width, 40);
            }
            if (clan.image != null) {
                // The icon is centred at x 12, left of the text, which starts at x 25.
                g.drawImage(clan.image, 12, y + 11, Graphics.HCENTER | Graphics.VCENTER);
            }
            Fonts.boldFont.drawString(g, clan.name, 25, y + 3, 0);
            Fonts.smallFont.drawString(g, "Lv " + clan.level + " - " + clan.memberCount, GameCanvas.width - 5, y + 3, 1);
            Fonts.smallFont.drawString(g, clan.leader, 25, y + 20, 0);
            Fonts.smallFont.drawString(g, String.valueOf(clan.cup), GameCanvas.width - 5, y + 20, 1);
        }
        // The full-screen clip is restored so that super.paint can draw the command bar.
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }
}
