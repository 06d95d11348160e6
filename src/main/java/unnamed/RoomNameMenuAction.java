package unnamed;

import coreLG.GameCanvas;

/**
 * Opens the text input dialog and makes it the active dialog.
 */
final class RoomNameMenuAction implements Callback {

   final RoomSettingsMenuAction owner;

   RoomNameMenuAction(RoomSettingsMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      // The confirm action sends the entered text, and the cancel action only closes the dialog.
      GameCanvas.inputDialog
            .show(Strings.roomNamePrompt(), new RoomNameConfirmAction(this), new RoomNameCancelAction(this), 0);
      // The input dialog becomes the active dialog right after it is shown.
      GameCanvas.currentDialog = GameCanvas.inputDialog;
   }
}
