/*
 * Confirm soft key of the ability-point screen: shows a yes/no prompt whose yes runs
 * AbilitySendAction and whose no resets the pending points.
 */
package unnamed;

import coreLG.GameCanvas;

final class AbilityConfirmAction implements Callback {

    private AbilityPointsScreen screen;

    AbilityConfirmAction(AbilityPointsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GameCanvas.showConfirm(Strings.confirmPrompt(), new AbilitySendAction(screen), new AbilityConfirmCancelAction(screen));
    }
}
