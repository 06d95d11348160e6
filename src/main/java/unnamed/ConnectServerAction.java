package unnamed;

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
      if(!coreLG.instance.inputDialog.textField.getText().equals("")) {
         String text = coreLG.instance.inputDialog.textField.getText();
         Network.forPlayer(this.parent.owner.owner.owner.playerIndex).sendInput(text);
         // After sending, the same text is stored as the room's score string.
         UserListScreen.scoreRooms[this.parent.owner.owner.owner.playerIndex].score = text;
         coreLG.instance.showMessage(Strings.inputSentText());
      }
   }
}
