package unnamed;

/**
 * Right softkey of the inbox; it returns to the screen shown before.
 */
final class RefreshAction implements Callback {
    private ContentScreen screen;

    RefreshAction(ContentScreen screen1) {
        screen = screen1;
    }

    public final void run() {
        screen.previousScreen.show();
    }
}
