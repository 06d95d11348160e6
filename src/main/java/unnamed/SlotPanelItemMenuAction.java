/*
 * Builds the item menu for a SlotPanel. It always adds clear and apply entries, and adds shop and
 * owner entries only when the selected entry's id matches the session's own player id. Each child
 * action reads the panel through owner.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class SlotPanelItemMenuAction implements Callback {
    final SlotPanel owner;

    SlotPanelItemMenuAction(SlotPanel owner) {
        this.owner = owner;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(new Command(Strings.clearSlotLabel(), new ClearSlotAction(this)));
        items.addElement(new Command(Strings.applyItemLabel(), new ApplyItemAction(this)));
        // The ids are compared rather than the objects, so any selected entry carrying the own id
        // qualifies.
        if (this.owner.selected.id == UserListScreen.ownPlayers[this.owner.sessionIndex].id) {
            items.addElement(new Command(Strings.openShopLabel(), new OpenShopAction(this)));
            items.addElement(new Command(Strings.ownerActionLabel(), new OwnerMenuAction(this)));
        }

        GameCanvas.menu.open(items, 0);
    }
}
