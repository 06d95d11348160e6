/*
 * Back command action: clears busy and slides the menu out to go up one level.
 */
package unnamed;

final class MainMenuBackCallback implements Callback {
    private TeamSelectMenu menu;

    MainMenuBackCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        this.menu.busy = false;
        this.menu.startSlideOut(false);
    }
}
