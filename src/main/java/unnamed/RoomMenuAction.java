/*
 * Builds the room's main popup menu anew on each run, picking entries by whether getHostId matches
 * the local player's id and whether any other player is present. Close and invite buttons,
 * settings and kick need that id match. Members, kick and player info need at least one other
 * player, meaning an id that is neither the local one nor -1. Friends, shop and leave are always
 * added, in that order, at the end.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class RoomMenuAction implements Callback {
    final RoomScreen owner;

    RoomMenuAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       Vector items = new Vector();
       
       // The extra controls appear only when getHostId matches this session's own index.
       if (RoomScreen.getHostId(this.owner) == UserListScreen.ownPlayers[this.owner.slot].id) {
       items.addElement(RoomScreen.getPopupCloseButton(this.owner));
       items.addElement(RoomScreen.getInviteButton(this.owner));
       }
       

       Command settingsCommand = new Command(Strings.settingsText(), new RoomSettingsMenuAction(this));
       Command kickCommand = new Command("Kick..", new RoomKickMenuAction(this));
       // The change-side button shows when the own player is not selected, or when the id check above passes.
       if (RoomScreen.getSelfIndex(this.owner) < 0 || !((UnitData)this.owner.players.elementAt(RoomScreen.getSelfIndex(this.owner))).selected || RoomScreen.getHostId(this.owner) == UserListScreen.ownPlayers[this.owner.slot].id) {
          items.addElement(RoomScreen.getChangeSideButton(this.owner));
       }

       if (RoomScreen.getHostId(this.owner) == UserListScreen.ownPlayers[this.owner.slot].id) {
          items.addElement(settingsCommand);
       }

       // The scan stops at the first other player found, since only whether one exists matters.
       boolean hasOthers = false;

       UnitData player;
       int i;
       for(i = 0; i < this.owner.players.size(); ++i) {
          player = (UnitData)this.owner.players.elementAt(i);
          if (player.id != UserListScreen.ownPlayers[this.owner.slot].id && player.id != -1) {
             hasOthers = true;
             break;
          }
       }

       if (hasOthers) {
          items.addElement(RoomScreen.getMembersButton(this.owner));
       }

       if (hasOthers && RoomScreen.getHostId(this.owner) == UserListScreen.ownPlayers[this.owner.slot].id) {
          items.addElement(kickCommand);
       }

       if (hasOthers) {
          items.addElement(new Command(Strings.infoText(), new RoomPlayerInfoMenuAction(this)));
       }

       items.addElement(RoomScreen.getFriendsButton(this.owner));
       items.addElement(RoomScreen.getShopButton(this.owner));
       items.addElement(RoomScreen.getLeaveButton(this.owner));
       // Menu order follows insertion: id-match controls, change side, settings, members, kick,
       // info, then friends, shop and leave.
       GameCanvas.menu.open(items, 0);
    }
 }
