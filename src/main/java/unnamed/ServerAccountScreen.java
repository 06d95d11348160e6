package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Extra main-menu entry set up by the server (reply -100): shows the account name and password the
 * server gave for it; the right key goes back to the menu.
 */
public final class ServerAccountScreen extends GameScreen {
    public static ServerAccountScreen instance;
    public static String userName;
    public static String password;
    private String[] lines = new String[0];

    public ServerAccountScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /** Takes the account just received for display. */
    public final void start() {
        this.lines = new String[]{
                new StringBuffer(Strings.labelName()).append(": ").append(userName).toString(),
                new StringBuffer("Password: ").append(password).toString()};
    }

    /** Shown over the screen its session is on; back returns there. */
    public final void show() {
        this.slot = UserListScreen.currentIndex;
        this.returnToShown();
        super.show();
    }

    public final void paint(Graphics g) {
        g.setColor(0x9AD2F0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        int y = (GameCanvas.height >> 1) - 30;
        GameScreen.drawFrame(g, y, 4, 30 + this.lines.length * 20, null);
        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.boldFont.drawString(g, this.lines[i], GameCanvas.halfWidth, y + 26 + i * 20, 2);
        }
        super.paint(g);
    }
}
