package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Top-up screen of the last main-menu row: a list of card kinds and the gift code. Choosing a row
 * asks for the card serial (CardSerialAction) and then the PIN (CardPinAction); a gift code is
 * sent after the first field. One shared instance; the main menu sets its slot before showing it.
 */
public final class TopUpScreen extends GameScreen {
    public static TopUpScreen instance;

    // The card name goes to the server as is; the gift code keeps its leading space.
    private static final String[] cards = {"VIETTEL", "MOBIFONE", "VINAPHONE", " giftcode"};
    private static final String[] rowLabels = {"Thẻ Viettel", "Thẻ Mobifone", "Thẻ Vinaphone", "Gift code"};
    private static final String[][] prompts = {{"Số seri", "Mã thẻ"}, {"Số seri", "Mã thẻ"}, {"Số seri", "Mã thẻ"}, {"Gift code", ""}};

    private int cursor;

    public TopUpScreen() {
        this.leftCommand = new Command(Strings.selectLabel(), null);
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    public final void goBack() {
        this.goBackOrMenu();
    }

    private int top() {
        return (GameCanvas.height >> 1) - rowLabels.length * 12;
    }

    private void openCard(int row) {
        String[] values = new String[2];
        GameCanvas.inputDialog.show(prompts[row][0], new CardSerialAction(this, values, cards[row], prompts[row]),
                new CardSerialCancelAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }

    public final void handleInput() {
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.cursor = this.cursor > 0 ? this.cursor - 1 : rowLabels.length - 1;
        } else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            this.cursor = this.cursor < rowLabels.length - 1 ? this.cursor + 1 : 0;
        }
        boolean fire = GameCanvas.keyPressed[12] || GameCanvas.keyPressed[5] || GameScreen.isActionPressed((byte) 0)
                || GameScreen.isActionPressed((byte) 2);
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, top(), GameCanvas.width, rowLabels.length * 24)) {
            int row = (GameCanvas.pointerY - top()) / 24;
            // The first tap selects a row, a second tap on it opens it.
            fire = fire || row == this.cursor;
            this.cursor = row;
        }
        if (fire) {
            GameCanvas.keyPressed[12] = false;
            GameCanvas.keyPressed[5] = false;
            this.openCard(this.cursor);
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        int y = top();
        GameScreen.drawFrame(g, y - 30, 3, rowLabels.length * 24 + 40, TeamSelectMenu.labels != null && TeamSelectMenu.labels.length > 6 ? TeamSelectMenu.labels[6] : null);
        for (int i = 0; i < rowLabels.length; i++) {
            if (i == this.cursor) {
                g.setColor(16767817);
                g.fillRect((GameCanvas.width >> 1) - 70, y + i * 24, 140, 22);
            }
            Fonts.bodyFont.drawText(g, rowLabels[i], GameCanvas.halfWidth, y + i * 24 + 4, 2);
        }
        super.paint(g);
    }
}
