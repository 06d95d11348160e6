package unnamed;

import coreLG.GameCanvas;

final class ListCancelAction implements Callback {
    
    /**
     * The screen argument is ignored. Cancel only goes back a screen.
     */
    ListCancelAction(BoardListScreen screen) {
    }
    
    public final void run() {
        GameCanvas.closeDialog();
    }
}
