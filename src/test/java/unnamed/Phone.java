package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a window, as a phone would: keys go in through the
 * emulator's display, and the program's state is read through the emulator's class loader (the
 * MIDlet's classes are loaded there, apart from the test's own copies).
 */
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    private final ClassLoader loader;
    private static String rms = "memory";
    private static File home;

    /**
     * From now on the Phones of this JVM keep their record stores in files, starting empty here, so
     * that a Phone started after exit() finds them, as after a restart of the phone. (MicroEmulator
     * keeps them under user.home, which it reads once: one temporary folder, emptied on each call.)
     */
    public static void keepRecordStores() throws Exception {
        if (home == null) {
            home = File.createTempFile("phone", "");
            home.delete();
            System.setProperty("user.home", home.getPath());
        }
        delete(home);
        rms = "file";
    }

    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    /** Ends the MIDlet as the phone does when the program is closed. */
    public void exit() throws Exception {
        MIDletBridge.getMIDletAccess().destroyApp(true);
        Thread.sleep(200);
    }

    /** Starts the MIDlet; extra JAD lines (such as "Server-List-URL: ...") are handed to getAppProperty. */
    public Phone(String jadLines) throws Exception {
        File jad = File.createTempFile("program", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-1: Program,,coreLG.TerrainMidlet\nMIDlet-Name: Program\nMIDlet-Vendor: Program\n"
                + "MIDlet-Version: 1.0\n" + jadLines);
        out.close();
        // --appclasspath: the MIDlet's class loader finds the images and sounds of src/main/resources only so
        Headless.main(new String[] {"--rms", rms, "--propertiesjad", jad.getPath(),
                "--appclasspath", new File("src/main/resources").getAbsolutePath(), "coreLG.TerrainMidlet"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        loader = midlet.getClass().getClassLoader();
    }

    public void key(int code) throws Exception {
        int frame = ((Integer) get("coreLG.GameCanvas", "frame")).intValue();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        Thread.sleep(60);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(140);
        // a slow machine: the game loop takes the key in a later frame, so wait for it to end
        for (int i = 0; i < 60 && ((Integer) get("coreLG.GameCanvas", "frame")).intValue() < frame + 2; i++) {
            Thread.sleep(50);
        }
    }

    /** Presses a key and keeps it down until release(code) (charging a shot, walking). */
    public void press(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
    }

    public void release(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(140);
    }

    /** Touches the screen at (x, y) and lifts the finger (the emulator's display is a touch screen). */
    public void tap(int x, int y) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        Thread.sleep(200);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        Thread.sleep(140);
    }

    /** Touches and lifts at once, as a quick tap whose press no frame of the game loop sees. */
    public void quickTap(int x, int y) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        Thread.sleep(300);
    }

    /** Types text with the phone's keys as characters (the emulator hands printable keys on as their code). */
    public void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
    }

    public Object get(String cls, String name) throws Exception {
        return get(Class.forName(cls, true, loader), null, name);
    }

    /** A field of an object (public or not), or of a class when target is null. */
    public Object get(Object target, String name) throws Exception {
        return get(target.getClass(), target, name);
    }

    private static Object get(Class c, Object target, String name) throws Exception {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static final java.util.Vector messages = new java.util.Vector();

    static {
        org.microemu.app.ui.Message.addListener(new org.microemu.app.ui.MessageListener() {
            public void showMessage(int level, String title, String text, Throwable error) {
                messages.addElement(text);
            }
        });
    }

    /** The emulator's messages so far, e.g. "MIDlet requests that the device handle the following URL: u" (platformRequest). */
    public static java.util.Vector emulatorMessages() {
        return messages;
    }

    public Object call(Object target, String name) throws Exception {
        Method m = target.getClass().getMethod(name, new Class[0]);
        m.setAccessible(true);
        return m.invoke(target, new Object[0]);
    }

    /** A public static method without arguments of a class of the program, e.g. a text of Strings. */
    public Object call(String cls, String name) throws Exception {
        return Class.forName(cls, true, loader).getMethod(name, new Class[0]).invoke(null, new Object[0]);
    }

    /** The screen the player sees: the dialog over everything, else the shown screen. */
    public String shown() throws Exception {
        Object dialog = get("coreLG.GameCanvas", "currentDialog");
        if (dialog != null) {
            return dialog.getClass().getSimpleName();
        }
        Object[] forms = (Object[]) get("unnamed.UserListScreen", "shownScreens");
        Object current = forms[((Integer) get("unnamed.UserListScreen", "currentIndex")).intValue()];
        Object screen = current != null ? current : get("coreLG.GameCanvas", "screen");
        return screen == null ? "" : screen.getClass().getSimpleName();
    }

    /** Waits up to ten seconds for the named screen or dialog to be shown. */
    public void waitFor(String screen) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!screen.equals(shown()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("expected " + screen + ", shown " + shown(), screen.equals(shown()));
    }

    /** Waits up to ten seconds for the value (as a String) to read as expected, then checks it. */
    public void waitUntil(String what, String expected, java.util.concurrent.Callable<Object> actual) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(String.valueOf(actual.call())) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        org.junit.Assert.assertEquals(what, expected, String.valueOf(actual.call()));
    }

    /** The text of the message dialog while it is shown, else "". */
    public String message() throws Exception {
        Object dialog = get("coreLG.GameCanvas", "currentDialog");
        return dialog == null || dialog != get("coreLG.GameCanvas", "messageDialog") ? "" : String.valueOf(get(dialog, "text"));
    }

    /** The row of the entry with the given label in the open pop-up menu (GameCanvas.menu). */
    private int menuRow(Object menu, String label) throws Exception {
        java.util.Vector items = (java.util.Vector) get(menu, "items");
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (label.equals(get(items.elementAt(i), "label"))) {
                index = i;
            }
        }
        assertTrue(label + " not in the menu", index >= 0);
        return index;
    }

    /** Picks the entry with the given label in the open pop-up menu with the arrow keys. */
    public void pick(String label) throws Exception {
        Object menu = get("coreLG.GameCanvas", "menu");
        int index = menuRow(menu, label);
        while (((Integer) get(menu, "selected")).intValue() != index) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** Picks the entry with the given label in the open pop-up menu by touch: a tap selects its row, a second runs it. */
    public void tapPick(String label) throws Exception {
        Object menu = get("coreLG.GameCanvas", "menu");
        int row = ((Integer) get("unnamed.GameScreen", "itemHeight")).intValue() + ((Integer) get(menu, "itemPadding")).intValue();
        int x = ((Integer) get(menu, "x")).intValue() + 10;
        int y = ((Integer) get(menu, "y")).intValue() + 2 + menuRow(menu, label) * row + row / 2;
        tap(x, y);
        tap(x, y);
    }

    /**
     * Types text into a text field (InputDialog.Field, which keeps its mode): '#' until it takes digits as
     * digits, then the text (letters come as the host keyboard's key codes).
     */
    public void fill(Object field, String text) throws Exception {
        while (((Integer) get(field, "mode")).intValue() != 2) {
            key('#');
        }
        type(text);
    }

    /** The JAD line that gives the program the stand-in server's address. */
    public static String serverLine(stubs.GameServer server) {
        return "Server-List-URL: http://127.0.0.1:" + server.getHttpPort() + "/\n";
    }

    /** Starts the program against the stand-in server and opens the empty login form ("Thêm USER"). */
    public static Phone startLoggedOut(stubs.GameServer server) throws Exception {
        Phone phone = new Phone(serverLine(server));
        phone.waitFor("UserListScreen");
        phone.key(FIRE); // "Thêm USER"
        phone.waitFor("LoginScreen");
        return phone;
    }

    /** Types the account into the login form shown (fill: digits in the digit mode) and presses "Đăng nhập". */
    public void submitLogin(String name, String password) throws Exception {
        waitFor("LoginScreen");
        Object form = get("coreLG.GameCanvas", "loginScreen");
        fill(get(form, "nameField"), name);
        key(DOWN);
        fill(get(form, "passwordField"), password);
        key(LEFT_SOFT); // "Đăng nhập"
    }

    /** Logs in on the login form shown and waits for the main menu. */
    public void login(String name, String password) throws Exception {
        submitLogin(name, password);
        waitFor("TeamSelectMenu");
    }

    /**
     * For test classes to extend: before each test, the stand-in server (stubs/accounts.txt) and the program on it at
     * the empty login form (the subclass's own @Before runs after); after each test the server stops.
     */
    public abstract static class OnServer {
        protected stubs.GameServer server;
        protected Phone phone;

        @org.junit.Before
        public void startServerAndPhone() throws Exception {
            server = stubs.GameServer.start(0, 0, "stubs/accounts.txt");
            phone = startLoggedOut(server);
        }

        @org.junit.After
        public void stopServer() {
            server.stop();
        }
    }

    /** The screen of a session slot in one of UserListScreen's per-slot arrays, e.g. ofSlot("roomScreens", 1). */
    public Object ofSlot(String array, int slot) throws Exception {
        return ((Object[]) get("unnamed.UserListScreen", array))[slot];
    }

    /** Waits for the main menu of the account shown to stand still (keys are ignored while it slides); returns it. */
    public Object menuStill() throws Exception {
        Object menu = ofSlot("teamSelectMenus", ((Integer) get("unnamed.UserListScreen", "currentIndex")).intValue());
        waitUntil("menu still", "false false", () -> get(menu, "slidingIn") + " " + get(menu, "slidingOut"));
        return menu;
    }

    /** Shows the account of the given row of the account list ('*' opens it over a logged-in account's screen). */
    public void showAccount(int row) throws Exception {
        key('*');
        waitFor("UserListScreen");
        Object list = get("unnamed.UserListScreen", "instance");
        while (((Integer) get(list, "selectedIndex")).intValue() != row) {
            key(DOWN);
        }
        key(FIRE);
    }
}
