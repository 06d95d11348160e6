/*
 * Wraps MIDP system fonts into named text styles with a fixed colour, and measures and word-wraps
 * text with them. Every style uses the proportional face. Some public names share one instance:
 * textFont, font, defaultFont and factory are bodyFont, and title is titleFont. splitLines cuts
 * text into paragraphs at newlines and hands each one to wrap, which fills lines word by word
 * against getWidth.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text style: a system font and a colour. Anchor 0 draws left-aligned, 1 right-aligned, any other
 * value horizontally centred; text always hangs from y.
 */
public final class Fonts {
    public static Fonts smallFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);
    public static Fonts normalFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);
    public static Fonts bodyFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);
    public static Fonts textFont = bodyFont;
    public static Fonts body = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static Fonts font = bodyFont;
    public static Fonts defaultFont = bodyFont;
    public static Fonts factory = bodyFont;
    public static Fonts titleFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x000000);
    public static Fonts title = titleFont;
    public static Fonts largeFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0x000000);
    public static Fonts boldFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x000000);
    public static Fonts headerFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFFFF);
    public static Fonts menuFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFFFF);
    public static Fonts infoFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static Fonts tinyFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static Fonts mediumFont = new Fonts(Font.SIZE_MEDIUM, Font.STYLE_PLAIN, 0x000000);
    public static Fonts labelFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x203060);
    public static Fonts digits = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFFFF);
    public static Fonts redFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xE02020);
    public static Fonts greenFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x20A020);
    public static Fonts leftNameFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0x1040C0);
    public static Fonts rightNameFont = new Fonts(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xC02020);

    private Font systemFont;
    private int color;

    public Fonts(int size, int style, int color) {
        // Font.getFont takes face, style, size, which is the reverse of this constructor's size,
        // style order.
        this.systemFont = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        // Null text draws nothing and leaves g untouched.
        if (text == null) return;
        int a = anchor == 0 ? Graphics.LEFT : (anchor == 1 ? Graphics.RIGHT : Graphics.HCENTER);
        int old = g.getColor();
        g.setFont(this.systemFont);
        g.setColor(this.color);
        g.drawString(text, x, y, a | Graphics.TOP);
        // Only the colour is saved and restored; the Graphics font stays set to this style's font
        // after the call.
        g.setColor(old);
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor);
    }

    public final int getWidth(String text) {
        return text == null ? 0 : this.systemFont.stringWidth(text);
    }

    public final int stringWidth(String text) {
        return getWidth(text);
    }

    public final int textWidth(String text) {
        return getWidth(text);
    }

    public final int getHeight() {
        return this.systemFont.getHeight();
    }

    /**
     * Word-wraps text into lines no wider than maxWidth; '\n' always breaks, and a word wider
     * than the line is cut.
     */
    public final String[] splitLines(String text, int maxWidth) {
        Vector lines = new Vector();
        if (text == null) text = "";
        int start = 0;
        int n = text.length();
        // Looping while start <= n lets a trailing '\n' give one more, empty paragraph, so "ab\n"
        // gives the lines "ab" and "". Empty or null text gives a single empty line.
        while (start <= n) {
            int nl = text.indexOf('\n', start);
            String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
            wrap(para, maxWidth, lines);
            if (nl < 0) break;
            start = nl + 1;
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    public final String[] create(String text, int maxWidth) {
        return splitLines(text, maxWidth);
    }

    /**
     * Appends the lines of one newline-free paragraph to lines and always adds at least one, so an
     * empty paragraph becomes an empty line and blank lines survive.
     */
    private void wrap(String para, int maxWidth, Vector lines) {
        String line = "";
        int i = 0;
        while (i < para.length()) {
            // Words are split at single spaces, so two spaces in a row give an empty word, which
            // keeps the extra space in the line.
            int sp = para.indexOf(' ', i);
            String word = sp < 0 ? para.substring(i) : para.substring(i, sp);
            i = sp < 0 ? para.length() : sp + 1;
            String tryLine = line.length() == 0 ? word : line + " " + word;
            if (getWidth(tryLine) <= maxWidth) {
                line = tryLine;
                continue;
            }
            if (line.length() > 0) lines.addElement(line);
            line = word;
            // Cuts an overlong word back to its longest fitting prefix but never below one
            // character, so each pass makes progress and a single too-wide character stays on its
            // own line. With 6 px letters and maxWidth 30, "abcdefgh" (48 px) gives "abcde", then
            // "fgh" carries on as the line.
            while (line.length() > 1 && getWidth(line) > maxWidth) {
                int cut = line.length() - 1;
                while (cut > 1 && getWidth(line.substring(0, cut)) > maxWidth) cut--;
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut);
            }
        }
        lines.addElement(line);
    }
}
