package unnamed;

import coreLG.GameCanvas;

final class QuantityConfirmAction implements Callback {
    private SubmenuAction parent;


    QuantityConfirmAction(SubmenuAction submenu) {
        this.parent = submenu;
    }

    public final void run() {
        int value;
        MenuOpenAction localMenuOpenAction;


        try {
            // Negative or unparsable input returns with the dialog still open, so the user can
            // retry.
            if ((value = Integer.parseInt(GameCanvas.inputDialog.textField.getText())) < 0) {
                return;
            }
        } catch (Exception e) {

            return;
        }
        GameCanvas.closeDialog();
        // Values above the room's rank are refused after closing, and the rank is shown.
        if (value > UserListScreen.sessions[(localMenuOpenAction = this.parent.parent.owner).owner.slot].rank) {

            GameCanvas.showMessage((new StringBuffer(String.valueOf(Strings.betTooHighPrefix()))).append
                    (UserListScreen.sessions[localMenuOpenAction.owner.slot].rank).toString());
            return;
        }
        Network.get(localMenuOpenAction.owner.slot).sendBet(value);
        // After the commit, every player's selection is cleared.
        for (int idx = 0; idx < localMenuOpenAction.owner.players.size(); ++idx) {
            ((UnitData) localMenuOpenAction.owner.players.elementAt(idx)).selected = false;
        }
    }
}
