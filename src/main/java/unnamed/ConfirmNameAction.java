package unnamed;

import coreLG.GameCanvas;

final class ConfirmNameAction implements Callback {
    
    private ListCommandAction listAction;
    
    ConfirmNameAction(ListCommandAction listAction) {
        this.listAction = listAction;
    }
    
    public final void run() {
        // Names shorter than four characters get a warning, and nothing is sent.
        if(GameCanvas.inputDialog.textField.getText().length() < 4) {
            GameCanvas.showMessage(Strings.nameTooShortText());
            return;
        }
        GameCanvas.showMessage(Strings.nameSentText());
        Network.get(this.listAction.screen.slot).searchPlayer(GameCanvas.inputDialog.textField.getText());
    }
}
