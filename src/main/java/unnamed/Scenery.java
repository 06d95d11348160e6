package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Animated decoration of the menu screens: two layers of clouds drifting over the sky background,
 * and the strip of ground tiles along the bottom.
 */
public final class Scenery {
    // Near clouds move one pixel per update, far clouds one pixel every other animate.
    private static int[] nearX = { 10, 130, 250 };
    private static int[] nearY = { 40, 70, 30 };
    private static int[] farX = { 60, 200 };
    private static int[] farY = { 20, 55 };
    private static int farTick;

    public static void update() {
        for (int i = 0; i < nearX.length; i++) {
            nearX[i] = wrap(nearX[i] + 1);
        }
    }

    public static void animate() {
        if ((++farTick & 1) == 0) {
            for (int i = 0; i < farX.length; i++) {
                farX[i] = wrap(farX[i] + 1);
            }
        }
    }

    public static void paint(Graphics g) {
        g.setColor(0xD8ECF8);
        for (int i = 0; i < farX.length; i++) {
            drawCloud(g, farX[i], farY[i], 24);
        }
        g.setColor(0xFFFFFF);
        for (int i = 0; i < nearX.length; i++) {
            drawCloud(g, nearX[i], nearY[i], 36);
        }
    }

    public static void draw(Graphics g) {
        paint(g);
    }

    /**
     * The 32 px ground tiles every 32 px at height - 62, as the other menu screens draw them.
     */
    public static void drawGround(Graphics g) {
        if (RoomScreen.backgroundTile == null) {
            return;
        }
        for (int x = 0; x <= GameCanvas.width; x += 32) {
            g.drawImage(RoomScreen.backgroundTile, x, GameCanvas.height - 62, 0);
        }
    }

    /** A cloud leaving on the right comes back fully hidden on the left. */
    private static int wrap(int x) {
        return x > GameCanvas.width + 40 ? -80 : x;
    }

    private static void drawCloud(Graphics g, int x, int y, int size) {
        g.fillArc(x, y, size, size * 2 / 3, 0, 360);
        g.fillArc(x + size / 2, y - size / 4, size, size * 3 / 4, 0, 360);
        g.fillArc(x + size, y, size, size * 2 / 3, 0, 360);
    }
}
