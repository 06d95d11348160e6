/*
 * Sends the text typed in the input dialog to the selected entry's sender through the screen's
 * slot network, marks the entry replied and sets sendCooldown to 100. Empty text sends nothing and
 * changes nothing.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxReplySendAction implements Callback {
    private InboxReplyAction replyAction;

    InboxReplySendAction(InboxReplyAction reply) {
        replyAction = reply;
    }

    public final void run() {
        MessageInfo entry = (MessageInfo) replyAction.viewAction.screen.entries.elementAt(replyAction.viewAction.screen.selectedIndex);
        String text = GameCanvas.inputDialog.textField.getText();
        if (text.length() != 0) {
            Network.get(replyAction.viewAction.screen.slot).sendMessage(entry.senderId, text);
            entry.replied = true;
            GameCanvas.showMessage(Strings.messageSent());
            GameCanvas.sendCooldown = 100;
        }
    }
}
