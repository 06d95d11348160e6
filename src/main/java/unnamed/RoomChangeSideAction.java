/*
 * Asks the network session for this room's slot to change side, then shows a status message.
 */
package unnamed;

import coreLG.GameCanvas;

final class RoomChangeSideAction implements Callback {
    private RoomScreen owner;

    RoomChangeSideAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       Network.get(this.owner.slot).changeSide();
       GameCanvas.showMessage(Strings.changingSideText());
    }
 }
