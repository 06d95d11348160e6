/*
 * Scrolls queued text messages one at a time from right to left across the top 50 px of the
 * screen, as an overlay. addMessage queues the text, and for the first one places it just past the
 * right edge. update moves it 2 px per frame; once the text has fully left on the left side, it
 * starts the next message, or removes the banner from GameCanvas.overlays when the queue is empty.
 * show calls the overlay's own show only when GameCanvas.overlays holds no MessageBanner yet.
 */
package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageBanner extends Overlay {
    private Vector messages = new Vector();
    private int offsetX;
    private int minX;

    public final void show() {
        boolean found = false;
        for (int i = 0; i < GameCanvas.overlays.size(); i++) {
            if (GameCanvas.overlays.elementAt(i) instanceof MessageBanner) {
                found = true;
                break;
            }
        }
        if (!found) {
            super.show();
        }
    }

    public final void addMessage(String text) {
        if (this.messages.size() == 0) {
            this.minX = -Fonts.defaultFont.getWidth(text);
        }
        this.messages.addElement(text);
        if (this.messages.size() == 1) {
            this.offsetX = GameCanvas.width;
        }
    }

    /**
     * E.g. with a screen width of 240 and a 100 px message, offsetX falls from 240 until it passes
     * -100, which takes 171 frames.
     */
    public final void update() {
        offsetX -= 2;
        if (this.offsetX < this.minX) {
            this.offsetX = GameCanvas.width;
            this.messages.removeElementAt(0);
            if (this.messages.size() > 0) {
                this.minX = -Fonts.defaultFont.getWidth((String) this.messages.elementAt(0));
            } else {
                GameCanvas.overlays.removeElement(this);
            }
        }
    }

    /**
     * Draws from the screen origin, clipped to the top 50 px, 10 px right of offsetX; the text
     * sits lower (y 20) when the battle screen is the one shown.
     */
    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setClip(0, 0, GameCanvas.width, 50);
        g.translate(this.offsetX, 0);
        String msg = (String) this.messages.elementAt(0);
        if (UserListScreen.shownScreens[UserListScreen.currentIndex] != UserListScreen.battleScreens[UserListScreen.currentIndex]) {
            Fonts.infoFont.drawString(g, msg, 10, 2, 0);
        } else {
            Fonts.infoFont.drawString(g, msg, 10, 20, 0);
        }
    }
}
