package unnamed;

import coreLG.GameCanvas;

/**
 * Sends a friend request for the selected entry's sender. It does nothing for an out-of-range
 * selection or when the sender is this session's own user.
 */
final class InboxAddFriendAction implements Callback {
    private InboxMenuAction menu;

    InboxAddFriendAction(InboxMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        if (menu.screen.selectedIndex >= 0 && menu.screen.selectedIndex < menu.screen.entries.size()) {
            MessageInfo info = (MessageInfo) menu.screen.entries.elementAt(menu.screen.selectedIndex);
            if (info.senderId != UserListScreen.ownPlayers[menu.screen.slot].id) {
                Network.get(menu.screen.slot).addFriend(info.senderId);
                GameCanvas.showLoading(new StringBuffer(String.valueOf(Strings.waitingText())).append("...").toString());
            }
        }
    }
}
