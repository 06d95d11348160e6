package unnamed;

import coreLG.GameCanvas;

/**
 * Sends the entered text and stores it for the player's room.
 */
final class ConnectServerAction implements Callback {

   private ShowServerListAction parent;

   ConnectServerAction(ShowServerListAction parent) {
      this.parent = parent;
   }

   public final void run() {
      // Empty input is ignored, so nothing is sent or stored.
      if(!GameCanvas.inputDialog.textField.getText().equals("")) {
         String text = GameCanvas.inputDialog.textField.getText();
         Network.get(this.parent.owner.owner.owner.slot).sendBoardName(text);
         // After sending, the same text is stored as the room's score string.
         UserListScreen.boardListScreens[this.parent.owner.owner.owner.slot].title = text;
         GameCanvas.showMessage(Strings.roomNameChangedText());
      }
   }
}
