/*
 * Confirm key of the bet dialog. It parses the typed bet, closes the dialog, and then either
 * refuses a bet above the player's xu or sends the bet over the room slot's network connection. It
 * reaches the room screen through parent.parent.owner, which is the RoomMenuAction, and that
 * action's owner.
 */
package unnamed;

import coreLG.GameCanvas;

final class RoomBetConfirmAction implements Callback {
    private RoomBetMenuAction parent;


    RoomBetConfirmAction(RoomBetMenuAction submenu) {
        this.parent = submenu;
    }

    public final void run() {
        int bet;
        RoomMenuAction roomMenu;


        try {
            // Non-numeric text or a negative value returns with the dialog still open, so the user
            // can retype. A bet of 0 is accepted.
            if ((bet = Integer.parseInt(GameCanvas.inputDialog.textField.getText())) < 0) {
                return;
            }
        } catch (Exception e) {

            return;
        }
        GameCanvas.closeDialog();
        // Bets above the player's xu are refused after closing, and the xu are shown.
        if (bet > UserListScreen.ownPlayers[(roomMenu = this.parent.parent.owner).owner.slot].xu) {

            GameCanvas.showMessage((new StringBuffer(String.valueOf(Strings.betTooHighPrefix()))).append
                    (UserListScreen.ownPlayers[roomMenu.owner.slot].xu).toString());
            return;
        }
        // The bet goes out on the connection for the room's slot.
        Network.get(roomMenu.owner.slot).sendBet(bet);
        // After sending, every player's selected flag is cleared.
        for (int idx = 0; idx < roomMenu.owner.players.size(); ++idx) {
            ((UnitData) roomMenu.owner.players.elementAt(idx)).selected = false;
        }
    }
}
