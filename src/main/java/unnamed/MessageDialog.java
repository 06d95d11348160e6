package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Modal text box with up to three soft keys; showing it makes it GameCanvas.currentDialog. The
 * commands close it themselves. With loading set it shows moving dots and has no keys.
 */
public final class MessageDialog extends CommandScreen {
    public String text;
    public boolean loading;

    public final void show(String text, Command left, Command center, Command right) {
        this.text = text;
        this.loading = false;
        this.leftCommand = left;
        this.centerCommand = center;
        this.rightCommand = right;
        GameCanvas.currentDialog = this;
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        int w = GameCanvas.width - 20;
        if (w > 220) w = 220;
        String[] lines = Fonts.normalFont.splitLines(this.text, w - 16);
        int lh = Fonts.normalFont.getHeight();
        int h = lines.length * lh + 20 + (this.loading ? lh : 0);
        if (h > GameCanvas.height - 40) h = GameCanvas.height - 40;
        int x = (GameCanvas.width - w) >> 1;
        int y = (GameCanvas.height - h) >> 1;
        GameScreen.drawFrame(x, y, w, h, g);
        g.setClip(x, y, w, h);
        for (int i = 0; i < lines.length; i++) {
            Fonts.normalFont.drawString(g, lines[i], GameCanvas.halfWidth, y + 10 + i * lh, 2);
        }
        if (this.loading) {
            g.setColor(0x2C5AA0);
            int dots = GameCanvas.frame / 3 % 4;
            for (int i = 0; i < dots; i++) {
                g.fillRect(GameCanvas.halfWidth - 12 + i * 8, y + 14 + lines.length * lh, 4, 4);
            }
            if (LoginScreen.downloading && !LoginScreen.loaded) {
                // the login's resource chain: done up to progressStart, the part on its way up to progressEnd
                int bw = w - 40;
                g.drawRect(x + 20, y + h - 10, bw, 5);
                g.fillRect(x + 20, y + h - 10, bw * LoginScreen.progressStart / 100, 5);
                g.setColor(0x8FB4E0);
                g.fillRect(x + 21 + bw * LoginScreen.progressStart / 100, y + h - 9, bw * (LoginScreen.progressEnd - LoginScreen.progressStart) / 100, 4);
            }
        }
        super.paint(g);
    }
}
