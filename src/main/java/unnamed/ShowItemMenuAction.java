package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * Builds the command menu for the item list. Mode 2 offers use and equip only for an in-range
 * selection, and back always. Any other mode offers sell and drop.
 */
final class ShowItemMenuAction implements Callback {
    
    private ItemListScreen screen;
    
    ShowItemMenuAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        Vector vector = new Vector();
        if(this.screen.mode == 2) {
            if(this.screen.selectedIndex >= 0 && this.screen.selectedIndex < this.screen.items.size()) {
                // Finding a player by name is offered only for the friend list opened from the
                // main menu (not over a room or a battle).
                if(this.screen.previousScreen == UserListScreen.teamSelectMenus[this.screen.slot]) {
                    vector.addElement(this.screen.firstCommand);
                }
                vector.addElement(this.screen.secondCommand);
            }
            vector.addElement(this.screen.fourthCommand);
        } else {
            vector.addElement(this.screen.thirdCommand);
            vector.addElement(this.screen.sixthCommand);
        }
        GameCanvas.menu.open(vector, 0);
    }
}
