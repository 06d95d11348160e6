/*
 * Sets the local player's selected flag for this room's slot: true when the room's mode is 5,
 * false in any other mode.
 */
package unnamed;

final class RoomAutoAction implements Callback {
    private RoomScreen owner;

    RoomAutoAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       if (this.owner.mode == 5) {
          UserListScreen.ownPlayers[this.owner.slot].selected = true;
       } else {
          UserListScreen.ownPlayers[this.owner.slot].selected = false;
       }
    }
 }
