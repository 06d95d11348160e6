package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Speech bubble over a room seat. show() puts it on the canvas overlays; it removes itself after
 * the given number of frames and is drawn only while a room screen is shown.
 */
public final class Bubble extends Overlay {
    private static final int MAX_WIDTH = 110;
    private int ticks;
    private int x;
    private int y;
    private String[] lines;

    public final void show(int ticks, int x, int y, String text) {
        this.ticks = ticks;
        this.x = x;
        this.y = y;
        this.lines = wrap(text == null ? "" : text, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        show();
    }

    public final void update() {
        if (--this.ticks <= 0) {
            hide();
        }
    }

    public final void paint(Graphics g) {
        GameScreen shown = UserListScreen.shownScreens[UserListScreen.currentIndex];
        if (!((shown != null ? shown : GameCanvas.screen) instanceof RoomScreen)) {
            return;
        }
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int w = 0;
        for (int i = 0; i < this.lines.length; i++) {
            w = Math.max(w, font.stringWidth(this.lines[i]));
        }
        w += 8;
        int h = this.lines.length * font.getHeight() + 4;
        // The tail tip is at (x, y); the box sits 6 px above it and stays inside the screen.
        int left = Math.max(0, Math.min(this.x - w / 2, GameCanvas.width - w));
        int top = this.y - 6 - h;
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(left, top, w, h, 8, 8);
        g.fillTriangle(this.x - 4, top + h - 1, this.x + 4, top + h - 1, this.x, this.y);
        g.setColor(0x404040);
        g.drawRoundRect(left, top, w, h, 8, 8);
        g.setFont(font);
        for (int i = 0; i < this.lines.length; i++) {
            g.drawString(this.lines[i], left + 4, top + 2 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Splits text at spaces into lines no wider than MAX_WIDTH (a longer word keeps its own line). */
    private static String[] wrap(String text, Font font) {
        Vector out = new Vector();
        String line = "";
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > MAX_WIDTH) {
                out.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        out.addElement(line);
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }
}
