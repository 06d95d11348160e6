package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Session screen drawn as a framed panel over the screen it came from; the subclass sets left, top,
 * panelWidth, style and title, draws its content after super.paint and then paintCommands.
 */
public abstract class BaseScreen extends GameScreen {
    public int left;
    public int top;
    public int panelWidth;
    public int style;
    public String title;

    public void paint(Graphics g) {
        if (this.previousScreen != null) {
            CommandScreen.behind = true;
            try {
                this.previousScreen.paint(g);
            } finally {
                CommandScreen.behind = false;
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        } else {
            SkyBackdrop.drawBackground(g);
        }
        GameScreen.drawFrame(g, this.top, this.style, 160 + (GameCanvas.largeScreen ? 20 : 0), this.title);
    }
}
