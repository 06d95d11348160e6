package unnamed;

import coreLG.GameCanvas;

final class NavigateMainAction implements Callback {
    NavigateMainAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.mainText());
    }
}
