/*
 * Shows one formula entry at a time: its product, detail lines, level requirement, required part
 * and material rows, under three soft keys. handleInput moves the selection with wraparound and
 * sets a target scroll from held keys or a pointer drag. update eases the real offset toward that
 * target and recomputes the limit, and paint draws the entry shifted by that offset. Every
 * selection change calls rebuildCommands, because the right key exists only for finished entries.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListScreen extends GameScreen {
    /**
     * Current scroll in pixels, applied as a negative y translation in paint.
     */
    private int scrollOffset;
    /**
     * Where scrollOffset is heading; handleInput clamps it to the range 0 to scrollLimit.
     */
    private int targetScroll;
    /**
     * Fixed-point accumulator with 4 fractional bits. Only the remainder below 16 carries over
     * between frames.
     */
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Largest allowed targetScroll. It is recomputed on every update and is never below 0.
     */
    private int scrollLimit;
    public int selected = 0;
    /**
     * The scrollOffset recorded when the current drag began.
     */
    private int startScroll = 0;


    public Vector items = new Vector();


    private boolean dragging = false;


    /**
     * Does not rebuild the commands, so the right key reflects the new entry only after the next
     * rebuildCommands.
     */
    public final void addItem(ListEntry entry) {
        this.items.addElement(entry);
    }

    /**
     * Commands are rebuilt first, so the right key matches the current selection before the base
     * enter runs.
     */
    public final void enter(GameScreen screen) {
        rebuildCommands();
        super.enter(screen);
    }

    // Eases the scroll offset towards the target in fixed-point steps.
    public final void animateScroll() {
        if (this.scrollOffset != this.targetScroll) {


            // Each frame covers about a quarter of the remaining gap. From offset 0 toward 100,
            // the delta is 400, the offset becomes 25 and the remainder is 0. Next, the gap of 75
            // gives velocity 300, the offset becomes 43 and the remainder 12 is kept.
            this.scrollDelta = (this.targetScroll - this.scrollOffset) << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset = (this.scrollOffset + (this.scrollVelocity >> 4));
            this.scrollVelocity &= 15;
        }
    }

    public final void handleInput() {
        super.handleInput();
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            // Both moves wrap around. Up from 0 goes to the last index. With an empty list, up
            // gives -1 and down gives 0, and rebuildCommands then clears the right key.
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.items.size() - 1;
            }
            rebuildCommands();
        }
        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            ++this.selected;
            if (this.selected > this.items.size() - 1) {
                this.selected = 0;
            }
            rebuildCommands();
        }
        // Held keys move the target 20 pixels per call, clamped to the range 0 to scrollLimit.
        if (GameCanvas.keyHeld[8]) {
            this.targetScroll += 20;
            if (this.targetScroll > this.scrollLimit) {
                this.targetScroll = this.scrollLimit;
            }
        }
        if (GameCanvas.keyHeld[2]) {
            this.targetScroll -= 20;
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
        }
        // A drag sets the target to the offset at drag start plus how far the pointer has moved up
        // since the press. For example, pressY 200 and pointerY 150 add 50.
        if (GameCanvas.pointerDown) {
            if (!this.dragging) {
                this.startScroll = this.scrollOffset;
                this.dragging = true;
            }
            this.targetScroll = this.startScroll + (GameCanvas.pressY - GameCanvas.pointerY);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.scrollLimit) {
                this.targetScroll = this.scrollLimit;
            }
        } else {
            // Releasing ends the drag, so the next press records a fresh start offset.
            this.dragging = false;
        }
    }

    /**
     * A use command exists only for finished entries; otherwise the right key is cleared.
     */
    public final void rebuildCommands() {
        this.leftCommand = new Command(Strings.selectText(), new OpenBackAction(this));


        this.centerCommand = new Command("Menu", new ListMenuAction(this));

        // The bounds check covers an empty list or an out-of-range selection.
        if (this.selected >= 0 && this.selected < this.items.size() && ((ListEntry) this.items.elementAt(this.selected)).finished) {

            this.rightCommand = new Command(Strings.useText(), new UseItemAction(this));
            return;
        }
        this.rightCommand = null;
    }

    public final void paint(Graphics g) {


        SkyBackdrop.drawBackground(g);
        if (this.selected < 0 || this.selected >= this.items.size()) {
            // An empty formula list shows only the soft keys.
            super.paint(g);
            return;
        }
        // Everything drawn before super.paint is scrolled; paintCommands resets the translation
        // for the labels.
        g.translate(0, -this.scrollOffset);

        ListEntry entry = (ListEntry) this.items.elementAt(this.selected);
        Fonts.largeFont.drawText(g, Strings.bagTitle(), GameCanvas.width / 2, 5, 3);

        if (entry.product != null) {
            Fonts.smallFont.drawText(g, entry.product.name, GameCanvas.width / 2, 30, 3);
            // The product icon sits 10 pixels to the right of the centred name's right edge.
            entry.product.draw(g, GameCanvas.width / 2 + Fonts.smallFont.getWidth(entry.product.name) / 2 + 10, 30);
        }
        // Detail lines stack from y 50 in 18-pixel rows, centred.
        for (int idx = 0; idx < entry.detailLines.length; ++idx) {
            Fonts.mediumFont.drawText(g, entry.detailLines[idx], GameCanvas.width / 2, 50 + idx * 18, 3);
        }
        // The level row shows the player's level over the entry's requiredLevel, for example the
        // label followed by ": 5/10".
        Fonts.mediumFont.drawText(g,
                (new StringBuffer(String.valueOf(Strings.countLabel()))).append(": ")
                        .append(UserListScreen.ownPlayers[this.slot].level).append("/")
                        .append(entry.requiredLevel).toString(), GameCanvas.width / 2,
                entry.yOffset + 53, 3);


        // requiredPart is used here without a null test, so any entry that is shown needs one.
        entry.requiredPart.draw(g, GameCanvas.width / 2 - 70 - 8, entry.yOffset + 78 - 8);
        Fonts.smallFont.drawText(g,
                new StringBuffer("1x ").append(entry.requiredPart.name).toString(),
                GameCanvas.width / 2 - 55, entry.yOffset + 71, 0);
        // Shows "1/1" when owned is set and "0/1" when it is not.
        Fonts.smallFont.drawText(g, entry.owned ? "1/1" : "0/1",
                GameCanvas.width / 2 + 70, entry.yOffset + 71, 3);

        // Material text rows start at yOffset+89 and are spaced 18 pixels apart. Their icons are
        // centred 8 pixels lower, and a null icon leaves only the text.
        for (int idx = 0; idx < entry.icons.length; ++idx) {
            if (entry.icons[idx] != null) {
                g.drawImage(entry.icons[idx], GameCanvas.width / 2 - 70, entry.yOffset + 97 + idx * 18, Graphics.HCENTER | Graphics.VCENTER);
            }
            Fonts.smallFont.drawText(g, entry.leftTexts[idx],
                    GameCanvas.width / 2 - 55, entry.yOffset + 89 + idx * 18, 0);
            Fonts.smallFont.drawText(g, entry.labels[idx],
                    GameCanvas.width / 2 + 70, entry.yOffset + 89 + idx * 18, 3);
        }

        super.paint(g);
    }

    public final void update() {
        animateScroll();
        // With GameScreen.itemHeight 40 and height 320: 10 items give 105+300-255=150; 3 items give -60, so
        // 0.
        this.scrollLimit = 105 + this.items.size() * 30 - (GameCanvas.height - GameScreen.itemHeight - 25);
        if (this.scrollLimit < 0) {
            this.scrollLimit = 0;
        }
    }

    /**
     * Casts the element at idx. An out-of-range idx makes Vector.elementAt throw.
     */
    public final ListEntry getItem(int idx) {
        return (ListEntry) this.items.elementAt(idx);
    }
}
