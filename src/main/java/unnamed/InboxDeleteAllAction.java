/*
 * Empties the inbox list, leaving selectedIndex and maxScroll as they were.
 */
package unnamed;

final class InboxDeleteAllAction implements Callback {
    private InboxMenuAction menu;

    InboxDeleteAllAction(InboxMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        menu.screen.entries.removeAllElements();
    }
}
