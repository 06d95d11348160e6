/*
 * Sends the screen's values for its slot, reloads points from the own player's abilityPoints,
 * zeroes the counts and values, and closes the dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class AbilitySendAction implements Callback {

    private AbilityPointsScreen screen;

    AbilitySendAction(AbilityPointsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Network.get(screen.slot).sendAbilityPoints(AbilityPointsScreen.getValues(screen));
        AbilityPointsScreen.setPoints(screen, UserListScreen.ownPlayers[screen.slot].abilityPoints);

        for (int i = 0; i < 5; i++) {
            screen.counts[i] = 0;
        }

        // Flags become 1 only while the player still has points left; otherwise they keep their
        // earlier values.
        if (UserListScreen.ownPlayers[screen.slot].abilityPoints > 0) {
            for (int i = 0; i < 5; i++) {
                screen.flags[i] = 1;
            }
        }

        for (int i = 0; i < 5; i++) {
            AbilityPointsScreen.getValues(screen)[i] = 0;
            screen.counts[i] = 0;
        }

        GameCanvas.closeDialog();
    }
}
