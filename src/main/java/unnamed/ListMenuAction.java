/*
 * Centre-key callback for ListScreen. It opens a menu with one numbered entry per list item, and
 * each entry is a SelectIndexAction for that index.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class ListMenuAction implements Callback {
    final ListScreen screen;


    ListMenuAction(ListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector commands = new Vector();


        for (int idx = 0; idx < this.screen.items.size(); idx++) {
            // Labels count from 1 while indices count from 0, so the third entry shows "3" and
            // selects index 2.
            commands.addElement(new Command((new StringBuffer(String.valueOf(Strings.slotLabel()))).append(" ").append(idx + 1).toString(), new SelectIndexAction(this, idx)));
        }
        GameCanvas.menu.open(commands, 0);
    }
}
