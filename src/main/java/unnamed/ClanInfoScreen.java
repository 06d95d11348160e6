/*
 * Shows the details of the clan held in clan. onShow takes the clan icon from Platform.clanIcons
 * or asks the server for it by clan id. paint draws a frame, the icon and name, then label and
 * value rows through line; each row moves y down by 16. Item rows and the wrapped description and
 * notice text follow. run asks for page 0 of the member list of that clan id and shows the loading
 * screen.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.Platform;

import javax.microedition.lcdui.Graphics;

/**
 * Details of one clan (reply 117; exp and money refreshed by -22). Left asks for the first page of
 * its members (reply 118, shown by ItemListScreen mode 5 over this screen), right goes back.
 */
public final class ClanInfoScreen extends GameScreen implements Callback {
    public ClanData clan = new ClanData();

    public ClanInfoScreen() {
        this.leftCommand = new Command(Strings.membersButtonText(), this);
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /** A second reply 117 while shown keeps the screen it was opened from. */
    public final void enter(GameScreen from) {
        if (from == this) {
            this.show();
        } else {
            super.enter(from);
        }
    }

    public final void onShow() {
        // The icon is looked up only while clan.image is still null. A requested icon is not
        // assigned here; a later onShow finds it in the cache if it has arrived by then.
        if (this.clan.image == null) {
            if (Platform.clanIcons.contains(this.clan.id)) {
                this.clan.image = Platform.clanIcons.get(this.clan.id);
            } else {
                Network.get(this.slot).requestClanIcon(this.clan.id);
            }
        }
    }

    /** Members: first page. */
    public final void run() {
        Network.get(this.slot).requestGroupList(0, this.clan.id);
        GameCanvas.showLoading(Strings.loading());
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        ClanData c = this.clan;
        int w = GameCanvas.width - 20;
        drawFrame(10, 25, w, GameCanvas.height - GameScreen.commandBarHeight - 30, g);
        if (c.image != null) {
            g.drawImage(c.image, 20, 5, 0);
        }
        Fonts.titleFont.drawString(g, c.name, GameCanvas.halfWidth, 5, 2);
        int y = 32;
        y = line(g, Strings.ownerMark(), c.leader, y);
        y = line(g, "Lv", c.level + " (" + c.exp + "/" + c.expNext + ")", y);
        y = line(g, Strings.membersButtonText(), String.valueOf(c.memberCount), y);
        y = line(g, Strings.coinWord(), String.valueOf(c.money), y);
        y = line(g, "Cup", c.cup + " / " + c.points + " (#" + c.rank + ")", y);
        if (c.itemNames != null) {
            for (int i = 0; i < c.itemNames.length; i++) {
                // itemCounts is read with the same index as itemNames, so it must be at least as
                // long.
                y = line(g, c.itemNames[i], String.valueOf(c.itemCounts[i]), y);
            }
        }
        // The newline starts the notice on its own line after the description.
        String[] text = Fonts.smallFont.splitLines(c.description + "\n" + c.notice, w - 10);
        // Lines stop about 20 px above the command bar; text that does not fit is not drawn, since
        // there is no scrolling.
        for (int i = 0; i < text.length && y < GameCanvas.height - GameScreen.commandBarHeight - 20; i++) {
            Fonts.smallFont.drawString(g, text[i], 15, y, 0);
            y += 16;
        }
        super.paint(g);
    }

    /**
     * The label is drawn left-aligned at x 15 and the value right-aligned at width - 15. Returning
     * y + 16 lets calls chain: rows starting at y 32 land at 32, 48, 64 and so on.
     */
    private static int line(Graphics g, String label, String value, int y) {
        Fonts.boldFont.drawString(g, label, 15, y, 0);
        Fonts.smallFont.drawString(g, value, GameCanvas.width - 15, y, 1);
        return y + 16;
    }
}
