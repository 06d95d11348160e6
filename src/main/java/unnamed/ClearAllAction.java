package unnamed;

/**
 * Empties the inbox; paint then shows the empty notice.
 */
final class ClearAllAction implements Callback {
    private OpenMenuAction menu;

    ClearAllAction(OpenMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        menu.screen.entries.removeAllElements();
    }
}
