/*
 * Menu callback that sets the list screen's selected index to a fixed value and rebuilds its soft
 * keys to match.
 */
package unnamed;

final class SelectIndexAction implements Callback {
    private ListMenuAction owner;
    private final int index;


    SelectIndexAction(ListMenuAction menu, int idx) {
        this.owner = menu;
        this.index = idx;
    }

    public final void run() {
        // The index is not range-checked here; rebuildCommands and paint both test it against the
        // list size.
        this.owner.screen.selected = this.index;
        this.owner.screen.rebuildCommands();
    }
}
