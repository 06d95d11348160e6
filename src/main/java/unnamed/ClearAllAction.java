package unnamed;

/**
 * Empties the inbox; paint then shows the empty notice.
 */
final class ClearAllAction implements Callback {
    private OpenMenuAction menu;

    ClearAllAction(OpenMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.screen.entries.removeAllElements();
    }
}
