package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Per-slot help screen built by UserListScreen.initSlot, opened from the battle menu: the battle
 * keys over the menu background; right goes back to the screen it was entered from.
 */
public final class HelpScreen extends GameScreen {

    public HelpScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawText(g, Strings.helpLabel(), GameCanvas.halfWidth, 10, 3);
        String[] lines = Fonts.smallFont.splitLines(Strings.battleHelp(), GameCanvas.width - 20);
        for (int i = 0; i < lines.length; i++) {
            Fonts.smallFont.drawText(g, lines[i], 10, 35 + i * Fonts.smallFont.getHeight(), 0);
        }
        super.paint(g);
    }
}
