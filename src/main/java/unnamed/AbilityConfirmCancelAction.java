/*
 * No answer of the ability confirm prompt: pending points are dropped, the unspent points are
 * reloaded from the session, and the dialog closes.
 */
package unnamed;

import coreLG.GameCanvas;

final class AbilityConfirmCancelAction implements Callback {

    private AbilityPointsScreen screen;
    
    AbilityConfirmCancelAction(AbilityPointsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.clear();
        GameCanvas.closeDialog();
    }
}
