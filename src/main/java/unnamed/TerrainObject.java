package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One piece of destructible terrain: a map object image at (originX, originY) whose opaque pixels
 * are solid ground. Blasts cut elliptic holes into its own copy of the pixels; the drawn image is
 * rebuilt from them on the next update. An object without its image yet is not solid.
 */
public final class TerrainObject {
    /**
     * The web that web shots (types 8 and 56) add as new terrain, 42x40, drawn at (x - 21, y - 20).
     */
    public static Image WEB_IMAGE = createWeb(42, 40);

    public int objectType;
    public int originX;
    public int originY;
    public int hitWidth;
    public int hitHeight;
    public boolean active;
    public int[] points;

    private BattleScreen battle;
    private Image image;
    private int[] pixels;
    private boolean dirty;

    public TerrainObject(BattleScreen battle, int objectType, int x, int y, Image image, boolean active) {
        this.battle = battle;
        this.objectType = objectType;
        this.originX = x;
        this.originY = y;
        this.active = active;
        if (image != null) {
            setImage(image);
        }
    }

    /**
     * Takes a private copy of the pixels, so the shared cached image is never changed.
     */
    public final void setImage(Image image) {
        if (image == null) {
            return;
        }
        this.image = image;
        this.hitWidth = image.getWidth();
        this.hitHeight = image.getHeight();
        this.pixels = new int[this.hitWidth * this.hitHeight];
        image.getRGB(this.pixels, 0, this.hitWidth, 0, 0, this.hitWidth, this.hitHeight);
        this.dirty = false;
    }

    /**
     * ARGB of the pixel at (dx, dy) inside the object, 0 outside it or before the image arrived.
     */
    public final int sampleAt(int dx, int dy) {
        if (this.pixels == null || dx < 0 || dy < 0 || dx >= this.hitWidth || dy >= this.hitHeight) {
            return 0;
        }
        return this.pixels[dy * this.hitWidth + dx];
    }

    /**
     * Clears the pixels inside the ellipse of the kind's blast size centred on the world point
     * (x, y).
     */
    public final void hit(int x, int y, byte kind) {
        if (this.pixels == null) {
            return;
        }
        int rx = widthOf(kind) / 2;
        int ry = heightOf(kind) / 2;
        if (rx <= 0 || ry <= 0) {
            return;
        }
        int cx = x - this.originX;
        int cy = y - this.originY;
        int top = Math.max(0, cy - ry);
        int bottom = Math.min(this.hitHeight - 1, cy + ry);
        int left = Math.max(0, cx - rx);
        int right = Math.min(this.hitWidth - 1, cx + rx);
        long rx2 = (long) rx * rx;
        long ry2 = (long) ry * ry;
        for (int py = top; py <= bottom; py++) {
            long dy = py - cy;
            int row = py * this.hitWidth;
            for (int px = left; px <= right; px++) {
                long dx = px - cx;
                // inside when dx²/rx² + dy²/ry² <= 1
                if (dx * dx * ry2 + dy * dy * rx2 <= rx2 * ry2 && this.pixels[row + px] != 0) {
                    this.pixels[row + px] = 0;
                    this.dirty = true;
                }
            }
        }
    }

    /** Projectile types with their own blast size (57 is a bomb marker); others take the last column. */
    private static final byte[] BLAST_KINDS = {25, 30, 52, 11, 2, 47, 17, 19, 31, 32, 57};
    private static final int[] BLAST_WIDTHS = {12, 14, 18, 24, 28, 30, 40, 40, 56, 56, 64, 36};
    private static final int[] BLAST_HEIGHTS = {12, 14, 18, 20, 24, 26, 34, 34, 48, 48, 54, 30};

    private static int blastIndex(byte kind) {
        int i = 0;
        while (i < BLAST_KINDS.length && BLAST_KINDS[i] != kind) {
            i++;
        }
        return i;
    }

    /**
     * Blast width of a projectile type. A server computing shot paths must cut the same holes.
     */
    public static int widthOf(byte kind) {
        return BLAST_WIDTHS[blastIndex(kind)];
    }

    public static int heightOf(byte kind) {
        return BLAST_HEIGHTS[blastIndex(kind)];
    }

    /**
     * Rebuilds the drawn image once per frame after holes were cut.
     */
    public final void update() {
        if (this.dirty && this.pixels != null) {
            this.image = Image.createRGBImage(this.pixels, this.hitWidth, this.hitHeight, true);
            this.dirty = false;
        }
    }

    /**
     * World coordinates; objects outside the camera view are skipped.
     */
    public final void paint(Graphics g) {
        if (this.image == null) {
            return;
        }
        Camera camera = this.battle.camera;
        if (camera != null && (this.originX + this.hitWidth < camera.offsetX
                || this.originX > camera.offsetX + GameCanvas.width
                || this.originY + this.hitHeight < camera.offsetY
                || this.originY > camera.offsetY + GameCanvas.height)) {
            return;
        }
        g.drawImage(this.image, this.originX, this.originY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A round web: translucent white fill (solid, since any alpha counts) with opaque radial and
     * ring threads.
     */
    private static Image createWeb(int w, int h) {
        int[] rgb = new int[w * h];
        int cx = w / 2;
        int cy = h / 2;
        int r = Math.min(cx, cy) - 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int dx = x - cx;
                int dy = y - cy;
                int d2 = dx * dx + dy * dy;
                if (d2 > r * r) {
                    continue;
                }
                int d = GameUtils.sqrt(d2);
                boolean thread = dx == 0 || dy == 0 || dx == dy || dx == -dy || (d % 6 == 0 && d > 0);
                rgb[y * w + x] = thread ? 0xFFE8E8E8 : 0x40FFFFFF;
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
