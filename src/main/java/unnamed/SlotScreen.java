package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One of the two per-slot screens a SlotPanel returns to: variant 0 is the main one
 * (UserListScreen.slotScreens), variant 1 the alternative (altSlotScreens). Back returns to the
 * screen it was entered from, or to the main menu.
 */
public final class SlotScreen extends GameScreen {
    public final int variant;

    public SlotScreen(int variant) {
        this.variant = variant;
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void goBack() {
        this.goBackOrMenu();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        super.paint(g);
    }
}
