package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Names of the game servers (reply 88), listed one per row; the right key goes back.
 */
public final class ServerList extends GameScreen {
    public static String[] names = new String[0];

    public ServerList() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void paint(Graphics g) {
        g.setColor(0x9AD2F0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        int y = 10;
        for (int i = 0; i < names.length; ++i) {
            Fonts.boldFont.drawString(g, new StringBuffer().append(i + 1).append(". ").append(names[i]).toString(), 10, y, 0);
            y += GameScreen.itemHeight;
        }
        super.paint(g);
    }
}
