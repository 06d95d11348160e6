package unnamed;

import coreLG.GameCanvas;

final class KickedNoticeOkAction implements Callback {
    private ClanCallbacks callbacks;

    KickedNoticeOkAction(ClanCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void run() {
        GameCanvas.closeDialog();
        if (UserListScreen.listScreens2[ClanCallbacks.getSlot(this.callbacks)].previousScreen == null) {
            UserListScreen.teamSelectMenus[ClanCallbacks.getSlot(this.callbacks)].show();
        } else {
            UserListScreen.listScreens2[ClanCallbacks.getSlot(this.callbacks)].show();
        }

    }
}
