/*
 * Resets the ability-points screen by clearing it, then zeroing each of the five counts and flags
 * and setting dirty.
 */
package unnamed;

final class AbilityResetAction implements Callback {

    private AbilityPointsScreen screen;
    
    AbilityResetAction(AbilityPointsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.clear();
        for (int i = 0; i < 5; i++) {
            screen.counts[i] = 0;
            screen.flags[i] = 0;
            
        }
        screen.dirty = true;
    }
}
