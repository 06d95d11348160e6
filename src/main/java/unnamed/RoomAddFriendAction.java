package unnamed;

import coreLG.GameCanvas;

final class RoomAddFriendAction implements Callback {
    private RoomAddFriendMenuAction parent;
    private final UnitData member;

    RoomAddFriendAction(RoomAddFriendMenuAction parent, UnitData member) {
       this.parent = parent;
       this.member = member;
    }

    public final void run() {
       // The friend request targets the member's index as captured when the list was built.
       Network.get(this.parent.owner.slot).requestAddFriend(this.member.id);
       GameCanvas.showMessage((new StringBuffer(String.valueOf(Strings.friendRequestSentPrefix()))).append(" ").append(this.member.name).toString());
    }
 }
