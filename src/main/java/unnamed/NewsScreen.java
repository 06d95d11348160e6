/*
 * Shows a scrollable list of news entries whose texts are wrapped once in setItems and drawn as
 * rows of varying height. Select is the single place that changes the selection. It scrolls so the
 * whole row fits and enables the centre key only for entries with a non-empty link, which run then
 * opens through the platform. Keys wrap around the ends, and a tap selects the row under it.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

/**
 * News list of one session (reply 122 kind 0). Each TextEntry holds an id, a text and
 * a link; the text is wrapped in full. Up and down select, centre opens the link of the
 * selected item when it has one, right goes back.
 */
public final class NewsScreen extends GameScreen implements Callback {
    /**
     * Holds TextEntry objects; lines holds the wrapped text of each at the same index.
     */
    private Vector items = new Vector();
    private int selected;
    private String[][] lines = new String[0][];
    private int scrollY;

    public NewsScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /**
     * Selection and scroll stay as they were; showFromTop resets them.
     */
    public final void setItems(Vector items) {
        this.items = items;
        this.lines = new String[items.size()][];
        for (int i = 0; i < this.lines.length; i++) {
            this.lines[i] = Fonts.smallFont.splitLines(((TextEntry) items.elementAt(i)).text, GameCanvas.width - 20);
        }
    }

    /** Shows the list from its top over the screen shown at that moment. */
    public final void showFromTop() {
        this.selected = 0;
        this.scrollY = 0;
        this.returnToShown();
        this.select(0);
        this.show();
    }

    /**
     * Rows of 2 and 3 lines are 40 and 56 pixels high, so index 1 starts at y 40. With a 265-pixel
     * view it fits at scrollY 0; otherwise scrollY rises until the row's bottom meets the view's
     * bottom. An index past the end gets no centre key and a height of zero.
     */
    private void select(int index) {
        this.selected = index;
        String url = index < this.items.size() ? ((TextEntry) this.items.elementAt(index)).link : null;
        this.centerCommand = url != null && url.length() > 0 ? new Command(Strings.viewLabel(), this) : null;
        int y = 0;
        for (int i = 0; i < index; i++) y += this.rowHeight(i);
        int view = GameCanvas.height - GameScreen.commandBarHeight - 25;
        if (y < this.scrollY) this.scrollY = y;
        if (y + this.rowHeight(index) > this.scrollY + view) this.scrollY = y + this.rowHeight(index) - view;
    }

    /**
     * 16 pixels per wrapped line plus 8 of padding.
     */
    private int rowHeight(int i) {
        return i < this.lines.length ? this.lines[i].length * 16 + 8 : 0;
    }

    /** Centre: opens the link; the game stays open if the phone cannot. */
    public final void run() {
        // Only reachable through the centre key, which select creates only for a non-empty link.
        try {
            TerrainMidlet.instance.platformRequest(((TextEntry) this.items.elementAt(this.selected)).link);
        } catch (ConnectionNotFoundException e) {
        }
    }

    public final void handleInput() {
        super.handleInput();
        int size = this.items.size();
        // An empty list has nothing to select, so key and tap handling are skipped.
        if (size == 0) return;
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            this.select(this.selected + 1 >= size ? 0 : this.selected + 1);
        }
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.select(this.selected - 1 < 0 ? size - 1 : this.selected - 1);
        }
        if (GameCanvas.pointerReleased && GameCanvas.pointerY > 25
                && GameCanvas.pointerY < GameCanvas.height - GameScreen.commandBarHeight) {
            // Rows are found by adding heights from the list top at 25 minus scrollY, the same
            // walk that paint uses.
            int y = 25 - this.scrollY;
            for (int i = 0; i < size; i++) {
                if (GameCanvas.pointerY >= y && GameCanvas.pointerY < y + this.rowHeight(i)) {
                    this.select(i);
                    break;
                }
                y += this.rowHeight(i);
            }
        }
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawString(g, "TIN TỨC", GameCanvas.halfWidth, 3, 2);
        g.setClip(0, 25, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight - 25);
        int y = 25 - this.scrollY;
        for (int i = 0; i < this.lines.length; i++) {
            int h = this.rowHeight(i);
            g.setColor(i == this.selected ? 16765440 : 13302783);
            // The box is 2 pixels shorter than the row so that neighbouring rows stay apart.
            g.fillRect(5, y + 1, GameCanvas.width - 10, h - 2);
            for (int j = 0; j < this.lines[i].length; j++) {
                Fonts.smallFont.drawString(g, this.lines[i][j], 10, y + 4 + j * 16, 0);
            }
            y += h;
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }
}
