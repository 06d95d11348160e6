package unnamed;

import coreLG.GameCanvas;

final class RoomPasswordMenuAction implements Callback {
    final RoomSettingsMenuAction parent;


    RoomPasswordMenuAction(RoomSettingsMenuAction menu) {
        this.parent = menu;
    }

    public final void run() {
        // Reuses the menu label as prompt; last argument is 3, against 1 in RoomBetMenuAction.
        GameCanvas.inputDialog.show(Strings.passwordMenuText(), new RoomPasswordConfirmAction(this), new RoomPasswordCancelAction(this), 3);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
