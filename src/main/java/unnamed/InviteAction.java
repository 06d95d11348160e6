/*
 * Sends an invite for the selected player in the list and shows a sent notice.
 */
package unnamed;

import coreLG.GameCanvas;

final class InviteAction implements Callback {
    
    private ItemListScreen screen;
    
    InviteAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // A missing list, an index past its end, or a null entry sends nothing.
        if(this.screen.items == null || this.screen.items.size() <= this.screen.selectedIndex) {
            return;
        }
        UnitData entry;
        if((entry = (UnitData) this.screen.items.elementAt(this.screen.selectedIndex)) == null) {
            return;
        }
        Network.get(this.screen.slot).sendInvite(false, entry.id);
        GameCanvas.showMessage(Strings.inviteSentText());
    }
}
