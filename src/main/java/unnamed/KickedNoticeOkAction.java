/*
 * Closes the notice dialog, then shows a screen of the callbacks' session chosen by its board
 * list's previousScreen.
 */
package unnamed;

import coreLG.GameCanvas;

final class KickedNoticeOkAction implements Callback {
    private ServerReplyCallbacks callbacks;

    KickedNoticeOkAction(ServerReplyCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void run() {
        GameCanvas.closeDialog();
        // A board list with no previous screen falls back to the session's team select menu.
        if (UserListScreen.boardListScreens[ServerReplyCallbacks.getSlot(this.callbacks)].previousScreen == null) {
            UserListScreen.teamSelectMenus[ServerReplyCallbacks.getSlot(this.callbacks)].show();
        } else {
            UserListScreen.boardListScreens[ServerReplyCallbacks.getSlot(this.callbacks)].show();
        }

    }
}
