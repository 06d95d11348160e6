/*
 * Callback for filling a room's item slot. If the slot under the cursor holds -1, it shows a
 * message and stops. Otherwise it either opens the item panel, or, when the panel is already open,
 * puts the panel's selected item type into the cursor slot. The shop screen for the room's slot
 * supplies the item data.
 */
package unnamed;

import coreLG.GameCanvas;

final class ItemSelectAction implements Callback {
    private RoomScreen screen;


    ItemSelectAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        ItemSlot slot;

        if (this.screen.slotStates[RoomScreen.getCursor(this.screen)] == -1) {
            GameCanvas.showMessage(Strings.noItemSelectedText());
            return;
        }
        // countItems is given the current slot states before itemAt picks the panel's selected
        // entry from the same shop screen.
        UserListScreen.shopScreens[this.screen.slot].countItems(this.screen.slotStates);
        slot = UserListScreen.shopScreens[this.screen.slot].itemAt(this.screen.panel.selected);

        // A closed panel, or an equipment item, falls through to opening the panel.
        if (RoomScreen.isPanelOpen(this.screen) && !slot.isEquipment) {


            // An item is taken if the player owns at least one or it is consumable. Anything else
            // shows the no-stock message.
            if (slot.ownedCount > 0 || slot.isConsumable) {


                // Assigned only while count is below stackLimit; at stackLimit the max-stack message
                // shows.
                if (slot.count < slot.stackLimit) {
                    this.screen.slotStates[RoomScreen.getCursor(this.screen)] = slot.type;

                    RoomScreen.setPanelOpen(this.screen, false);
                    return;
                }
            } else {
                GameCanvas.showMessage(Strings.noStockText());
                return;
            }
            // With stackLimit 3, the message is the prefix, then "3", then the suffix.
            GameCanvas.showMessage((new StringBuffer(String.valueOf(Strings.maxStackPrefix()))).append(slot.stackLimit)
                    .append(Strings.maxStackSuffix()).toString());
            return;
        }
        RoomScreen.setPanelOpen(this.screen, true);
    }
}
