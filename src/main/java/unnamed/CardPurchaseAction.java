package unnamed;

import coreLG.GameCanvas;
import java.io.PrintStream;

/**
 * First step of a card request: reads the first field into values[0], then either sends a gift
 * code or asks for the second field.
 */
final class CardPurchaseAction implements Callback {

    final GameScreen screen;
    private final String[] values;
    private final String card;
    private final String[] codes;

    CardPurchaseAction (final GameScreen screen, final String[] values, final String card, final String[] codes) {
        this.screen = screen;
        this.values = values;
        this.card = card;
        this.codes = codes;
    }

    public final void run() {
        if (GameCanvas.inputDialog.textField.getText().equals("")) {
            // An empty field shows a message whose callback makes the input dialog current again.
            GameCanvas.showConfirm(Strings.emptyFirstField(), new RestoreMainScreenAction(this));
            return;
        }
        this.values[0] = GameCanvas.inputDialog.textField.getText();
        // The match includes the leading space; a gift code is sent at once with an empty second
        // value.
        if (this.card.equals(" giftcode")) {
            final PrintStream out = System.out;
            final StringBuffer sb = new StringBuffer("[in] String card= ");
            sb.append(this.card);
            Network.get(this.screen.slot).sendCard(this.card, this.values[0], "");
            GameCanvas.showMessage(Strings.requestSent());
            return;
        }
        // values is shared with CardIpAction, which fills values[1] and sends both.
        GameCanvas.inputDialog.show(this.codes[1], new CardIpAction(this, this.values, this.card), new CloseScreenAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
