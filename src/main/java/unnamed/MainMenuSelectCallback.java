/*
 * Select command action for the left and centre keys: runs the highlighted entry through a
 * slide-out.
 */
package unnamed;

final class MainMenuSelectCallback implements Callback {
    private TeamSelectMenu owner;

    MainMenuSelectCallback(TeamSelectMenu m) {
        this.owner = m;
    }

    public final void run() {
        this.owner.activateSelected();
    }
}
