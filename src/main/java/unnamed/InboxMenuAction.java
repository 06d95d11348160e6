/*
 * Opens the inbox options menu with delete, delete-all, help and friend-request commands at
 * alignment 0. Each command's action keeps this object and reaches the inbox through its screen
 * field.
 */
package unnamed;

import java.util.Vector;

import coreLG.GameCanvas;

final class InboxMenuAction implements Callback {
    final ContentScreen screen;

    InboxMenuAction(ContentScreen inbox) {
        screen = inbox;
    }

    public final void run() {
        Vector commands = new Vector();
        commands.addElement(new Command(Strings.deleteLabel(), new InboxDeleteAction(this)));
        commands.addElement(new Command(Strings.deleteAllLabel(), new InboxDeleteAllAction(this)));
        commands.addElement(new Command(Strings.helpLabel(), new InboxHelpAction(this)));
        commands.addElement(new Command(Strings.selectUserLabel(), new InboxAddFriendAction(this)));
        GameCanvas.menu.open(commands, 0);
    }
}
