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

    /** Starts the MIDlet; extra JAD lines (such as "Server-List-URL: ...") are handed to getAppProperty. */
    public Phone(String jadLines) throws Exception {
        File jad = File.createTempFile("program", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("MIDlet-1: Program,,coreLG.TerrainMidlet\nMIDlet-Name: Program\nMIDlet-Vendor: Program\n"
                + "MIDlet-Version: 1.0\n" + jadLines);
        out.close();
        Headless.main(new String[] {"--rms", "memory", "--propertiesjad", jad.getPath(), "coreLG.TerrainMidlet"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        loader = midlet.getClass().getClassLoader();
    }

    public void key(int code) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        Thread.sleep(60);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(140);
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

    public Object call(Object target, String name) throws Exception {
        Method m = target.getClass().getMethod(name, new Class[0]);
        m.setAccessible(true);
        return m.invoke(target, new Object[0]);
    }

    /** The screen the player sees: the dialog over everything, else the shown screen. */
    public String shown() throws Exception {
        Object dialog = get("coreLG.GameCanvas", "currentDialog");
        if (dialog != null) {
            return dialog.getClass().getSimpleName();
        }
        Object[] forms = (Object[]) get("unnamed.UserListScreen", "userForms");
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
}
