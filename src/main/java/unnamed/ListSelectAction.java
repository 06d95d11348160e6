package unnamed;

import coreLG.GameCanvas;

final class ListSelectAction implements Callback {
    
    private ListScreen2 screen;
    
    ListSelectAction(ListScreen2 screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // An empty list does nothing. The title is updated from the entry on both paths below.
        if(this.screen.items.size() == 0) {
            return;
        }
        ListItem entry = (ListItem) this.screen.items.elementAt(this.screen.cursor);
        this.screen.setTitle(entry.id, entry.customName);
        // Bonus entries first ask for text, which ListConfirmAction sends. Other entries record
        // the selection and send the item at once with empty text.
        if(entry.hasBonus) {
            GameCanvas.inputDialog.show((new StringBuffer(String.valueOf(Strings.lockedPrompt()))).append(":").toString(), new ListConfirmAction(this.screen, entry), new ListCancelAction(this.screen), 0);
            GameCanvas.currentDialog = GameCanvas.inputDialog;
            return;
        }
        UserListScreen.lobbyScreens[this.screen.slot].selectedIndex = this.screen.value;
        Network.get(this.screen.slot).joinBoard(this.screen.value, entry.id, "");
        GameCanvas.showMessage(Strings.waitingText());
    }
}
