package unnamed;

import coreLG.GameCanvas;

final class AbilityBackAction implements Callback {

    private AbilityPointsScreen screen;

    AbilityBackAction(AbilityPointsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.clear();
        GameCanvas.closeDialog();
        // Back leaves the points screen for the screen it was entered from.
        if (this.screen.previousScreen != null) this.screen.previousScreen.show();
    }

}
