package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the small widgets the canvas draws over every screen, such as the unread-message badge.
 */
public abstract class HudWidget {

    /** Draws the widget in screen coordinates. */
    public abstract void paint(Graphics g);

    /** Advances the widget by one frame. */
    public abstract void update();
}
