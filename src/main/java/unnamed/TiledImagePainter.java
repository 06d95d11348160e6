/*
 * Fills a rectangle by repeating one image in a grid, limited to its overlap with the current
 * clip, and then restores the caller's clip. The image is read from BattleScreen.transparentImage
 * once, when this class initializes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledImagePainter {
    private static Image tileImage;

    public static void fillTiled(Graphics g, int x, int y, int width, int height) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int left = Math.max(x, clipX);
        int top = Math.max(y, clipY);
        int visibleWidth = Math.min(x + width, clipX + clipWidth) - left;
        int visibleHeight = Math.min(y + height, clipY + clipHeight) - top;
        // An intersection with no width or height returns with the clip untouched.
        if (visibleWidth > 0 && visibleHeight > 0) {
            g.setClip(left, top, visibleWidth, visibleHeight);

            // Tiles are 120x40 pixels
            for(int col = 0; col < width / 120 + 1; ++col) {
                for(int row = 0; row < height / 40 + 1; ++row) {
                    g.drawImage(tileImage, x + col * 120, y + row * 40, 0);
                }
            }

            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    static {
        tileImage = BattleScreen.transparentImage;
    }
}
