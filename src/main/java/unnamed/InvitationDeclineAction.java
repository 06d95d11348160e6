package unnamed;

import coreLG.GameCanvas;

/**
 * Declines a board invitation: only closes the dialog.
 */
final class InvitationDeclineAction implements Callback {

    InvitationDeclineAction(ServerMessageHandler handler) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
