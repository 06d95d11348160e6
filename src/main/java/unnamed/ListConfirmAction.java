package unnamed;

import coreLG.GameCanvas;

final class ListConfirmAction implements Callback {
    
    private ListScreen2 screen;
    
    private final ListItem item;
    
    ListConfirmAction(ListScreen2 screen, ListItem item) {
        this.screen = screen;
        this.item = item;
    }
    
    public final void run() {
        // Sends the item with the typed password and records the room as the direct path does.
        UserListScreen.lobbyScreens[this.screen.slot].selectedIndex = this.screen.value;
        Network.get(this.screen.slot).joinBoard(this.screen.value, this.item.id, GameCanvas.inputDialog.textField.getText());
        GameCanvas.showMessage(Strings.waitingText());
    }
}
