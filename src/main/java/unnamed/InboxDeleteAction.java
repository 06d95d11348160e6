/*
 * Removes the selected entry when in range and recomputes maxScroll from 40-pixel rows minus the
 * visible height; short lists give a negative value, and selectedIndex is left unchanged.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxDeleteAction implements Callback {
    private InboxMenuAction menu;

    InboxDeleteAction(InboxMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        if (menu.screen.selectedIndex >= 0 && menu.screen.selectedIndex < menu.screen.entries.size()) {
            menu.screen.entries.removeElementAt(menu.screen.selectedIndex);
        }
        menu.screen.maxScroll = menu.screen.entries.size() * 40 - (GameCanvas.height - 20 - 20 - 40 - 20);
    }
}
