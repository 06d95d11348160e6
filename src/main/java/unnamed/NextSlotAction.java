/*
 * Requests the clan list page after the panel's slot, then shows the slot-changed message.
 */
package unnamed;

import coreLG.GameCanvas;

final class NextSlotAction implements Callback {
    private ShowOptionsMenuAction parent;

    NextSlotAction(ShowOptionsMenuAction parent) {
        this.parent = parent;
    }

    public final void run() {
        // The byte cast wraps, so slot 127 requests page -128.
        Network.get(this.parent.owner.sessionIndex).requestClanListPage((byte)(this.parent.owner.slot + 1));
        GameCanvas.showMessage(Strings.slotChangedMessage());
    }
}
