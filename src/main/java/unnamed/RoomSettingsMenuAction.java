/*
 * Opens the room settings menu with four entries in order: bet, password, player count and room
 * name. Each submenu callback is given this action, so it can reach the room through owner.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class RoomSettingsMenuAction implements Callback {
    final RoomMenuAction owner;


    RoomSettingsMenuAction(RoomMenuAction menu) {
        this.owner = menu;
    }

    public final void run() {
        Vector commands = new Vector();
        commands.addElement(new Command(Strings.betMenuText(), new RoomBetMenuAction(this)));
        commands.addElement(new Command(Strings.passwordMenuText(), new RoomPasswordMenuAction(this)));
        commands.addElement(new Command(Strings.playerCountMenuText(), new MatchSizeMenuAction(this)));
        commands.addElement(new Command(Strings.roomNameMenuText(), new RoomNameMenuAction(this)));


        GameCanvas.menu.open(commands, 0);
    }
}
