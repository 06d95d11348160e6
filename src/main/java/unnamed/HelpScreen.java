package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Per-slot help screen built by UserListScreen.initSlot. Help texts are opened elsewhere (the help
 * link of the main menu), so it only draws the menu background and its soft keys.
 */
public final class HelpScreen extends GameScreen {

    public final void paint(Graphics g) {
        Hud.drawBackground(g);
        super.paint(g);
    }
}
