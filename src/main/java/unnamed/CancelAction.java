package unnamed;

import coreLG.GameCanvas;

final class CancelAction implements Callback {
    /**
     * The submenu argument is unused; cancel only closes the dialog.
     */
    CancelAction(SubmenuAction parent) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
