package unnamed;

import coreLG.GameCanvas;

/**
 * Cancelling restores the menu by sliding it in, which also clears busy.
 */
final class SecondNameCancelCallback implements Callback {
    private SecondNameStep parent;

    SecondNameCancelCallback(SecondNameStep p) {
        this.parent = p;
    }

    public final void run() {
        (this.parent.parent).menu.startSlideIn();
        GameCanvas.closeDialog();
    }
}
