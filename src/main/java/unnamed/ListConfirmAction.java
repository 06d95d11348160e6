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
        // Sends the item with the typed text. Unlike the direct path, this does not update
        // unitStates selected.
        Network.get(this.screen.playerIndex).sendItem(this.screen.value, this.item.id, GameCanvas.inputDialog.input.getText());
        GameCanvas.showMessage(Strings.waitingText());
    }
}
