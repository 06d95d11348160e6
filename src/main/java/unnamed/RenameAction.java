package unnamed;

import coreLG.GameCanvas;

/**
 * Opens the reply prompt for the selected entry's sender. While sendCooldown is above 0 it shows a
 * wait notice instead.
 */
final class RenameAction implements Callback {
    final EditEntryAction editAction;

    RenameAction(EditEntryAction editAction1) {
        editAction = editAction1;
    }

    public final void run() {
        if (editAction.screen.selectedIndex >= 0 && editAction.screen.selectedIndex < editAction.screen.entries.size()) {
            if (GameCanvas.sendCooldown > 0) {
                GameCanvas.showMessage(Strings.waitBeforeSending());
                return;
            }
            MessageInfo entry = (MessageInfo) editAction.screen.entries.elementAt(editAction.screen.selectedIndex);
            GameCanvas.inputDialog.show(new StringBuffer(String.valueOf(Strings.messageToPrompt())).append(entry.senderName).append(":").toString(), new ConfirmRenameAction(this), new CloseInputAction(this), 0);
            GameCanvas.currentDialog = GameCanvas.inputDialog;
        }
    }
}
