/*
 * Reached from both reply commands of the message dialog that InboxViewAction builds. It checks
 * the selection again, then opens GameCanvas.inputDialog as a text prompt (type 0). Its send and
 * cancel callbacks reach the screen and entry through viewAction.
 */
package unnamed;

import coreLG.GameCanvas;

/**
 * Opens the reply prompt for the selected entry's sender. While sendCooldown is above 0 it shows a
 * wait notice instead.
 */
final class InboxReplyAction implements Callback {
    final InboxViewAction viewAction;

    InboxReplyAction(InboxViewAction view) {
        viewAction = view;
    }

    public final void run() {
        if (viewAction.screen.selectedIndex >= 0 && viewAction.screen.selectedIndex < viewAction.screen.entries.size()) {
            if (GameCanvas.sendCooldown > 0) {
                GameCanvas.showMessage(Strings.waitBeforeSending());
                return;
            }
            MessageInfo entry = (MessageInfo) viewAction.screen.entries.elementAt(viewAction.screen.selectedIndex);
            GameCanvas.inputDialog.show(new StringBuffer(String.valueOf(Strings.messageToPrompt())).append(entry.senderName).append(":").toString(), new InboxReplySendAction(this), new InboxReplyCancelAction(this), 0);
            // InputDialog.show only prepares the dialog; assigning it here is what makes
            // drawDialog paint it.
            GameCanvas.currentDialog = GameCanvas.inputDialog;
        }
    }
}
