package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

final class MenuOpenAction implements Callback {
    final RoomScreen owner;

    MenuOpenAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       Vector items = new Vector();
       
       // The extra controls appear only when getCurrentId matches this session's own index.
       if (RoomScreen.getCurrentId(this.owner) == UserListScreen.sessions[this.owner.slot].index) {
       items.addElement(RoomScreen.getThirdButton(this.owner));
       items.addElement(RoomScreen.getTenthButton(this.owner));
       }
       

       Command inviteCommand = new Command(Strings.settingsText(), new MainMenuBuilder(this));
       Command kickCommand = new Command("Kick..", new ShowPlayerListAction(this));
       // Button one shows when the own player is not selected, or when the id check above passes.
       if (RoomScreen.getSelfIndex(this.owner) < 0 || !((UnitData)this.owner.players.elementAt(RoomScreen.getSelfIndex(this.owner))).selected || RoomScreen.getCurrentId(this.owner) == UserListScreen.sessions[this.owner.slot].index) {
          items.addElement(RoomScreen.getFirstButton(this.owner));
       }

       if (RoomScreen.getCurrentId(this.owner) == UserListScreen.sessions[this.owner.slot].index) {
          items.addElement(inviteCommand);
       }

       boolean hasOthers = false;

       UnitData player;
       int i;
       for(i = 0; i < this.owner.players.size(); ++i) {
          player = (UnitData)this.owner.players.elementAt(i);
          // "Others" means any slot holding someone other than this session; -1 marks an empty
          // slot.
          if (player.index != UserListScreen.sessions[this.owner.slot].index && player.index != -1) {
             hasOthers = true;
             break;
          }
       }

       if (hasOthers) {
          items.addElement(RoomScreen.getSecondButton(this.owner));
       }

       if (hasOthers && RoomScreen.getCurrentId(this.owner) == UserListScreen.sessions[this.owner.slot].index) {
          items.addElement(kickCommand);
       }

       if (hasOthers) {
          items.addElement(new Command(Strings.infoText(), new ListMembersAction(this)));
       }

       // The order in which items are added is the order the menu shows them.
       items.addElement(RoomScreen.getSeventhButton(this.owner));
       items.addElement(RoomScreen.getEighthButton(this.owner));
       items.addElement(RoomScreen.getBackButton(this.owner));
       GameCanvas.menu.open(items, 0);
    }
 }
