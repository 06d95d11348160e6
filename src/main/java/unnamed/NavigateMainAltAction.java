package unnamed;

import coreLG.GameCanvas;

final class NavigateMainAltAction implements Callback {
    NavigateMainAltAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.mainText());
    }
}
