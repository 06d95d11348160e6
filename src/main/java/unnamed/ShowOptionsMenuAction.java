/*
 * Opens a two-entry menu of SetSlotAction and NextSlotAction, which reach the SlotPanel's session
 * and slot through this object's owner field.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class ShowOptionsMenuAction implements Callback {
    final SlotPanel owner;

    ShowOptionsMenuAction(SlotPanel owner) {
        this.owner = owner;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(new Command(Strings.setSlotLabel(), new SetSlotAction(this)));
        items.addElement(new Command(Strings.nextSlotLabel(), new NextSlotAction(this)));
        GameCanvas.menu.open(items, 0);
    }
}
