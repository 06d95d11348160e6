package unnamed;

import coreLG.GameCanvas;

final class BoardListSelectAction implements Callback {
    
    private BoardListScreen screen;
    
    BoardListSelectAction(BoardListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // An empty list does nothing. The title is updated from the entry on both paths below.
        if(this.screen.items.size() == 0) {
            return;
        }
        ListItem entry = (ListItem) this.screen.items.elementAt(this.screen.cursor);
        this.screen.setTitle(entry.id, entry.customName);
        // Locked entries first ask for the password, which BoardPasswordConfirmAction sends. Other entries record
        // the room and join the board at once with an empty password.
        if(entry.locked) {
            GameCanvas.inputDialog.show((new StringBuffer(String.valueOf(Strings.lockedPrompt()))).append(":").toString(), new BoardPasswordConfirmAction(this.screen, entry), new BoardPasswordCancelAction(this.screen), 0);
            GameCanvas.currentDialog = GameCanvas.inputDialog;
            return;
        }
        UserListScreen.lobbyScreens[this.screen.slot].selectedRoomId = this.screen.roomId;
        Network.get(this.screen.slot).joinBoard(this.screen.roomId, entry.id, "");
        GameCanvas.showMessage(Strings.waitingText());
    }
}
