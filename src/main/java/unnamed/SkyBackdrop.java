package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Backdrop of a battle map (sky, the two environment bars at the bottom and the liquid layer in
 * front of the terrain), plus the shared images of the menus and the splash logo.
 */
public final class SkyBackdrop {
    public static Image splashImage;
    public static Image hudImage;
    public static Image topBar;
    public static Image bottomBar;
    public static int hudTop;
    public static int hudBottom;

    private static final int[] SKY = {0x62EDF2, 0x7FC8F8, 0x9AD8F0, 0x6FA8DC, 0xB0D8FF, 0x4A78B0, 0x88C8E8, 0xF0C890, 0x5E8FC0, 0x90B8E0, 0xC8E0F0};

    private BattleScreen game;
    public byte mapKind;
    public int offsetX;
    public int offsetY;
    private int wave;

    public SkyBackdrop(BattleScreen game, byte kind) {
        this.game = game;
        this.mapKind = kind;
    }

    public static void reset() {
        hudTop = 0;
        hudBottom = 0;
    }

    /** Menu sky: a vertical gradient over the whole screen. */
    public static void drawBackground(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        int h = GameCanvas.height;
        for (int y = 0; y < h; y += 4) {
            int t = y * 255 / h;
            g.setColor((0x60 + t / 4) << 16 | (0xB0 + t / 6) << 8 | 0xF0);
            g.fillRect(0, y, GameCanvas.width, 4);
        }
    }

    public final void update() {
        this.wave = (this.wave + 1) % 64;
    }

    /** Draws in world coordinates behind the terrain: sky over the view, then the bars. */
    public final void paint(Graphics g) {
        Camera cam = this.game.camera;
        g.setColor(SKY[(this.mapKind & 0xFF) % SKY.length]);
        g.fillRect(cam.offsetX, cam.offsetY, GameCanvas.width, GameCanvas.height);
        int y = hudTop - 37 + this.offsetY;
        int x0 = cam.offsetX - (cam.offsetX - this.offsetX) / 2;
        drawStrip(g, topBar, x0, y, cam);
        if (topBar != null) y += topBar.getHeight();
        drawStrip(g, bottomBar, cam.offsetX - (cam.offsetX - this.offsetX) / 4, y, cam);
    }

    private static void drawStrip(Graphics g, Image img, int x0, int y, Camera cam) {
        if (img == null) return;
        int w = img.getWidth();
        int start = x0 - ((x0 - cam.offsetX) / w + 1) * w;
        for (int x = start; x < cam.offsetX + GameCanvas.width; x += w) {
            g.drawImage(img, x, y, 0);
        }
    }

    /** Liquid in front of the terrain from hudTop down; behavior picks its colour. */
    public final void paintLayer(byte behavior, Graphics g) {
        Camera cam = this.game.camera;
        int top = hudTop + (this.wave < 32 ? this.wave : 64 - this.wave) / 8;
        int bottom = cam.offsetY + GameCanvas.height;
        if (top >= bottom) return;
        g.setColor(behavior == 1 ? 0xE05020 : (behavior == 2 ? 0x60A040 : 0x3070D0));
        g.fillRect(cam.offsetX, top, GameCanvas.width, bottom - top);
    }
}
