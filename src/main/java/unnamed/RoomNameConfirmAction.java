package unnamed;

import coreLG.GameCanvas;

/**
 * Sends the new room name and stores it as the room title.
 */
final class RoomNameConfirmAction implements Callback {

   private RoomNameMenuAction parent;

   RoomNameConfirmAction(RoomNameMenuAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Empty input is ignored, so nothing is sent or stored.
      if(!GameCanvas.inputDialog.textField.getText().equals("")) {
         String text = GameCanvas.inputDialog.textField.getText();
         Network.get(this.parent.owner.owner.owner.slot).sendBoardName(text);
         // After sending, the same text is stored as the room title.
         UserListScreen.boardListScreens[this.parent.owner.owner.owner.slot].title = text;
         GameCanvas.showMessage(Strings.roomNameChangedText());
      }
   }
}
