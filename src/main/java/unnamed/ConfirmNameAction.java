package unnamed;

final class ConfirmNameAction implements Callback {
    
    private ListCommandAction listAction;
    
    ConfirmNameAction(ListCommandAction listAction) {
        this.listAction = listAction;
    }
    
    public final void run() {
        // Names shorter than four characters get a warning, and nothing is sent.
        if(coreLG.instance.textScreen.input.getText().length() < 4) {
            coreLG.instance.showWarning(Strings.nameTooShortText());
            return;
        }
        coreLG.instance.showInfo(Strings.nameSentText());
        Network.forPlayer(this.listAction.screen.playerIndex).sendName(coreLG.instance.textScreen.input.getText());
    }
}
