package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * "Owner" entry of the own slot menu (SlotPanelItemMenuAction): asks the server for the own user of
 * the panel's session, then offers the way back to the main menu (MainMenuAction).
 */
final class OwnerMenuAction implements Callback {
    final SlotPanelItemMenuAction parent;

    OwnerMenuAction(SlotPanelItemMenuAction parent) {
        this.parent = parent;
    }

    public final void run() {
        int session = this.parent.owner.sessionIndex;
        Network.get(session).requestUser(UserListScreen.ownPlayers[session].id);
        Vector items = new Vector();
        items.addElement(new Command(Strings.backLabel(), new MainMenuAction(this)));
        GameCanvas.menu.open(items, 0);
    }
}
