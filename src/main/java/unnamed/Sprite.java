package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animation strip: equal frames stacked vertically in one image, frame f being the region
 * (0, f * frameHeight, frameWidth, frameHeight). transform is a javax Sprite TRANS_* value (2 is
 * the mirror); a null image draws nothing.
 */
public final class Sprite {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameCount = (image != null && frameHeight > 0) ? image.getHeight() / frameHeight : 0;
    }

    /**
     * count frames of the full image width; a 96 px tall image with 4 frames gives 24 px frames.
     */
    public Sprite(Image image, int count) {
        this.image = image;
        this.frameCount = count;
        if (image != null && count > 0) {
            this.frameWidth = image.getWidth();
            this.frameHeight = image.getHeight() / count;
        }
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        drawRegion(g, frame, x, y, transform, anchor);
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        drawRegion(g, frame, x, y, transform, anchor);
    }

    /**
     * The strip holds framesPerRow frames for each row (variant), one after another: variant 1 of
     * a 2-frame animation starts at frame 2.
     */
    public final void drawFrame(Graphics g, int frame, int x, int y, int transform, int anchor, int row,
            int framesPerRow) {
        drawRegion(g, row * framesPerRow + frame, x, y, transform, anchor);
    }

    /**
     * A frame past the end of the image wraps around to the start of the strip.
     */
    private void drawRegion(Graphics g, int frame, int x, int y, int transform, int anchor) {
        if (image == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        int frames = image.getHeight() / frameHeight;
        if (frames <= 0) {
            return;
        }
        if (frame < 0 || frame >= frames) {
            frame = ((frame % frames) + frames) % frames;
        }
        int width = frameWidth > image.getWidth() ? image.getWidth() : frameWidth;
        g.drawRegion(image, 0, frame * frameHeight, width, frameHeight, transform, x, y, anchor);
    }
}
