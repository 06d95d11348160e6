package unnamed;

import coreLG.GameCanvas;

final class AddFriendCancelAction implements Callback {
    
    /**
     * The action argument is ignored. Running this only closes the dialog.
     */
    AddFriendCancelAction(AddFriendAction action) {
    }
    
    public final void run() {
        GameCanvas.closeDialog();
    }
}
