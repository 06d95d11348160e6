package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Ability-point screen of one session: the unspent points (UnitData.abilityPoints) are shared out over
 * the five abilities, then confirm sends the five values (request 98, answered by 99). counts[i]
 * is shown as "+n" beside ability i, flags[i] is 1 while a point can still go to ability i.
 */
public final class AbilityPointsScreen extends GameScreen {
    public int[] counts = new int[5];
    public int[] flags = new int[5];
    public boolean dirty;
    public int selected;
    private short[] values = new short[5];
    private int points;

    public AbilityPointsScreen() {
        this.leftCommand = new Command(Strings.confirmLabel(), new AbilityConfirmAction(this));
        this.centerCommand = new Command(Strings.cancelLabel(), new AbilityResetAction(this));
        this.rightCommand = new Command(Strings.backLabel(), new AbilityBackAction(this));
    }

    static short[] getValues(AbilityPointsScreen screen) {
        return screen.values;
    }

    static void setPoints(AbilityPointsScreen screen, int points) {
        screen.points = points;
    }

    /**
     * Drops every pending point and takes the unspent points from the session again.
     */
    public final void clear() {
        for (int i = 0; i < 5; i++) {
            this.values[i] = 0;
            this.counts[i] = 0;
        }
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        this.points = unit == null ? 0 : unit.abilityPoints;
        this.refreshFlags();
        this.dirty = false;
    }

    private void refreshFlags() {
        for (int i = 0; i < 5; i++) {
            this.flags[i] = this.points > 0 ? 1 : 0;
        }
    }

    private void addPoint(int i) {
        if (this.flags[i] == 1 && this.points > 0) {
            this.values[i]++;
            this.counts[i]++;
            this.points--;
            this.refreshFlags();
        }
    }

    private void removePoint(int i) {
        if (this.counts[i] > 0) {
            this.values[i]--;
            this.counts[i]--;
            this.points++;
            this.refreshFlags();
        }
    }

    public final void update() {
        if (this.dirty) {
            this.refreshFlags();
            this.dirty = false;
        }
    }

    /**
     * Up and down pick an ability, right adds a point and left takes it back. A tap on a row picks
     * it; on the right half it also adds a point, on the left half it takes one back.
     */
    public final void handleInput() {
        super.handleInput();
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (--this.selected < 0) this.selected = 4;
        }
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (++this.selected > 4) this.selected = 0;
        }
        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            this.addPoint(this.selected);
        }
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            this.removePoint(this.selected);
        }
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, 60, GameCanvas.width, 5 * 25)) {
            this.selected = (GameCanvas.pointerY - 60) / 25;
            if (GameCanvas.pointerX > GameCanvas.halfWidth) this.addPoint(this.selected);
            else this.removePoint(this.selected);
        }
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        if (unit != null) {
            Fonts.titleFont.drawText(g, unit.name, GameCanvas.halfWidth, 10, 3);
            Fonts.bodyFont.drawText(g, new StringBuffer("Point: ").append(this.points).toString(),
                    GameCanvas.halfWidth, 35, 2);
            for (int i = 0; i < 5; i++) {
                int y = 60 + i * 25;
                if (i == this.selected) {
                    g.setColor(16765440);
                    g.fillRect(10, y, GameCanvas.width - 20, 23);
                }
                StringBuffer row = new StringBuffer(String.valueOf(i + 1)).append(". ")
                        .append(unit.skills[i]);
                if (this.counts[i] > 0) row.append(" +").append(this.counts[i]);
                Fonts.bodyFont.drawText(g, row.toString(), 20, y + 4, 0);
                if (this.flags[i] == 1) Fonts.bodyFont.drawText(g, "+", GameCanvas.width - 25, y + 4, 0);
            }
        }
        super.paint(g);
    }

    /**
     * Room status bar: the level progress (UnitData.levelPercent, 0..100) of the shown session as a bar.
     */
    public static void drawStatus(Graphics g, int x, int y) {
        UnitData unit = UserListScreen.ownPlayers[UserListScreen.currentIndex];
        if (unit == null) return;
        int fill = unit.levelPercent < 0 ? 0 : (unit.levelPercent > 100 ? 100 : unit.levelPercent);
        g.setColor(1521982);
        g.fillRect(x, y, 52, 7);
        g.setColor(16767817);
        g.fillRect(x + 1, y + 1, fill / 2, 5);
    }
}
