package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of 12 gift cells in 4 columns. Picks go to the network as the cell index, and -2 means
 * done.
 */
public final class GiftMenu extends GameScreen {
    private int cellCount = 12;
    public int[] giftStates = new int[this.cellCount];
    int pickCount;
    private int columns;
    private int cellSize;
    private int originX;
    private int originY;
    public int selected;
    public boolean locked;
    int cooldownTicks = 0;
    boolean coolingDown;
    public static GiftOverlay overlay;
    public static String[] labels = new String[0];
    public GiftSlot[] cells;

    public GiftMenu() {
        // Cells are 50 px on screens at least 240 px wide, otherwise 40 px.
        this.cellSize = GameCanvas.width >= 240 ? 50 : 40;
        this.columns = 4;
        // originX is the centre of the first column, not its left edge. For example, width 240 and
        // cell 50 give (240 - 200) / 2 + 25 = 45.
        this.originX = (GameCanvas.width - this.cellSize * this.columns) / 2 + this.cellSize / 2;
        // Leaves 70 px for the labels when the screen is portrait or square and 40 px when
        // landscape. Screens narrower than 200 px use 25 px.
        this.originY = (GameCanvas.width <= GameCanvas.height ? 70 : 40) + this.cellSize / 2;
        if (GameCanvas.width < 200) this.originY = 25 + this.cellSize / 2;
        this.cells = new GiftSlot[12];
        this.initButtons();
    }

    /**
     * When locked, only back and pick are offered. When unlocked, only pick and done are offered.
     */
    public final void initButtons() {
        if (locked) {
            this.leftCommand = new Command(Strings.getLeftLabel(), new GiftMenuBackAction(this));
        } else {
            this.leftCommand = null;
        }
        this.centerCommand = new Command(Strings.getCenterLabel(), new GiftPickAction(this));
        if (!this.locked) {
            this.rightCommand = new Command("Xong", new GiftDoneAction(this));
        } else {
            this.rightCommand = null;
        }
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);

        for (int i = 0; i < labels.length; ++i) { // the labels above the grid
            Fonts.titleFont.drawText(g, labels[i], GameCanvas.width / 2, 5 + i * 20, 3);
        }

        int row = 0;
        int col = 0;
        // The overlay is painted by GameCanvas from its overlays list.
        // cells is allocated in the constructor and renewed by reset().
        for (int i = 0; i < this.cellCount; ++i) {
            // The centre of the cell.
            int x = originX + col * this.cellSize;
            int y = originY + row * this.cellSize;

            // The selection highlight.
            if (i == this.selected && !this.locked) {
                g.setColor(3374591);
                // The highlight is a square sized from the box image width, 2 px larger on every
                // side, centred on the cell.
                g.fillRect(x - 2 - BossActor.boxImage.getWidth() / 2, y - 2 - BossActor.boxImage.getWidth() / 2, BossActor.boxImage.getWidth() + 4, BossActor.boxImage.getWidth() + 4);
            }

            // The cell's gift, or a closed box.
            if (this.cells[i] != null) {
                this.cells[i].draw(g, x, y);
            } else {
                g.drawImage(BossActor.boxImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            }

            // Next column, wrapping to the next row.
            col++;
            if (col == this.columns) {
                row++;
                col = 0;
            }
        }

        // The session's xu and luong.
        UnitData unit = UserListScreen.ownPlayers[slot];
        Fonts.bodyFont.drawText(g, new StringBuffer(String.valueOf(unit.xu)).append(" ").append(Strings.coinWord()).append(" - ").append(unit.luong).append(" ").append(Strings.goldWord()).toString(), 5, GameCanvas.height - commandBarHeight - 20, 0);

        for (int i = 0; i < UserListScreen.battleScreens[this.slot].effectList.size(); ++i) {
            Effect effect = (Effect) UserListScreen.battleScreens[this.slot].effectList.elementAt(i);
            effect.paint(g);
        }

        super.paint(g);
    }

    public final void update() {
        // The pick cooldown lasts 20 ticks. GiftPickAction ignores picks while cooldownTicks is not 0.
        if (this.coolingDown) {
            ++this.cooldownTicks;
            if (this.cooldownTicks == 20) {
                this.cooldownTicks = 0;
                this.coolingDown = false;
            }
        }

        if (overlay != null) {
            // GameCanvas updates the overlay; it is dropped once it has left the overlays list.
            if (!GameCanvas.overlays.contains(overlay)) overlay = null;
        }

        // The 12 here matches the length of the cells array.
        for (int i = 0; i < 12; i++) {
            if (cells[i] != null) {
                this.cells[i].update();
            }
        }

        for (int i = 0; i < UserListScreen.battleScreens[this.slot].effectList.size(); ++i) {
            Effect effect = (Effect) UserListScreen.battleScreens[this.slot].effectList.elementAt(i);
            effect.update();
        }
    }

    /**
     * Clears effects, pick states, cells and the lock, rebuilds the commands, then enters this
     * slot's user form.
     */
    public final void reset() {
        UserListScreen.battleScreens[this.slot].effectList = new Vector();
        this.giftStates = new int[this.cellCount];
        this.cells = new GiftSlot[12];
        locked = false;
        this.pickCount = 0;
        this.initButtons();
        // A second reset while shown keeps the earlier parent instead of pointing back at itself.
        super.enter(UserListScreen.shownScreens[this.slot] == this ? this.previousScreen : UserListScreen.shownScreens[this.slot]);
    }

    public final void handleInput() {
        super.handleInput();
        // super.handleInput() still runs while locked, so the soft commands keep working.
        if (locked) return;
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            // Left and right wrap around the grid ends. Up and down clamp instead, so 10 moved
            // down gives 14, which clamps to 11.
            --this.selected;
            if (this.selected < 0) this.selected = this.cellCount - 1;
        }

        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            ++this.selected;
            if (this.selected > this.cellCount - 1) this.selected = 0;
        }

        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            this.selected += this.columns;
            if (this.selected > this.cellCount - 1) this.selected = this.cellCount - 1;
        }

        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.selected -= this.columns;
            if (this.selected < 0) this.selected = 0;
        }

        if (GameCanvas.pointerReleased) {
            // Adding half a cell shifts from cell centres to cell edges. With cell 50 and originX
            // 45, a pointer at x 20 maps to 0, which is column 0.
            int x = GameCanvas.pointerX - this.originX + this.cellSize / 2;
            int y = GameCanvas.pointerY - this.originY + this.cellSize / 2;
            // A tap left or right of the columns selects nothing. Integer division truncates toward
            // zero. Rows are not bounded on their own; only the combined index is clamped below.
            if (x < 0 || x / this.cellSize >= this.columns) return;
            int selected = (y / this.cellSize) * this.columns + x / this.cellSize;
            // Only an index of exactly -1 leaves the selection untouched.
            if (selected == -1) return;

            // Tapping the cell that is already selected acts as a pick.
            if (selected == this.selected && this.centerCommand != null) this.centerCommand.action.run();
            this.selected = selected;
            if (this.selected < 0) this.selected = 0;
            if (this.selected > this.cellCount - 1) this.selected = this.cellCount - 1;
        }
    }

    /**
     * Returns the first cell whose cellIndex is cellIndex, or null.
     */
    public final GiftSlot findCell(int cellIndex) {
        for (int i = 0; i < this.cells.length; ++i) {
            if (this.cells[i] != null && this.cells[i].cellIndex == cellIndex) return this.cells[i];
        }

        return null;
    }
}
