package unnamed;

import coreLG.GameCanvas;

/**
 * Menu item that shows the help text as a notice.
 */
final class ShowInfoAction implements Callback {

    ShowInfoAction(OpenMenuAction menu) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.helpText());
    }
}
