/*
 * Sends non-blank chat text for this room's slot unless the cooldown is running, then clears the
 * box, shows a 90-tick bubble and restarts the cooldown at 30.
 */
package unnamed;

final class RoomChatSendAction implements Callback {
    private RoomScreen owner;

    RoomChatSendAction(RoomScreen owner) {
       this.owner = owner;
    }

    public final void run() {
       if (RoomScreen.getCooldown(this.owner) != 0) {
          return;
       } else {
          String text;
          // Whitespace-only text is left in the box and nothing is sent.
          if (!(text = this.owner.chatBox.text()).trim().equals("")) {
             this.owner.chatBox.setText("");
             Network.get(this.owner.slot).sendText(text);
             this.owner.showBubble(UserListScreen.ownPlayers[this.owner.slot].id, text, 90);
             RoomScreen.resetCooldown(this.owner, 30);
          }

       }
    }
 }
