package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Per-slot options screen built by UserListScreen.initSlot. The main-menu "Options" key uses a
 * dialog (MainMenuLogoutPromptCallback), so it only draws the menu background and its soft keys.
 */
public final class OptionsScreen extends GameScreen {

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        super.paint(g);
    }
}
