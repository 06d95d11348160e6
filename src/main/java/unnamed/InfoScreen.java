/*
 * Draws the achievements screen each frame from its public fields, which a caller must fill in.
 * The name, level and bar are read from UserListScreen.ownPlayers for this slot. update does
 * nothing, and input goes to the base class, whose right command runs InfoScreenBackAction.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stats screen for this player's session. It shows rank, xu and luong, level with bonus, and a bar
 * filled to unit.hp pixels.
 */
public final class InfoScreen extends GameScreen {
    
    public int levelBase;
    
    public int levelBonus;
    
    public int xu;
    
    public int luong;
    
    public int expCurrent;
    
    public int expMax;
    
    public int rank;
    
    public String subtitle;
    
    public Image icon;
    
    public InfoScreen() {
        this.rightCommand = new Command(Strings.infoCommandLabel(), new InfoScreenBackAction(this));
    }
    
    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawText(g, "TH\u00c0NH T\u00cdCH", GameCanvas.width / 2, 10, 3);
        String playerName = UserListScreen.ownPlayers[this.slot].name;
        if(this.icon != null) {
            // The icon's x is the screen middle less half the name's width and 20 px, which places
            // it just left of the name.
            g.drawImage(this.icon, GameCanvas.width / 2 - Fonts.bodyFont.textWidth(playerName) / 2 - 20, 41, 0);
        }
        Fonts.bodyFont.drawText(g, playerName, GameCanvas.width / 2, 40, 2);
        g.drawImage(GameScreen.arrowImage, GameCanvas.width / 2 - 20, 60, 0);
        Fonts.bodyFont.drawText(g, String.valueOf(this.rank), GameCanvas.width / 2 + 3, 62, 0);
        Fonts.bodyFont.drawText(g, (new StringBuffer("(")).append(this.subtitle).append(")").toString(), GameCanvas.width / 2, 80, 2);
        // Both currency amounts share one line, each followed by its own suffix string.
        Fonts.smallFont.drawText(g, (new StringBuffer(String.valueOf(this.xu))).append(Strings.amountSuffix()).append(" - ").append(this.luong).append(Strings.secondAmountSuffix()).toString(), GameCanvas.width / 2, 100, 2);
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        // A plus sign is added before the bonus only when levelBase plus levelBonus is zero or
        // more.
        String levelText = (new StringBuffer("Level ")).append(unit.abilityPoints).append(this.levelBase + this.levelBonus < 0 ? " " : " +").append(this.levelBonus).append("%").toString();
        Fonts.bodyFont.drawText(g, levelText, GameCanvas.width / 2, 120, 2);
        g.setColor(1521982);
        // A 102 by 17 frame holds a 100 by 15 track, so a levelPercent of 100 fills the track
        // exactly and 50 fills half of it.
        g.fillRect(GameCanvas.width / 2 - 50, 145, 102, 17);
        g.setColor(2378093);
        g.fillRect(GameCanvas.width / 2 - 50 + 1, 146, 100, 15);
        g.setColor(16767817);
        g.fillRect(GameCanvas.width / 2 - 50 + 1, 146, unit.levelPercent, 15);
        String expText = (new StringBuffer(String.valueOf(this.expCurrent))).append("/").append(this.expMax).toString();
        // The exp numbers are drawn on top of the bar at the same y as its frame.
        Fonts.bodyFont.drawText(g, expText, GameCanvas.width / 2, 145, 2);
        super.paint(g);
    }
    
    public final void update() {
    }
    
    public final void handleInput() {
        super.handleInput();
    }
}
