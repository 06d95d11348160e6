/*
 * Lists each room player except the local one and empty entries (id -1) as menu commands; choosing
 * one runs a RoomKickAction for that player.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * Shows a menu of the other players in the room.
 */
final class RoomKickMenuAction implements Callback {

   final RoomMenuAction owner;

   RoomKickMenuAction(RoomMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector commands = new Vector();

      for(int i = 0; i < this.owner.owner.players.size(); i++) {
         UnitData player = (UnitData)this.owner.owner.players.elementAt(i);
         // The local player is matched by this slot's session id.
         if(player.id != UserListScreen.ownPlayers[this.owner.owner.slot].id && player.id != -1) {
            commands.addElement(new Command(player.name, new RoomKickAction(this, player)));
         }
      }

      GameCanvas.menu.open(commands, 0);
   }
}
