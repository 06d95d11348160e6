package unnamed;

import coreLG.GameCanvas;

/**
 * The OwnerMenuAction passed in is not kept; run only returns to the main menu.
 */
final class MainMenuAction implements Callback {
    MainMenuAction(OwnerMenuAction action) {
    }

    public final void run() {
        GameCanvas.showMainMenu();
    }
}
