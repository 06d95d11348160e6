package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Opening animation of the lucky gifts (reply -17/-1), drawn over the gift menu: a box drops to
 * the middle of the screen, shakes, then bursts and shows the icon of the gift (setGiftId; none
 * when negative). It removes itself after 50 frames.
 */
public final class GiftOverlay extends Overlay {
    private static final int[] SHAKE = new int[]{-3, 3, -2, 2, -1, 1};
    private int giftId = -1;
    private int tick;

    public final void setGiftId(byte giftId) {
        this.giftId = giftId;
        this.tick = 0;
    }

    public final void update() {
        if (++this.tick >= 50) {
            hide();
        }
    }

    public final void paint(Graphics g) {
        GameScreen shown = UserListScreen.shownScreens[UserListScreen.currentIndex];
        if (!((shown != null ? shown : GameCanvas.screen) instanceof GiftMenu)) {
            return;
        }
        int x = GameCanvas.halfWidth;
        int y = GameCanvas.halfHeight;
        if (this.tick < 15) {
            // falls from above the screen, slowing down near the middle
            int left = 15 - this.tick;
            g.drawImage(BossActor.boxImage, x, y - left * left * (y + 20) / 225, Graphics.HCENTER | Graphics.VCENTER);
        } else if (this.tick < 30) {
            g.drawImage(BossActor.boxImage, x + SHAKE[this.tick % SHAKE.length], y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            int r = (this.tick - 30) * 3 + 10;
            g.setColor(0xFFC000);
            for (int a = 0; a < 360; a += 45) {
                g.fillArc(x - r - 6, y - r - 6, 2 * r + 12, 2 * r + 12, a + this.tick * 4, 12);
            }
            g.setColor(0xFFF0A0);
            g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
            if (this.giftId >= 0) {
                ItemSlot.drawIcon(g, this.giftId, x - 8, y - 8 - (this.tick - 30));
            }
        }
    }
}
