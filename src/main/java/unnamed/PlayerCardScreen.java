/*
 * Draws a player's information card from its public fields, which are set elsewhere before the
 * card is shown. paint turns the fields into five text lines inside a frame titled with the name.
 * The clan icon sits at the frame's top right when one is set.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Information card of a player (reply 34): name, level, coins and gold, three further numbers, the
 * description and the clan icon. Shown over the screen of its session; the right key goes back.
 */
public final class PlayerCardScreen extends GameScreen {
    public String name = "";
    public byte level;
    public byte levelPercent;
    public int xu;
    public int luong;
    public int minLevel;
    public int maxLevel;
    public int bonus;
    public String description = "";
    public Image clanIcon;

    public PlayerCardScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void show() {
        this.returnToShown();
        super.show();
    }

    public final void paint(Graphics g) {
        g.setColor(0x9AD2F0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // Five lines, so the frame is 34 + 5 * 20 = 134 px tall. The last line is drawn at y + 28
        // + 4 * 20 = y + 108.
        String[] lines = {
                new StringBuffer("Level: ").append(this.level).append("+").append(this.levelPercent).append("%").toString(),
                new StringBuffer().append(this.xu).append(Strings.coinUnit()).toString(),
                new StringBuffer().append(this.luong).append(Strings.goldUnit()).toString(),
                new StringBuffer().append(this.minLevel).append(" / ").append(this.maxLevel).append(" / ").append(this.bonus).toString(),
                this.description};
        int y = 20;
        GameScreen.drawFrame(g, y, 4, 34 + lines.length * 20, this.name);
        if (this.clanIcon != null) {
            // The icon's right edge is 70 px right of the centre and its top is 4 px below the
            // frame top. A null icon is simply skipped.
            g.drawImage(this.clanIcon, (GameCanvas.width >> 1) + 70, y + 4, Graphics.TOP | Graphics.RIGHT);
        }
        for (int i = 0; i < lines.length; ++i) {
            Fonts.normalFont.drawString(g, lines[i], GameCanvas.halfWidth, y + 28 + i * 20, 2);
        }
        // The base screen's painting comes last, after the card content.
        super.paint(g);
    }
}
