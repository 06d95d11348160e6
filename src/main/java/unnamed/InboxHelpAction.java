/*
 * Shows the help text in a message box from the inbox menu.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxHelpAction implements Callback {

    InboxHelpAction(InboxMenuAction menu) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.helpText());
    }
}
