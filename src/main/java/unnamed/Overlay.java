package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen-level widget drawn over whatever is shown; show() puts it on GameCanvas.overlays, which
 * updates and paints every entry once per frame until it removes itself.
 */
public abstract class Overlay {

    public void show() {
        if (!GameCanvas.overlays.contains(this)) {
            GameCanvas.overlays.addElement(this);
        }
    }

    public void hide() {
        GameCanvas.overlays.removeElement(this);
    }

    public abstract void update();

    public abstract void paint(Graphics g);
}
