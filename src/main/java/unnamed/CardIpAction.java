package unnamed;

import coreLG.GameCanvas;
import java.io.PrintStream;

/**
 * Second step of a card request: needs a non-empty field, stores it in values[1], then sends
 * values[0] and values[1] for the first action's slot.
 */
final class CardIpAction implements Callback {

    private CardPurchaseAction action;
    private final String[] values;
    private final String card;

    CardIpAction (CardPurchaseAction action, final String[] values, final String card) {
        this.action = action;
        this.values = values;
        this.card = card;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            GameCanvas.showConfirm(Strings.emptySecondField(), new RestoreScreenAction(this));
            return;
        }
        this.values[1] = GameCanvas.inputDialog.textField.getText();
        final PrintStream out = System.out;
        final StringBuffer sb = new StringBuffer("[ip] String card= ");
        sb.append(this.card);
        Network.get(this.action.screen.slot).sendCard(this.card, this.values[0], this.values[1]);
        GameCanvas.showMessage(Strings.requestSent());
    }
}
