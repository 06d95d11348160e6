package unnamed;

import coreLG.GameCanvas;

/**
 * Shows the selected entry's text in the message dialog. Both of the first two commands lead to
 * the reply prompt.
 */
final class EditEntryAction implements Callback {
    final ContentScreen screen;

    EditEntryAction(ContentScreen screen1) {
        screen = screen1;
    }

    public final void run() {
        if (screen.selectedIndex >= 0 && screen.selectedIndex < screen.entries.size()) {
            MessageInfo entry = (MessageInfo) screen.entries.elementAt(screen.selectedIndex);
            RenameAction rename = new RenameAction(this);
            GameCanvas.messageDialog.show(entry.text, new Command(Strings.replyLabel(), rename), new Command("", rename), new Command(Strings.backLabel(), new CloseAction2(this)));
            GameCanvas.currentDialog = GameCanvas.messageDialog;
        }
    }
}
