/*
 * One gift cell in the menu grid. While unsettled it draws as a closed box that wobbles sideways,
 * and update advances that wobble only while flying. It settles once it is old enough and ready,
 * and in mode 2 also once its icon is set. It then shows its caption and icon according to
 * displayMode and spawns an effect where it was last drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GiftSlot {
    private int slotIndex;
    public int cellIndex;
    public String caption;
    public Image icon;
    public int displayMode;
    public int iconIndex;
    private int ageTicks;
    private int wobbleIndex;
    public boolean flying;
    public boolean ready;
    private boolean settled;
    /**
     * Six alternating two-pixel shifts, then four rests, so each ten-tick cycle shakes and then
     * pauses.
     */
    private int[] wobbleOffsets = new int[]{-2, 2, -2, 2, -2, 2, 0, 0, 0, 0};
    private int drawX;
    private int drawY;

    public GiftSlot() {
        // Captured at construction; the settle effect goes to that battle screen.
        this.slotIndex = UserListScreen.currentIndex;
        this.iconIndex = -1;
        this.ageTicks = 0;
        this.wobbleIndex = GameUtils.randomRange(0, 5);
        this.flying = false;
        this.ready = false;
        this.settled = false;
    }

    public final void draw(Graphics g, int x, int y) {
        // Remembered so update can place the settle effect at the last drawn centre.
        this.drawX = x;
        this.drawY = y;
        if (this.settled) {
            // Any displayMode other than 0 to 3 draws nothing once settled.
            if (this.displayMode == 0 || this.displayMode == 1) {
                Fonts.bodyFont.drawText(g, this.caption, x, y, 3);
            }

            if (this.displayMode == 3) {
                ItemSlot.drawIcon(g, this.iconIndex, x - 8, y - 8);
                Fonts.bodyFont.drawText(g, this.caption, x + 8, y + 6, 3);
            }

            if (this.displayMode == 2 && this.icon != null) {
                g.drawImage(this.icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
                Fonts.bodyFont.drawText(g, this.caption, x + 8, y + 6, 3);
            }
        } else {
            g.drawImage(BossActor.boxImage, x + this.wobbleOffsets[this.wobbleIndex], y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {
        if (this.flying) {
            ++this.ageTicks;
            ++this.wobbleIndex;
            if (this.wobbleIndex == this.wobbleOffsets.length) this.wobbleIndex = 0;

            // ageTicks greater than 15 means settling happens on the sixteenth flying update at
            // the earliest. Clearing ready stops a second effect.
            if (this.displayMode != 2) {
                if (this.ageTicks > 15 && this.ready) {
                    this.flying = false;
                    this.settled = true;
                    this.ready = false;
                    new Effect(UserListScreen.battleScreens[this.slotIndex], this.drawX, this.drawY + 6, (byte) 1);
                }
            } else if (this.ageTicks > 15 && this.icon != null && this.ready) {
                this.flying = false;
                this.settled = true;
                this.ready = false;
                new Effect(UserListScreen.battleScreens[this.slotIndex], this.drawX, this.drawY + 6, (byte) 1);
            }
        }
    }
}
