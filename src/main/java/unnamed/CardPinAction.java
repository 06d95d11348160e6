/*
 * Second step of card entry: reads the second field from the shared input dialog, stores it next
 * to the first value and sends the card with both values through the slot's network.
 */
package unnamed;

import coreLG.GameCanvas;

final class CardPinAction implements Callback {

    private CardSerialAction action;
    private final String[] values;
    private final String card;

    CardPinAction (CardSerialAction action, final String[] values, final String card) {
        this.action = action;
        this.values = values;
        this.card = card;
    }

    public final void run() {
        // An empty field shows a warning whose confirm makes the input dialog current again;
        // nothing is sent.
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.emptySecondField(), new CardPinRetryAction(this));
            return;
        }
        this.values[1] = GameCanvas.inputDialog.textField.getText();
        // The slot comes from the screen that started the first step.
        Network.get(this.action.screen.slot).sendCard(this.card, this.values[0], this.values[1]);
        GameCanvas.showMessage(Strings.requestSent());
    }
}
