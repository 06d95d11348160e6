/*
 * First step of card entry: reads the first field from the shared input dialog. For the gift code
 * kind it sends at once with an empty second value; for other kinds it reopens the dialog for the
 * second field, handled by CardPinAction.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardSerialAction implements Callback {

    final GameScreen screen;
    private final String[] values;
    private final String card;
    /**
     * prompts[1] labels the second field, so prompts needs at least two entries.
     */
    private final String[] prompts;

    CardSerialAction (final GameScreen screen, final String[] values, final String card, final String[] prompts) {
        this.screen = screen;
        this.values = values;
        this.card = card;
        this.prompts = prompts;
    }

    public final void run() {
        // An empty field shows a warning whose confirm returns to the same input dialog; nothing
        // is stored.
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.emptyFirstField(), new CardSerialRetryAction(this));
            return;
        }
        this.values[0] = GameCanvas.inputDialog.textField.getText();
        // The kind must match this exact string, leading space included; only then does a single
        // value suffice.
        if (this.card.equals(" giftcode")) {
            Network.get(this.screen.slot).sendCard(this.card, this.values[0], "");
            GameCanvas.showMessage(Strings.requestSent());
            return;
        }
        // values is shared with CardPinAction, which fills values[1] and sends both.
        GameCanvas.inputDialog.show(this.prompts[1], new CardPinAction(this, this.values, this.card), new CardPinCancelAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
