package unnamed;

import java.util.Vector;

import coreLG.GameCanvas;

/**
 * Builds the inbox popup menu and opens it left-aligned, with its items in this order.
 */
final class OpenMenuAction implements Callback {
    final ContentScreen screen;

    OpenMenuAction(ContentScreen screen1) {
        screen = screen1;
    }

    public final void run() {
        Vector commands = new Vector();
        commands.addElement(new Command(Strings.deleteLabel(), new DeleteEntryAction(this)));
        commands.addElement(new Command(Strings.deleteAllLabel(), new ClearAllAction(this)));
        commands.addElement(new Command(Strings.helpLabel(), new ShowInfoAction(this)));
        commands.addElement(new Command(Strings.selectUserLabel(), new SelectEntryAction(this)));
        GameCanvas.menu.open(commands, 0);
    }
}
