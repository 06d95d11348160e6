package unnamed;

import coreLG.GameCanvas;

final class ServerDialogCloseAction implements Callback {
    ServerDialogCloseAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
