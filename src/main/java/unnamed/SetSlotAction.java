/*
 * Requests the clan list page numbered by the panel's current slot and shows the slot-changed
 * message; NextSlotAction uses slot + 1 instead.
 */
package unnamed;

import coreLG.GameCanvas;

final class SetSlotAction implements Callback {
    private ShowOptionsMenuAction parent;

    SetSlotAction(ShowOptionsMenuAction parent) {
        this.parent = parent;
    }

    public final void run() {
        Network.get(this.parent.owner.sessionIndex).requestClanListPage(this.parent.owner.slot);
        GameCanvas.showMessage(Strings.slotChangedMessage());
    }
}
