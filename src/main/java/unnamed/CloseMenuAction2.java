package unnamed;

import coreLG.GameCanvas;

final class CloseMenuAction2 implements Callback
{

    CloseMenuAction2 (GameScreen screen) {
    }

    /**
     * Only closes the open dialog; the screen argument is not stored.
     */
    public final void run() {
        GameCanvas.closeDialog();
    }
}
