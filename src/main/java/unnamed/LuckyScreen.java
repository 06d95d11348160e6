package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lucky number draw (reply 110): ten closed boxes in two rows of five. The player moves with the
 * arrow keys and picks one with the centre key; the picked box shows the prize the server chose
 * (index won), the other nine show the rest. Right closes it at any time. The reply's handler
 * waits on ServerMessageHandler.locks[slot] until this screen closes.
 */
public final class LuckyScreen extends GameScreen implements Callback {
    private LuckyNumber[] cards = new LuckyNumber[0];
    private byte won;
    private int cursor;
    private boolean opened;

    public LuckyScreen() {
        this.rightCommand = new Command(Strings.closeLabel(), new ScreenReturnAction(this));
    }

    public final void show(Vector numbers, byte won) {
        this.cards = new LuckyNumber[numbers.size()];
        numbers.copyInto(this.cards);
        this.won = won;
        this.cursor = 0;
        this.opened = false;
        this.centerCommand = new Command(Strings.selectLabel(), this);
        this.returnToShown();
        this.show();
    }

    /** Centre: opens the box under the cursor; it takes the won prize by swapping places. */
    public final void run() {
        if (this.opened || this.won < 0 || this.won >= this.cards.length) return;
        LuckyNumber prize = this.cards[this.won];
        this.cards[this.won] = this.cards[this.cursor];
        this.cards[this.cursor] = prize;
        this.opened = true;
        this.centerCommand = null;
    }

    /** Closing lets the waiting reply handler go on. */
    public final void goBack() {
        super.goBack();
        synchronized (ServerMessageHandler.locks[this.slot]) {
            ServerMessageHandler.locks[this.slot].notify();
        }
    }

    public final void handleInput() {
        super.handleInput();
        int n = this.cards.length;
        if (this.opened || n == 0) return;
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            this.cursor = (this.cursor + n - 1) % n;
        }
        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            this.cursor = (this.cursor + 1) % n;
        }
        if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[2] = false;
            GameCanvas.keyPressed[8] = false;
            this.cursor = (this.cursor + 5) % n;
        }
        if (GameCanvas.pointerReleased) {
            for (int i = 0; i < n; i++) {
                if (GameCanvas.isPointerIn(this.cellX(i) - 22, this.cellY(i) - 22, 44, 44)) {
                    if (i == this.cursor) this.run();
                    this.cursor = i;
                }
            }
        }
    }

    private int cellX(int i) {
        int pitch = Math.min(48, (GameCanvas.width - 10) / 5);
        return (GameCanvas.width - pitch * 5) / 2 + pitch / 2 + (i % 5) * pitch;
    }

    private int cellY(int i) {
        return GameCanvas.halfHeight - 30 + (i / 5) * 60;
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawString(g, "SỐ MAY MẮN", GameCanvas.halfWidth, 3, 2);
        for (int i = 0; i < this.cards.length; i++) {
            int x = this.cellX(i);
            int y = this.cellY(i);
            if (i == this.cursor) {
                g.setColor(16765440);
                g.fillRect(x - 22, y - 22, 44, 44);
            }
            if (!this.opened) {
                g.drawImage(BossActor.boxImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                LuckyNumber c = this.cards[i];
                RoomScreen.drawIcon(g, c.badge, x, y - 12, Graphics.HCENTER | Graphics.VCENTER);
                Fonts.smallFont.drawString(g, String.valueOf(c.money), x, y - 4, 2);
                Fonts.smallFont.drawString(g, "x" + c.rate, x, y + 10, 2);
            }
        }
        if (this.opened) {
            LuckyNumber c = this.cards[this.cursor];
            Fonts.boldFont.drawString(g, c.money + Strings.coinUnit(), GameCanvas.halfWidth, this.cellY(9) + 30, 2);
        }
        super.paint(g);
    }
}
