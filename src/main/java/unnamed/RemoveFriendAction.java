/*
 * Sends a remove-friend request using the id of the selected entry, then shows a removing notice.
 */
package unnamed;

import coreLG.GameCanvas;

final class RemoveFriendAction implements Callback {
    
    private ItemListScreen screen;
    
    RemoveFriendAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        int index = ((UnitData) this.screen.items.elementAt(this.screen.selectedIndex)).id;
        Network.get(this.screen.slot).removeFriend(index);
        GameCanvas.showMessage(Strings.removingFriendText());
    }
}
