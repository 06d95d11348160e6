package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Mission list of one session, filled by reply -23. Each ItemInfo row shows its name, reward and
 * progress (have/require); completed rows are marked. Up and down select, right goes back.
 */
public final class MissionListScreen extends GameScreen {
    public Vector missions = new Vector();
    public int selected;
    private int scrollY;

    public MissionListScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /**
     * The screen shown for the slot at that moment becomes the one to go back to.
     */
    public final void setMissions(Vector missions) {
        this.missions = missions;
        this.selected = 0;
        this.scrollY = 0;
        if (UserListScreen.userForms[this.slot] != this) {
            this.previousScreen = UserListScreen.userForms[this.slot];
        }
    }

    public final void handleInput() {
        super.handleInput();
        int size = this.missions.size();
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (++this.selected >= size) this.selected = 0;
        }
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (--this.selected < 0) this.selected = size - 1;
        }
        if (GameCanvas.pointerReleased && GameCanvas.pointerY > 30
                && GameCanvas.pointerY < GameCanvas.height - GameScreen.commandBarHeight) {
            int row = (GameCanvas.pointerY - 30 + this.scrollY) / 40;
            if (row >= 0 && row < size) this.selected = row;
        }
        // Keeps the selected row inside the list area.
        int view = GameCanvas.height - GameScreen.commandBarHeight - 30;
        if (this.selected * 40 < this.scrollY) this.scrollY = this.selected * 40;
        if (this.selected * 40 + 40 > this.scrollY + view) this.scrollY = this.selected * 40 + 40 - view;
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        Hud.drawBackground(g);
        g.setClip(0, 30, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight - 30);
        for (int i = 0; i < this.missions.size(); i++) {
            ItemInfo mission = (ItemInfo) this.missions.elementAt(i);
            int y = 30 + i * 40 - this.scrollY;
            if (i == this.selected) {
                g.setColor(16765440);
                g.fillRect(0, y, GameCanvas.width, 40);
            }
            Fonts.smallFont.drawText(g, mission.name, 5, y + 3, 0);
            Fonts.smallFont.drawText(g, mission.completed ? "OK" : new StringBuffer(String.valueOf(mission.have))
                    .append("/").append(mission.require).toString(), GameCanvas.width - 5, y + 3, 1);
            Fonts.smallFont.drawText(g, mission.reward, 5, y + 20, 0);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }
}
