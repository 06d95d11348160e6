package unnamed;

import coreLG.GameCanvas;

final class DismissAction2 implements Callback {
    DismissAction2(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
