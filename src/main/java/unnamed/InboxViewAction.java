/*
 * Opens the selected entry's text in the message dialog with a reply command, a second
 * empty-labelled command that also replies, and a back command that closes the dialog. Nothing
 * opens when the selection is out of range.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxViewAction implements Callback {
    final ContentScreen screen;

    InboxViewAction(ContentScreen inbox) {
        screen = inbox;
    }

    public final void run() {
        if (screen.selectedIndex >= 0 && screen.selectedIndex < screen.entries.size()) {
            MessageInfo entry = (MessageInfo) screen.entries.elementAt(screen.selectedIndex);
            InboxReplyAction reply = new InboxReplyAction(this);
            GameCanvas.messageDialog.show(entry.text, new Command(Strings.replyLabel(), reply), new Command("", reply), new Command(Strings.backLabel(), new InboxMessageCloseAction(this)));
            GameCanvas.currentDialog = GameCanvas.messageDialog;
        }
    }
}
