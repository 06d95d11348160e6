/*
 * Draws the own player of this session from UserListScreen.ownPlayers[slot] and lets the left
 * command open that slot's ability-point screen. Painting reads the player afresh each frame.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Own profile, shown after reply 99: level and progress, unspent points, the five abilities and
 * the cup count of this session. Left opens the ability-point screen, right goes back.
 */
public final class ProfileScreen extends GameScreen implements Callback {

    public ProfileScreen() {
        this.leftCommand = new Command(Strings.selectLabel(), this);
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /**
     * Opens the ability-point screen over this one.
     */
    public final void run() {
        // The ability-point screen is per slot and is cleared before it is entered with this
        // screen as the one to return to.
        AbilityPointsScreen pointsScreen = UserListScreen.getAbilityPointsScreen(this.slot);
        pointsScreen.clear();
        pointsScreen.enter(this);
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        // With no player in the slot, only the sky and the base screen are painted.
        if (unit != null) {
            Fonts.titleFont.drawText(g, unit.name, GameCanvas.halfWidth, 10, 3);
            Fonts.bodyFont.drawText(g, new StringBuffer("Level ").append(unit.level)
                    .append(unit.levelPercent < 0 ? " " : " +").append(unit.levelPercent).append("%").toString(),
                    GameCanvas.halfWidth, 35, 2);
            Fonts.bodyFont.drawText(g, new StringBuffer("Point: ").append(unit.abilityPoints).toString(),
                    GameCanvas.halfWidth, 55, 2);
            // Exactly five skills are read, numbered 1 to 5 at y 80 to 160, so skills needs at
            // least five entries.
            for (int i = 0; i < 5; i++) {
                Fonts.bodyFont.drawText(g, new StringBuffer(String.valueOf(i + 1)).append(". ")
                        .append(unit.skills[i]).toString(), GameCanvas.halfWidth, 80 + i * 20, 2);
            }
            // The coin sits 20 px left of centre and the cup count 3 px right of it, both at y
            // 185.
            g.drawImage(GameScreen.coinImage, GameCanvas.halfWidth - 20, 185, 0);
            Fonts.bodyFont.drawText(g, String.valueOf(unit.cup), GameCanvas.halfWidth + 3, 185, 0);
        }
        super.paint(g);
    }
}
