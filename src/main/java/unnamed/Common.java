package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Shared battle image and geometry helper. auraImage is loaded when the class initializes, which
 * happens before Actor copies it.
 */
public final class Common {
    /** Rage aura: 4 frames of 41x47 stacked vertically. Null if /auraImage.png is missing. */
    public static Image auraImage;

    static {
        try {
            auraImage = Image.createImage("/auraImage.png");
        } catch (Exception e) {
            auraImage = null;
        }
    }

    /**
     * Main direction from (x1, y1) to (x2, y2): 0 left, 1 right, 2 up, 3 down. The horizontal
     * direction wins when both distances are equal, so (0, 0) to (5, 5) gives 1.
     */
    public static int directionTo(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? 0 : 1;
        }
        return dy < 0 ? 2 : 3;
    }
}
