/*
 * Runs when the message prompt is confirmed. It sends the typed text to the selected player's id
 * and shows a sent notice.
 */
package unnamed;

import coreLG.GameCanvas;

final class PromptResultAction implements Callback {
    
    private PromptAction action;
    
    PromptResultAction(PromptAction action) {
        this.action = action;
    }
    
    public final void run() {
        UnitData data = (UnitData) this.action.screen.items.elementAt(this.action.screen.selectedIndex);
        String text;
        // Empty text sends nothing and shows no notice.
        if((text = GameCanvas.inputDialog.textField.getText()).length() != 0) {
            Network.get(this.action.screen.slot).sendFriendMessage(data.id, text);
            GameCanvas.showMessage(Strings.messageSentText());
        }
    }
}
