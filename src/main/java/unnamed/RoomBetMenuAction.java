package unnamed;

import coreLG.GameCanvas;

final class RoomBetMenuAction implements Callback {
    final RoomSettingsMenuAction parent;


    RoomBetMenuAction(RoomSettingsMenuAction menu) {
        this.parent = menu;
    }

    public final void run() {
        // Opens the bet prompt and makes the dialog the current screen for input.
        GameCanvas.inputDialog.show(Strings.betPromptText(), new RoomBetConfirmAction(this), new RoomBetCancelAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
