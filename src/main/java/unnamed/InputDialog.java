/*
 * Runs a modal one-line text prompt. show() resets the field and wires the soft-key commands,
 * keyTyped takes raw key codes while the dialog is current, and paint draws a centred frame with
 * the title, the field and the command bar. The inner Field holds the text and turns keypad
 * presses into characters, using multi-tap timing and an abc/ABC/123 mode.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Modal one-line text entry (GameCanvas.inputDialog). Left key and fire run onOk and leave the
 * dialog open; the right key clears the last letter while there is text, otherwise runs onCancel.
 * type: 0 and 3 text, 1 digits only, 2 password (shown as stars).
 */
public final class InputDialog extends CommandScreen {
    public Field textField = new Field();
    public String title;
    public int type;
    private Callback onCancel;

    public final void show(String title, Callback onOk, Callback onCancel, int type) {
        this.title = title;
        this.type = type;
        this.onCancel = onCancel;
        // Each show starts with empty text, but mode is not reset, so the last abc/ABC/123 choice
        // carries over.
        this.textField.setText("");
        this.textField.numeric = type == 1;
        this.textField.password = type == 2;
        this.leftCommand = new Command("OK", onOk);
        this.centerCommand = new Command("", onOk);
        this.rightCommand = new Command(Strings.cancelLabel(), onCancel);
    }

    /** Raw key code typed while this dialog is current; true if the field used it. */
    public final boolean keyTyped(int keyCode) {
        // These three raw codes act as delete: with text present they remove the last character
        // and are consumed. On empty text only -8 is still consumed; -7 and -22 return false so
        // the caller can handle them.
        if (keyCode == -7 || keyCode == -22 || keyCode == -8) {
            if (this.textField.getText().length() > 0) {
                this.textField.deleteLast();
                return true;
            }
            return keyCode == -8;
        }
        return this.textField.keyPressed(keyCode);
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        // Box width is the screen less 10 px on each side, capped at 220: a 176 px screen gives
        // 156, and 240 px gives 220.
        int w = GameCanvas.width - 20;
        if (w > 220) w = 220;
        int h = 70;
        int x = (GameCanvas.width - w) >> 1;
        int y = (GameCanvas.height - h) >> 1;
        GameScreen.drawFrame(x, y, w, h, g);
        Fonts.boldFont.drawString(g, this.title, x + 8, y + 8, 0);
        this.textField.paint(g, x + 8, y + 30, w - 16, true);
        // Set on every paint so the right label matches what keyTyped does. Only the label
        // changes; its callback stays onCancel.
        this.rightCommand.label = this.textField.getText().length() > 0 ? "Xóa" : Strings.cancelLabel();
        super.paint(g);
    }

    /**
     * Phone-keypad text field: digit keys 2-9 cycle through their letters (multi-tap, the same key
     * within a second replaces the last letter), 0 gives space, 1 punctuation, '#' switches
     * abc / ABC / 123; printable key codes (a host keyboard) are taken as they are.
     */
    public static final class Field {
        /**
         * Indexed by the digit, so key 2 offers a, b, c, 2; each entry ends with the digit itself.
         */
        private static final String[] KEYS = {" 0", ".,@-_!?1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
        private StringBuffer text = new StringBuffer();
        public boolean numeric;
        public boolean password;
        /**
         * 0 lower case, 1 upper case, 2 digits; '#' cycles through them.
         */
        public int mode;
        public int maxLength = 40;
        private int lastKey = -1;
        private int tapIndex;
        private long lastTime;

        public String getText() {
            return this.text.toString();
        }

        public void setText(String s) {
            this.text = new StringBuffer(s == null ? "" : s);
            this.lastKey = -1;
        }

        public void deleteLast() {
            if (this.text.length() > 0) this.text.setLength(this.text.length() - 1);
            this.lastKey = -1;
        }

        public boolean keyPressed(int keyCode) {
            long now = System.currentTimeMillis();
            // In numeric fields '#' is not a mode switch; it falls to the printable branch below
            // and is consumed without adding text.
            if (keyCode == Canvas.KEY_POUND && !this.numeric) {
                this.mode = (this.mode + 1) % 3;
                this.lastKey = -1;
                return true;
            }
            if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
                int d = keyCode - Canvas.KEY_NUM0;
                if (this.numeric || this.mode == 2) {
                    // Canvas.KEY_NUM0 to KEY_NUM9 equal the codes of '0' to '9', so the cast
                    // yields the digit character.
                    append((char) keyCode);
                    this.lastKey = -1;
                    return true;
                }
                String letters = KEYS[d];
                // Pressing 2 three times, each within a second of the last, gives a, then b, then
                // c in one place. A fourth press gives 2 and a fifth wraps back to a. The text
                // check ensures there is a character to replace.
                if (d == this.lastKey && now - this.lastTime < 1000 && this.text.length() > 0) {
                    this.tapIndex = (this.tapIndex + 1) % letters.length();
                    this.text.setCharAt(this.text.length() - 1, caseOf(letters.charAt(this.tapIndex)));
                } else {
                    this.tapIndex = 0;
                    append(caseOf(letters.charAt(0)));
                }
                this.lastKey = d;
                this.lastTime = now;
                return true;
            }
            if (keyCode == Canvas.KEY_STAR) {
                if (!this.numeric) append('*');
                this.lastKey = -1;
                return true;
            }
            // Printable ASCII from a host keyboard, with space allowed only outside numeric
            // fields. In numeric fields these keys are consumed but add nothing, since digit codes
            // already returned above.
            if (keyCode > 32 && keyCode < 127 || keyCode == 32 && !this.numeric) {
                if (!this.numeric || keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) append((char) keyCode);
                this.lastKey = -1;
                return true;
            }
            return false;
        }

        private char caseOf(char c) {
            return this.mode == 1 ? Character.toUpperCase(c) : c;
        }

        private void append(char c) {
            if (this.text.length() < this.maxLength) this.text.append(c);
        }

        /** Draws the box with the text (stars for a password), a blinking caret and the mode. */
        public void paint(Graphics g, int x, int y, int w, boolean focused) {
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, w, 20);
            g.setColor(focused ? 0x2C5AA0 : 0x808080);
            g.drawRect(x, y, w - 1, 19);
            String shown = getText();
            if (this.password) {
                StringBuffer stars = new StringBuffer();
                for (int i = 0; i < shown.length(); i++) stars.append('*');
                shown = stars.toString();
            }
            int tw = Fonts.normalFont.getWidth(shown);
            int tx = x + 4;
            // Text too wide for the box is shifted left so its end and the caret stay visible, and
            // its start is clipped. With w 200 and tw 190, tx = x - 16.
            if (tw > w - 30) tx = x + w - 26 - tw;
            g.setClip(x + 1, y + 1, w - 2, 18);
            Fonts.normalFont.drawString(g, shown, tx, y + 3, 0);
            if (focused && GameCanvas.frame % 10 < 6) {
                g.setColor(0x000000);
                g.fillRect(tx + tw + 1, y + 4, 1, 12);
            }
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            if (focused && !this.numeric) {
                Fonts.labelFont.drawString(g, this.mode == 0 ? "abc" : (this.mode == 1 ? "ABC" : "123"), x + w - 2, y - 14, 1);
            }
        }
    }
}
