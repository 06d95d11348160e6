/*
 * Confirms the add-friend name dialog: names under four characters only show a warning, while
 * longer names show a notice and start a player search by name.
 */
package unnamed;

import coreLG.GameCanvas;

final class ConfirmNameAction implements Callback {
    
    private AddFriendAction addFriendAction;
    
    ConfirmNameAction(AddFriendAction addFriendAction) {
        this.addFriendAction = addFriendAction;
    }
    
    public final void run() {
        // For example, "abc" is refused and "abcd" is sent.
        if(GameCanvas.inputDialog.textField.getText().length() < 4) {
            GameCanvas.showMessage(Strings.nameTooShortText());
            return;
        }
        GameCanvas.showMessage(Strings.nameSentText());
        Network.get(this.addFriendAction.screen.slot).searchPlayer(GameCanvas.inputDialog.textField.getText());
    }
}
