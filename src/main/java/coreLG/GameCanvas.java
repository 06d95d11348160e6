package coreLG;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Actor;
import unnamed.Avatar;
import unnamed.BattleScreen;
import unnamed.Callback;
import unnamed.InboxBadge;
import unnamed.Command;
import unnamed.CommandScreen;
import unnamed.Fonts;
import unnamed.GameScreen;
import unnamed.GameUtils;
import unnamed.SkyBackdrop;
import unnamed.InputDialog;
import unnamed.LoginScreen;
import unnamed.MessageBanner;
import unnamed.MessageDialog;
import unnamed.Overlay;
import unnamed.RoomScreen;
import unnamed.ScrollMenu;
import unnamed.FireColumn;
import unnamed.SoundManager;
import unnamed.Strings;
import unnamed.TeamSelectMenu;
import unnamed.UserListScreen;

/**
 * The one canvas: screen size, key and pointer state, the dialogs, the popup menu and the game
 * loop. Everything is static; canvas is the instance on the display. Key indices: 0-9 the digit
 * keys, and 2 up, 4 left, 5 fire, 6 right, 8 down for the arrows too; 10 '*', 11 '#', 12 left
 * soft key, 13 right soft key.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas canvas;
    public static GameScreen screen;
    public static LoginScreen loginScreen;

    public static int width;
    public static int height;
    public static int halfWidth;
    public static int halfHeight;
    public static boolean touchScreen;
    public static boolean largeScreen;
    public static boolean smsSupported = false;
    public static int frame;
    public static int sendCooldown;
    public static int busyCount;
    public static boolean active;
    static boolean running = true;

    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    /** Soft-key label tapped this frame (0 left, 1 right, 2 centre) or -1. */
    public static int softKeyTapped = -1;

    public static CommandScreen currentDialog;
    public static InputDialog inputDialog;
    public static MessageDialog messageDialog;
    private static MessageDialog loadingDialog;
    public static ScrollMenu menu;
    public static InboxBadge messageBadge;
    public static MessageBanner banner;
    public static Vector overlays = new Vector();
    public static Vector pendingMessages = new Vector();

    /** Input from the event thread, handed to the loop at the start of a tick. */
    private static final Object inputLock = new Object();
    private static boolean[] pendingPressed = new boolean[14];
    private static boolean pendingRelease;
    private static int pendingTap = -1;
    private static Vector laterQueue = new Vector();

    private static Image rotSource;
    private static int rotAngle;
    private static Image rotImage;

    public GameCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        halfWidth = width / 2;
        halfHeight = height / 2;
        touchScreen = hasPointerEvents();
        largeScreen = touchScreen || width >= 240;
        GameScreen.touchMode = touchScreen;
        inputDialog = new InputDialog();
        messageDialog = new MessageDialog();
        loadingDialog = new MessageDialog();
        menu = new ScrollMenu();
        banner = new MessageBanner();
    }

    protected void sizeChanged(int w, int h) {
        width = w;
        height = h;
        halfWidth = w / 2;
        halfHeight = h / 2;
    }

    // ---------------------------------------------------------------- start-up

    private static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Throwable e) {
            System.out.println("missing image " + path);
            return null;
        }
    }

    /**
     * One-time loading, run by the first splash update: the images nothing else loads, the data
     * cached from earlier logins, the login form and the user list shown over it.
     */
    public static void startGame() {
        SkyBackdrop.splashImage = loadImage("/splashImage.png");
        try {
            loadResources();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        messageBadge = new InboxBadge();
        loginScreen = new LoginScreen();
        userList = new UserListScreen();
    }

    /**
     * Images nothing else loads (before the classes that copy them initialise), then the data
     * cached from earlier logins.
     */
    private static void loadResources() {
        GameScreen.coinImage = loadImage("/coinImage.png");
        GameScreen.bonusIcon = loadImage("/bonusIcon.png");
        GameScreen.arrowImage = loadImage("/arrowImage.png");
        SkyBackdrop.hudImage = loadImage("/hudImage.png");
        SkyBackdrop.topBar = loadImage("/topBar.png");
        SkyBackdrop.bottomBar = loadImage("/bottomBar.png");
        FireColumn.tileImage = loadImage("/tileImage.png");
        for (int i = 0; i < 10; i++) {
            Avatar.smallImages[i] = loadImage("/smallImages" + i + ".png");
        }
        SoundManager.init();
        try {
            byte[] blob;
            if ((blob = GameUtils.readRecord("valuesdata2")) != null) Platform.loadData(blob, (byte) 0);
            if ((blob = GameUtils.readRecord("icondata2")) != null) RoomScreen.loadMapImages(blob);
            if ((blob = GameUtils.readRecord("playerdata2")) != null) Actor.loadImages(blob);
            if ((blob = GameUtils.readRecord("equipdata2")) != null) Platform.loadData(blob, (byte) 1);
            if ((blob = GameUtils.readRecord("levelCData2")) != null) Platform.loadData(blob, (byte) 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static UserListScreen userList;

    /** Leaves the splash: the login form is shown with the user list as a dialog over it. */
    public static void leaveSplash() {
        screen = loginScreen;
        currentDialog = userList;
    }

    /** All map object images of the battle are present: the loading notice goes away. */
    public static void onAllImagesLoaded() {
        if (currentDialog == loadingDialog
                || currentDialog == messageDialog && Strings.loadingText().equals(messageDialog.text)) {
            closeDialog();
        }
    }

    // ---------------------------------------------------------------- dialogs

    public static void closeDialog() {
        currentDialog = null;
    }

    /** Closes the dialog, then runs next (if any). */
    private static final class DialogAction implements Callback {
        private Callback next;

        DialogAction(Callback next) {
            this.next = next;
        }

        public void run() {
            closeDialog();
            if (this.next != null) this.next.run();
        }
    }

    public static void showMessage(String text) {
        Command ok = new Command("OK", new DialogAction(null));
        messageDialog.show(text, ok, new Command("", ok.action), null);
    }

    public static void showLoading(String text) {
        loadingDialog.show(text, null, null, null);
        loadingDialog.loading = true;
    }

    /** OK closes the dialog and then runs onOk; the right key only closes it. */
    public static void showConfirm(String text, Callback onOk) {
        Command ok = new Command("OK", new DialogAction(onOk));
        messageDialog.show(text, ok, new Command("", ok.action), new Command(Strings.cancelLabel(), new DialogAction(null)));
    }

    public static void showConfirm(String text, Callback onYes, Callback onNo) {
        Command yes = new Command(Strings.yesLabel(), new DialogAction(onYes));
        messageDialog.show(text, yes, new Command("", yes.action), new Command(Strings.noLabel(), new DialogAction(onNo)));
    }

    /** Shows the main menu of the session on display. */
    public static void showMainMenu() {
        TeamSelectMenu m = UserListScreen.teamSelectMenus[UserListScreen.currentIndex];
        if (m == null) return;
        m.onShow();
        m.show();
    }

    /** Opens the inbox of the session on display over its current screen (the unread badge's target). */
    public static void openInbox() {
        int slot = UserListScreen.currentIndex;
        GameScreen shown = UserListScreen.shownScreens[slot];
        if (shown != null && shown != UserListScreen.contentScreens[slot]) {
            UserListScreen.contentScreens[slot].enter(shown);
        }
    }

    /** Runs cb on the game loop thread at the start of the next tick. */
    public static void runLater(Callback cb) {
        if (cb != null) laterQueue.addElement(cb);
    }

    // ---------------------------------------------------------------- keys and pointer

    private int mapKey(int code) {
        if (code >= KEY_NUM0 && code <= KEY_NUM9) return code - KEY_NUM0;
        if (code == KEY_STAR) return 10;
        if (code == KEY_POUND) return 11;
        if (code == -6 || code == -21) return 12;
        if (code == -7 || code == -22) return 13;
        int action = 0;
        try {
            action = getGameAction(code);
        } catch (Throwable e) {
        }
        switch (action) {
            case UP: return 2;
            case DOWN: return 8;
            case LEFT: return 4;
            case RIGHT: return 6;
            case FIRE: return 5;
        }
        return -1;
    }

    protected void keyPressed(int code) {
        int i = mapKey(code);
        synchronized (inputLock) {
            if (currentDialog == inputDialog && !menu.active && inputDialog.keyTyped(code)) {
                return;
            }
            if (i >= 0) {
                pendingPressed[i] = true;
                keyHeld[i] = true;
            }
        }
        GameScreen s = shownScreen();
        if (s != null) {
            try {
                s.onKeyPressed(code);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    protected void keyRepeated(int code) {
        int i = mapKey(code);
        if (i == 2 || i == 4 || i == 6 || i == 8) {
            synchronized (inputLock) {
                pendingPressed[i] = true;
            }
        }
    }

    protected void keyReleased(int code) {
        int i = mapKey(code);
        if (i >= 0) keyHeld[i] = false;
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressY = y;
        pointerDown = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        synchronized (inputLock) {
            pointerX = x;
            pointerY = y;
            pointerDown = false;
            pendingRelease = true;
            if (y >= height - GameScreen.commandBarHeight - (touchScreen ? 10 : 0)) {
                pendingTap = x < width / 3 ? 0 : (x >= width * 2 / 3 ? 1 : 2);
            }
        }
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** End of a frame's input: one-shot key flags, the pointer release and soft-key taps. */
    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; i++) keyPressed[i] = false;
        pointerReleased = false;
        softKeyTapped = -1;
    }

    // ---------------------------------------------------------------- loop and paint

    /** The screen on display: the current screen of the session shown, else splash / login. */
    private static GameScreen shownScreen() {
        GameScreen s = UserListScreen.shownScreens[UserListScreen.currentIndex];
        return s != null ? s : screen;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                tick();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
            long wait = 60 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait < 5 ? 5 : wait);
            } catch (InterruptedException e) {
            }
        }
    }

    private static void tick() {
        frame++;
        if (sendCooldown > 0) sendCooldown--;
        synchronized (inputLock) {
            for (int i = 0; i < keyPressed.length; i++) {
                if (pendingPressed[i]) keyPressed[i] = true;
                pendingPressed[i] = false;
            }
            if (pendingRelease) pointerReleased = true;
            if (pendingTap >= 0) softKeyTapped = pendingTap;
            pendingRelease = false;
            pendingTap = -1;
        }
        while (laterQueue.size() > 0) {
            Callback cb = (Callback) laterQueue.elementAt(0);
            laterQueue.removeElementAt(0);
            cb.run();
        }
        UserListScreen.updateSessions();
        GameScreen shown = shownScreen();
        if (shown != null && UserListScreen.shownScreens[UserListScreen.currentIndex] == null) {
            shown.update();
        }
        if (messageBadge != null && messageBadge.count > 0 && pointerReleased && currentDialog == null && !menu.active
                && isPointerIn(width - 60, 5, 34, 20)) {
            pointerReleased = false; // a tap on the unread badge opens the inbox
            openInbox();
        }
        if (keyPressed[10] && currentDialog == null && !menu.active
                && UserListScreen.ownPlayers[UserListScreen.currentIndex] != null) {
            // '*' opens the account list over any screen of a logged-in session (room, battle), to show another one
            UserListScreen.open();
        }
        if (menu.active) {
            menu.update();
        } else if (currentDialog != null) {
            currentDialog.handleInput();
        } else {
            shown = shownScreen();
            if (shown != null) shown.handleInput();
        }
        clearKeys();
        Object[] list = new Object[overlays.size()];
        overlays.copyInto(list);
        for (int i = 0; i < list.length; i++) {
            ((Overlay) list[i]).update();
        }
        if (messageBadge != null) messageBadge.update();
    }

    private static void resetGraphics(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
    }

    protected void paint(Graphics g) {
        try {
            GameScreen s = shownScreen();
            if (s != null) {
                s.paint(g);
            } else {
                g.setColor(0);
                g.fillRect(0, 0, width, height);
            }
            resetGraphics(g);
            if (currentDialog != null) {
                // the dialog's soft keys replace the screen's
                int barTop = height - Fonts.smallFont.getHeight() - (touchScreen ? 12 : 5);
                g.setColor(0xF0E6C8);
                g.fillRect(0, barTop, width, height - barTop);
                currentDialog.paint(g);
            }
            resetGraphics(g);
            if (menu.active) menu.paint(g);
            for (int i = 0; i < overlays.size(); i++) {
                resetGraphics(g);
                ((Overlay) overlays.elementAt(i)).paint(g);
            }
            resetGraphics(g);
            if (messageBadge != null && messageBadge.count > 0) messageBadge.paint(g);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- images

    /** Square frame frameIndex of a vertical strip whose frames are as high as it is wide. */
    public static Image getFrame(Image sheet, int frameIndex) {
        if (sheet == null) return null;
        int w = sheet.getWidth();
        if (w <= 0 || (frameIndex + 1) * w > sheet.getHeight() || frameIndex < 0) return null;
        return Image.createImage(sheet, 0, frameIndex * w, w, w, Sprite.TRANS_NONE);
    }

    /**
     * Draws img turned angleDeg degrees counter-clockwise about its centre (pixel rotation);
     * centred puts the centre at x,y, otherwise the top-left of the rotated box.
     */
    public static void drawRotated(Image img, int angleDeg, Graphics g, int x, int y, boolean centred) {
        if (img == null) return;
        angleDeg = (angleDeg % 360 + 360) % 360;
        if (img != rotSource || angleDeg != rotAngle || rotImage == null) {
            int w = img.getWidth();
            int h = img.getHeight();
            int[] src = new int[w * h];
            img.getRGB(src, 0, w, 0, 0, w, h);
            int size = GameUtils.sqrt(w * w + h * h) + 2;
            int[] dst = new int[size * size];
            int sin = GameUtils.sin(angleDeg);
            int cos = GameUtils.cos(angleDeg);
            int cx = w << 9;
            int cy = h << 9;
            int half = size >> 1;
            for (int dy = 0; dy < size; dy++) {
                for (int dx = 0; dx < size; dx++) {
                    int rx = dx - half;
                    int ry = dy - half;
                    // inverse rotation of the destination pixel into the source (screen y points down)
                    int sx = (rx * cos - ry * sin + cx) >> 10;
                    int sy = (rx * sin + ry * cos + cy) >> 10;
                    if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                        dst[dy * size + dx] = src[sy * w + sx];
                    }
                }
            }
            rotImage = Image.createRGBImage(dst, size, size, true);
            rotSource = img;
            rotAngle = angleDeg;
        }
        g.drawImage(rotImage, x, y, centred ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT);
    }

    /** World point inside the view of the battle camera of the session shown. */
    public static boolean contains(int worldX, int worldY) {
        BattleScreen b = UserListScreen.battleScreens[UserListScreen.currentIndex];
        if (b == null || b.camera == null) return false;
        int x = worldX - b.camera.offsetX;
        int y = worldY - b.camera.offsetY;
        return x >= 0 && x < width && y >= 0 && y < height;
    }
}
