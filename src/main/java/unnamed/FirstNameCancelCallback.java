package unnamed;

import coreLG.GameCanvas;

/**
 * Cancelling restores the menu by sliding it in, which also clears busy.
 */
final class FirstNameCancelCallback implements Callback {
    private FirstNameStep parent;

    FirstNameCancelCallback(FirstNameStep p) {
        this.parent = p;
    }

    public final void run() {
        this.parent.menu.startSlideIn();
        GameCanvas.closeDialog();
    }
}
