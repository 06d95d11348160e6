package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every screen of a session: slot is the session (0..7) it belongs to, taken from
 * UserListScreen.currentIndex when it is built. update() runs every frame for all sessions,
 * handleInput() only for the screen shown.
 */
public abstract class GameScreen extends CommandScreen {
    public static int itemHeight = 20;
    public static int commandBarHeight = 20;
    public static int statusHeight = 20;
    public static int chatHeight = 20;
    public static int hudHeight = 20;
    public static boolean touchMode;
    public static boolean keysLocked;
    public static Image coinImage;
    public static Image bonusIcon;
    public static Image arrowImage;

    public int slot;
    public GameScreen previousScreen;

    public GameScreen() {
        this.slot = UserListScreen.currentIndex;
    }

    /** Per-frame logic. */
    public void update() {
    }

    /** Raw key code of a key press while this screen is shown. */
    public void onKeyPressed(int keyCode) {
    }

    /**
     * Makes this the current screen of its session; it is on the display when its session is the
     * one shown.
     */
    public void show() {
        UserListScreen.shownScreens[this.slot] = this;
        if (this.slot == UserListScreen.currentIndex) {
            GameCanvas.screen = this;
        }
        this.onShow();
    }

    public void enter(GameScreen from) {
        this.previousScreen = from;
        this.show();
    }

    public void onShow() {
    }

    public void goBack() {
        if (this.previousScreen != null) {
            this.previousScreen.show();
        }
    }

    /** Back to the screen entered from, or to the session's main menu without one. */
    protected final void goBackOrMenu() {
        if (this.previousScreen != null) {
            this.previousScreen.show();
        } else {
            UserListScreen.teamSelectMenus[this.slot].show();
        }
    }

    /** The screen shown for the slot at that moment becomes the one to go back to, unless it is this one. */
    protected final void returnToShown() {
        if (UserListScreen.shownScreens[this.slot] != this) {
            this.previousScreen = UserListScreen.shownScreens[this.slot];
        }
    }

    public boolean isActive() {
        return UserListScreen.shownScreens[this.slot] == this;
    }

    public void clearInput() {
        clearKeys();
    }

    public void drawDialog(Graphics g) {
        if (GameCanvas.currentDialog != null) {
            GameCanvas.currentDialog.paint(g);
        }
    }

    public boolean hasCommands() {
        return this.leftCommand != null || this.centerCommand != null || this.rightCommand != null;
    }

    /** Soft-key label tapped this frame: 0 left, 1 right, 2 centre. */
    public static boolean isActionPressed(byte i) {
        return GameCanvas.softKeyTapped == i;
    }

    public static void clearKeys() {
        GameCanvas.clearKeys();
    }

    /** Ends aiming input after a shot: fire is no longer held and this frame's keys are used up. */
    public static void finishAim() {
        GameCanvas.keyHeld[5] = false;
        GameCanvas.clearKeys();
    }

    /**
     * Horizontally centred panel at y, h high; style 3 is 157 px wide, 4 is 177, other styles are
     * two thirds of the screen. The title, if any, is centred in a band at the top.
     */
    public static void drawFrame(Graphics g, int y, int style, int h, String title) {
        int w = style == 3 ? 157 : (style == 4 ? 177 : GameCanvas.width * 2 / 3);
        int x = (GameCanvas.width - w) >> 1;
        drawFrame(x, y, w, h, g);
        if (title != null) {
            g.setColor(0x2C5AA0);
            g.fillRect(x + 3, y + 3, w - 6, 18);
            Fonts.headerFont.drawString(g, title, GameCanvas.halfWidth, y + 5, 2);
        }
    }

    public static void drawFrame(int x, int y, int w, int h, Graphics g) {
        g.setColor(0x1E3C64);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(0xF0E6C8);
        g.fillRoundRect(x + 2, y + 2, w - 4, h - 4, 6, 6);
    }

    /** Blinking dot in the top-right corner. */
    public static void drawIndicator(Graphics g) {
        if (GameCanvas.frame % 10 < 5) {
            g.setColor(0xFF3030);
            g.fillArc(GameCanvas.width - 12, 4, 8, 8, 0, 360);
        }
    }
}
