package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Login form shared by all sessions (GameCanvas.loginScreen): name and password typed with the phone
 * keys (up/down moves between the fields; the right soft key deletes, or on an empty field goes back
 * to the account list). "Đăng nhập" connects the shown session to the stored server address (or the
 * one fetched from the Server-List-URL setting) and sends the login request. The statics follow the
 * loading after a login.
 */
public final class LoginScreen extends GameScreen implements Runnable {
    /** 1 when an account typed on this form is logging in; it is saved once loading has finished. */
    public static int stage;
    /** True once the server resources have been loaded in this run (later logins skip to kind 5). */
    public static boolean loaded;
    public static boolean downloading;
    public static int progressStart;
    public static int progressEnd;

    public InputDialog.Field nameField = new InputDialog.Field();
    public InputDialog.Field passwordField = new InputDialog.Field();
    int focus;
    private int loginSlot;
    private boolean moveRequested;
    private boolean fireRequested;

    public LoginScreen() {
        this.passwordField.password = true;
        this.nameField.maxLength = 20;
        this.passwordField.maxLength = 20;
        this.leftCommand = new Command("Đăng nhập", new Action(this, 0));
        this.rightCommand = new Command("Xóa", new Action(this, 1));
    }

    private InputDialog.Field focused() {
        return this.focus == 0 ? this.nameField : this.passwordField;
    }

    /** Focus back on the name; the form becomes the screen of its session again. */
    public final void refresh() {
        this.focus = 0;
        stage = 0;
        this.show();
    }

    /**
     * Raw key code of the event thread: digits and printable keys go to the focused field; the
     * direction keys and fire (not the digits 2/8/5) are kept for handleInput.
     */
    public final void onKeyPressed(int keyCode) {
        if (GameCanvas.currentDialog != null) {
            return;
        }
        if (keyCode >= 32 && keyCode < 127) {
            this.focused().keyPressed(keyCode);
            return;
        }
        if (keyCode == -8) {
            this.focused().deleteLast();
            return;
        }
        int action = 0;
        try {
            action = GameCanvas.canvas.getGameAction(keyCode);
        } catch (Exception e) {
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            this.moveRequested = true;
        } else if (action == Canvas.FIRE) {
            this.fireRequested = true;
        }
    }

    public final void handleInput() {
        if (this.moveRequested) {
            this.moveRequested = false;
            this.focus = 1 - this.focus;
        }
        if (GameCanvas.pointerReleased) {
            int x = 10;
            int w = GameCanvas.width - 20;
            if (GameCanvas.isPointerIn(x, this.fieldY(0), w, 20)) {
                this.focus = 0;
            } else if (GameCanvas.isPointerIn(x, this.fieldY(1), w, 20)) {
                this.focus = 1;
            }
        }
        if (this.fireRequested) {
            this.fireRequested = false;
            if (this.focus == 0) {
                this.focus = 1;
            } else {
                this.login();
            }
        }
        super.handleInput();
    }

    private int fieldY(int index) {
        return (GameCanvas.height >> 1) - 40 + index * 45;
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(0x9AD2F0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        int x = 10;
        int w = GameCanvas.width - 20;
        GameScreen.drawFrame(x - 5, this.fieldY(0) - 30, w + 10, 110, g);
        Fonts.boldFont.drawString(g, "Tên đăng nhập:", x + 2, this.fieldY(0) - 18, 0);
        this.nameField.paint(g, x, this.fieldY(0), w, this.focus == 0);
        Fonts.boldFont.drawString(g, "Mật khẩu:", x + 2, this.fieldY(1) - 18, 0);
        this.passwordField.paint(g, x, this.fieldY(1), w, this.focus == 1);
        this.rightCommand.label = this.focused().getText().length() > 0 ? "Xóa" : Strings.backLabel();
        super.paint(g);
    }

    /** Connects the shown session (if it is not connected) and queues the login request. */
    public final void login() {
        String name = this.nameField.getText().trim();
        String password = this.passwordField.getText();
        int slot = UserListScreen.currentIndex;
        this.slot = slot;
        if (UserListScreen.shownScreens[slot] == null) {
            UserListScreen.shownScreens[slot] = this;
            UserListScreen.initSlot(slot);
        }
        stage = 1;
        ServerConnection connection = ServerConnection.getConnection(slot);
        Network.get(slot).login(name, password);
        GameCanvas.showLoading(Strings.connectingText());
        if (!connection.connected && !connection.connecting) {
            this.loginSlot = slot;
            new Thread(this).start();
        }
    }

    /** Connects to the stored "host:port"; without one, the address is fetched (ServerReplyCallbacks.onConnectFailed). */
    public final void run() {
        int slot = this.loginSlot;
        ServerConnection connection = ServerConnection.getConnection(slot);
        String stored = ServerReplyCallbacks.loadServerAddress();
        int colon = stored == null ? -1 : stored.indexOf(':');
        if (colon > 0) {
            try {
                connection.connect(stored.substring(0, colon).trim(), Integer.parseInt(stored.substring(colon + 1).trim()));
                return;
            } catch (NumberFormatException e) {
            }
        }
        connection.listener.onConnectFailed();
    }

    /** Soft-key actions of the form: 0 log in, 1 delete the last letter of the focused field. */
    static final class Action implements Callback {
        private final LoginScreen form;
        private final int kind;

        Action(LoginScreen form, int kind) {
            this.form = form;
            this.kind = kind;
        }

        public void run() {
            if (this.kind == 0) {
                this.form.login();
            } else if (this.form.focused().getText().length() > 0) {
                this.form.focused().deleteLast();
            } else {
                UserListScreen.open();
            }
        }
    }
}
