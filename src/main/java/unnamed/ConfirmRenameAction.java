package unnamed;

import coreLG.GameCanvas;

/**
 * Sends the typed reply and marks the entry replied. Empty input sends nothing. Sending restarts
 * the cooldown at 100.
 */
final class ConfirmRenameAction implements Callback {
    private RenameAction renameAction;

    ConfirmRenameAction(RenameAction menu) {
        renameAction = menu;
    }

    public final void run() {
        MessageInfo entry = (MessageInfo) renameAction.editAction.screen.entries.elementAt(renameAction.editAction.screen.selectedIndex);
        String text = GameCanvas.inputDialog.textField.getText();
        if (text.length() != 0) {
            Network.get(renameAction.editAction.screen.slot).sendMessage(entry.senderId, text);
            entry.replied = true;
            GameCanvas.showMessage(Strings.messageSent());
            GameCanvas.sendCooldown = 100;
        }
    }
}
