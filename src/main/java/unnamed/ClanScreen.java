package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Clan member list of one session (reply -12), rows of ClanMember: name, level, exp, money and
 * role (0 is a plain member). Up and down select, right goes back to the screen shown before.
 */
public final class ClanScreen extends GameScreen {
    private Vector members = new Vector();
    private int selected;
    private int scrollY;

    public ClanScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /** The screen shown for the slot at that moment becomes the one to go back to. */
    public final void setMembers(Vector members) {
        this.members = members;
        this.selected = 0;
        this.scrollY = 0;
        this.returnToShown();
    }

    public final void handleInput() {
        super.handleInput();
        int top = 25 + GameScreen.itemHeight;
        this.selected = CharacterScreen.pickRow(this.selected, this.members.size(), top, this.scrollY);
        this.scrollY = CharacterScreen.keepInView(this.selected, this.scrollY, top);
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawString(g, Strings.modeTitles()[6], GameCanvas.halfWidth, 3, 2);
        g.setColor(1407674);
        g.fillRect(0, 25, GameCanvas.width, GameScreen.itemHeight);
        Fonts.headerFont.drawString(g, Strings.listHeader(), 10, 28, 0);
        int top = 25 + GameScreen.itemHeight;
        g.setClip(0, top, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight - top);
        for (int i = 0; i < this.members.size(); i++) {
            ClanMember m = (ClanMember) this.members.elementAt(i);
            int y = top + i * 40 - this.scrollY;
            if (i == this.selected) {
                g.setColor(16765440);
                g.fillRect(0, y, GameCanvas.width, 40);
            }
            Fonts.boldFont.drawString(g, (i + 1) + ". " + m.name, 5, y + 3, 0);
            Fonts.smallFont.drawString(g, "Lv " + m.level + (m.role != 0 ? " - " + Strings.ownerMark() : ""),
                    GameCanvas.width - 5, y + 3, 1);
            Fonts.smallFont.drawString(g, "Exp " + m.exp, 5, y + 20, 0);
            Fonts.smallFont.drawString(g, m.money + Strings.coinUnit(), GameCanvas.width - 5, y + 20, 1);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }
}
