package unnamed;

import coreLG.GameCanvas;

final class SelectActionHandler implements Callback {
    
    private ItemListScreen screen;
    
    SelectActionHandler(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.resetOnEnter = false;
        // A mode of zero or below asks for the same page of list -mode, so mode -3 asks for list 3.
        if(this.screen.mode <= 0) {
            Network.get(this.screen.slot).sendAction((byte) -this.screen.mode, this.screen.page);
            return;
        }
        // Mode 3 sends an invite with target -1. Mode 5 asks for the same page of the shown clan's
        // members.
        if(this.screen.mode == 3) {
            Network.get(this.screen.slot).sendInvite(true, -1);
            GameCanvas.showMessage(Strings.actionSentText());
            return;
        }
        if(this.screen.mode == 5) {
            Network.get(this.screen.slot).requestClanMembers((byte) this.screen.page, UserListScreen.clanInfoScreens[this.screen.slot].clan.id);
            GameCanvas.showMessage(Strings.actionSentText());
            return;
        }
        // Any other positive mode asks for the same page again.
        Network.get(this.screen.slot).sendSelect(this.screen.page);
        GameCanvas.showMessage(Strings.actionSentText());
    }
}
