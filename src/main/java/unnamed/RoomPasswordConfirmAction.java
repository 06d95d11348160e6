/*
 * OK action of the room password prompt: sends the typed text as the board password on the owning
 * slot's session, then shows a confirmation.
 */
package unnamed;

import coreLG.GameCanvas;

final class RoomPasswordConfirmAction implements Callback {
    private RoomPasswordMenuAction parent;


    RoomPasswordConfirmAction(RoomPasswordMenuAction submenu) {
        this.parent = submenu;
    }

    public final void run() {
        // The session comes from the slot reached through the settings menu's owner chain.
        Network.get(this.parent.parent.owner.owner.slot).sendBoardPassword(GameCanvas.inputDialog.textField.getText());
        GameCanvas.showMessage(Strings.passwordSetText());
    }
}
