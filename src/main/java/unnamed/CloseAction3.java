package unnamed;

import coreLG.GameCanvas;

final class CloseAction3 implements Callback {
    CloseAction3(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
