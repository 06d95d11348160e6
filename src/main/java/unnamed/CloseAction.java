package unnamed;

import coreLG.GameCanvas;

final class CloseAction implements Callback {
    /**
     * The parent is ignored; running this only closes the input dialog.
     */
    CloseAction(SecondSubmenuAction parent) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
