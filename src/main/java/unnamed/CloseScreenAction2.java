package unnamed;

import coreLG.GameCanvas;

final class CloseScreenAction2 implements Callback {
    
    /**
     * The action argument is ignored. Running this only goes back a screen.
     */
    CloseScreenAction2(ListCommandAction action) {
    }
    
    public final void run() {
        GameCanvas.closeDialog();
    }
}
