package unnamed;

/**
 * Slides out without activation, which moves the menu up one level.
 */
final class MenuCloseCallback implements Callback {
    private TeamSelectMenu menu;

    MenuCloseCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        this.menu.busy = false;
        this.menu.startSlideOut(false);
    }
}
