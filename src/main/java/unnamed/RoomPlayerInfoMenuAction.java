/*
 * Lists each room player other than the local player and id -1 entries in a popup; each entry runs
 * a RoomPlayerInfoAction for that player, with the room taken from the parent RoomMenuAction's
 * owner.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class RoomPlayerInfoMenuAction implements Callback {
    private RoomMenuAction parent;

    RoomPlayerInfoMenuAction(RoomMenuAction parent) {
       this.parent = parent;
    }

    public final void run() {
       RoomScreen room = this.parent.owner;
       Vector items = new Vector();

       for(int i = 0; i < room.players.size(); ++i) {
          UnitData player = (UnitData)room.players.elementAt(i);
          if (player.id != UserListScreen.ownPlayers[room.slot].id && player.id != -1) {
             items.addElement(new Command(player.name, new RoomPlayerInfoAction(room, player)));
          }
       }

       GameCanvas.menu.open(items, 0);
    }
 }
