package unnamed;

import coreLG.GameCanvas;

final class NavigateSecondAltAction implements Callback {
    NavigateSecondAltAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.secondText());
    }
}
