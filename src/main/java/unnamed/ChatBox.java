package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One-line chat input typed with the phone keypad (multi-tap). The screen hands it raw key codes:
 * 2-9 cycle through their letters and then the digit, 0 gives a space, 1 punctuation, '*' switches
 * upper case, '#' and the clear key delete the last character. Pressing the same key again within
 * a short time replaces the last character with the next one of that key. Other printable codes
 * (a host keyboard) are typed as they are.
 * <p>
 * In mode 2 (chat line over a game screen) typing starts only with a key the game does not use
 * (0, 1, 3, 7, 9), and 5 is never typed because the screen sends the text with it. The text is
 * empty while nobody types; screens use a non-empty text as "chat open". toggle()/open() ask for
 * the whole text in the input dialog instead (touch screens). The screen sends the text itself.
 */
public final class ChatBox {
    private static final String[] KEYS = { " 0", ".,?!1-'", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    private static final int TAP_DELAY = 15;
    private static final int MAX_LENGTH = 80;

    public int mode;
    /** Right edge of the box; the left edge has the same margin. */
    public int x;
    /** Top of the box. */
    public int y;
    /** The box is never drawn above this line. */
    public int topY;
    /** Keys are ignored while false. */
    public boolean enabled;
    /** Soft key offered while typing: deletes the last character. */
    public Command command = new Command(Strings.deleteLabel(), new Action(this, 2));

    private StringBuffer text = new StringBuffer();
    private int lastKey = -1;
    private int tapIndex;
    private int idle;
    private boolean upper;

    public final String getText() {
        return this.text.toString();
    }

    public final String text() {
        return getText();
    }

    public final void setText(String s) {
        this.text = new StringBuffer(s == null ? "" : s);
        this.lastKey = -1;
    }

    /** Ends the pending multi-tap character after TAP_DELAY frames. */
    public final void update() {
        this.idle++;
        if (this.idle > TAP_DELAY) {
            this.lastKey = -1;
        }
    }

    public final void tick() {
        update();
    }

    public final void onKey(int keyCode) {
        if (!this.enabled) {
            return;
        }
        if (keyCode == '#' || keyCode == -8) {
            deleteLast();
            return;
        }
        if (keyCode == '*') {
            this.upper = !this.upper;
            this.lastKey = -1;
            return;
        }
        if (keyCode < '0' || keyCode > '9') {
            // A printable code (host keyboard) is typed as it is.
            if (keyCode >= ' ' && keyCode < 0xFFFF && this.text.length() < MAX_LENGTH) {
                this.text.append((char) keyCode);
                this.lastKey = -1;
            }
            return;
        }
        int digit = keyCode - '0';
        if (this.mode == 2 && (digit == 5 || (this.text.length() == 0 && (digit == 2 || digit == 4 || digit == 6 || digit == 8)))) {
            return;
        }
        String chars = KEYS[digit];
        if (keyCode == this.lastKey && this.text.length() > 0) {
            this.tapIndex = (this.tapIndex + 1) % chars.length();
            this.text.setCharAt(this.text.length() - 1, letter(chars.charAt(this.tapIndex)));
        } else {
            if (this.text.length() >= MAX_LENGTH) {
                return;
            }
            this.tapIndex = 0;
            this.text.append(letter(chars.charAt(0)));
        }
        this.lastKey = keyCode;
        this.idle = 0;
    }

    public final void typeKey(int keyCode) {
        onKey(keyCode);
    }

    /** Asks for the text in the input dialog, starting from the current text. */
    public final void open() {
        GameCanvas.inputDialog.show("Chat", new Action(this, 0), new Action(this, 1), 0);
        GameCanvas.inputDialog.textField.setText(getText());
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }

    public final void toggle() {
        open();
    }

    /** Drops the whole text, which closes the chat line. */
    public final void cancel() {
        setText("");
    }

    public final void paint(Graphics g) {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int right = this.x > 0 ? this.x : GameCanvas.width - 4;
        int left = GameCanvas.width - right;
        int h = font.getHeight() + 6;
        int top = this.y > 0 ? this.y : GameCanvas.height - h - 30;
        if (top < this.topY) {
            top = this.topY;
        }
        g.setColor(0xFFFFFF);
        g.fillRoundRect(left, top, right - left, h, 6, 6);
        g.setColor(0x2060A0);
        g.drawRoundRect(left, top, right - left, h, 6, 6);
        // Only the end of a long text is shown, so the caret stays visible.
        String s = getText();
        int room = right - left - 12;
        while (s.length() > 0 && font.stringWidth(s) > room) {
            s = s.substring(1);
        }
        g.setFont(font);
        g.setColor(0x000000);
        g.drawString(s, left + 4, top + 3, Graphics.TOP | Graphics.LEFT);
        if (this.lastKey != -1 || (GameCanvas.frame / 5) % 2 == 0) {
            int cx = left + 5 + font.stringWidth(s);
            g.drawLine(cx, top + 3, cx, top + h - 4);
        }
    }

    private char letter(char c) {
        return this.upper ? Character.toUpperCase(c) : c;
    }

    private void deleteLast() {
        if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
        }
        this.lastKey = -1;
    }

    /** Callbacks of the chat box: 0 takes the dialog text, 1 closes the dialog, 2 deletes a character. */
    static final class Action implements Callback {
        private ChatBox box;
        private int kind;

        Action(ChatBox box, int kind) {
            this.box = box;
            this.kind = kind;
        }

        public final void run() {
            if (this.kind == 2) {
                this.box.deleteLast();
                return;
            }
            String typed = this.kind == 0 ? GameCanvas.inputDialog.textField.getText() : null;
            GameCanvas.closeDialog();
            if (typed != null) {
                this.box.setText(typed.length() > MAX_LENGTH ? typed.substring(0, MAX_LENGTH) : typed);
            }
        }
    }
}
