/*
 * Builds a popup listing each room player except the local player and id -1 entries; picking a
 * name runs a RoomAddFriendAction that sends a friend request for that player and shows a message.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class RoomAddFriendMenuAction implements Callback {
    /**
     * Package-private so RoomAddFriendAction can reach the room's slot.
     */
    final RoomScreen owner;

    RoomAddFriendMenuAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       Vector items = new Vector();

       for(int i = 0; i < this.owner.players.size(); ++i) {
          UnitData player = (UnitData)this.owner.players.elementAt(i);
          if (player.id != UserListScreen.ownPlayers[this.owner.slot].id && player.id != -1) {
             items.addElement(new Command(player.name, new RoomAddFriendAction(this, player)));
          }
       }

       GameCanvas.menu.open(items, 0);
    }
 }
