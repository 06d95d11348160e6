package unnamed;

import coreLG.GameCanvas;

final class NewsLinkCancelAction implements Callback {
    NewsLinkCancelAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
