package unnamed;

import coreLG.GameCanvas;

final class NavigateSecondAction implements Callback {
    NavigateSecondAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.secondText());
    }
}
