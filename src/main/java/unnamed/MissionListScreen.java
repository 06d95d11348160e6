package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Mission list of one session, filled by reply -23. Each MissionData row shows its name, reward and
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
        this.returnToShown();
    }

    public final void handleInput() {
        super.handleInput();
        this.selected = CharacterScreen.pickRow(this.selected, this.missions.size(), 30, this.scrollY);
        // Keeps the selected row inside the list area.
        this.scrollY = CharacterScreen.keepInView(this.selected, this.scrollY, 30);
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        g.setClip(0, 30, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight - 30);
        for (int i = 0; i < this.missions.size(); i++) {
            MissionData mission = (MissionData) this.missions.elementAt(i);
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
