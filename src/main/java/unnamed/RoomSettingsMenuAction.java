package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class RoomSettingsMenuAction implements Callback {
    final MenuOpenAction owner;


    RoomSettingsMenuAction(MenuOpenAction menu) {
        this.owner = menu;
    }

    /**
     * Builds four commands in fixed order, each holding this builder so handlers reach owner and
     * its room; opens at entry 0.
     */
    public final void run() {
        Vector commands = new Vector();
        commands.addElement(new Command(Strings.firstMenuText(), new RoomBetMenuAction(this)));
        commands.addElement(new Command(Strings.secondMenuText(), new RoomPasswordMenuAction(this)));
        commands.addElement(new Command(Strings.thirdMenuText(), new MatchSizeMenuAction(this)));
        commands.addElement(new Command(Strings.fourthMenuText(), new RoomNameMenuAction(this)));


        GameCanvas.menu.open(commands, 0);
    }
}
