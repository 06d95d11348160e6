package unnamed;

import coreLG.GameCanvas;

final class PromptAction implements Callback {
    
    final ItemListScreen screen;
    
    PromptAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Out-of-range selections are ignored. While busyCount is positive, messaging is refused
        // with a warning.
        if(this.screen.selectedIndex < 0 || this.screen.selectedIndex >= this.screen.items.size()) {
            return;
        }
        if(GameCanvas.busyCount > 0) {
            GameCanvas.showMessage(Strings.busyText());
            return;
        }
        UnitData data = (UnitData) this.screen.items.elementAt(this.screen.selectedIndex);
        // The prompt shows the player's name. Confirming runs PromptResultAction.
        GameCanvas.inputDialog.show((new StringBuffer(String.valueOf(Strings.messageToPrefix()))).append(data.name).append(":").toString(), new PromptResultAction(this), new PromptCancelAction(this), 0);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
