package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * Builds the command menu for the item list. Mode 2 offers add and remove friend only for an
 * in-range selection, and refresh always. Any other mode offers select and message.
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
                // Adding a friend by name is offered only for the friend list opened from the
                // main menu (not over a room or a battle).
                if(this.screen.previousScreen == UserListScreen.teamSelectMenus[this.screen.slot]) {
                    vector.addElement(this.screen.addFriendCommand);
                }
                vector.addElement(this.screen.removeFriendCommand);
            }
            vector.addElement(this.screen.refreshCommand);
        } else {
            vector.addElement(this.screen.selectCommand);
            vector.addElement(this.screen.messageCommand);
        }
        GameCanvas.menu.open(vector, 0);
    }
}
