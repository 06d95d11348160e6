package unnamed;

import coreLG.GameCanvas;

final class BoardPasswordCancelAction implements Callback {
    
    /**
     * The screen argument is ignored. Cancel only closes the dialog.
     */
    BoardPasswordCancelAction(BoardListScreen screen) {
    }
    
    public final void run() {
        GameCanvas.closeDialog();
    }
}
