package unnamed;

import coreLG.GameCanvas;

final class BoardPasswordConfirmAction implements Callback {
    
    private BoardListScreen screen;
    
    private final ListItem item;
    
    BoardPasswordConfirmAction(BoardListScreen screen, ListItem item) {
        this.screen = screen;
        this.item = item;
    }
    
    public final void run() {
        // Joins the board with the typed password and records the room as the direct path does.
        UserListScreen.lobbyScreens[this.screen.slot].selectedRoomId = this.screen.roomId;
        Network.get(this.screen.slot).joinBoard(this.screen.roomId, this.item.id, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showMessage(Strings.waitingText());
    }
}
