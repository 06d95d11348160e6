package coreLG;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window and checks that the splash ran and handed
 * on to the login form with the user list over it. The MIDlet's classes are loaded by the
 * emulator's own class loader, so their state is read through that loader.
 */
public class StartTest {

    private static Object staticField(ClassLoader loader, String cls, String name) throws Exception {
        Field f = Class.forName(cls, true, loader).getField(name);
        return f.get(null);
    }

    @Test
    public void splashHandsOnToLogin() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "coreLG.TerrainMidlet"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertNotNull("MIDlet started", midlet);
        ClassLoader loader = midlet.getClass().getClassLoader();

        Object screen = null;
        Object login = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            screen = staticField(loader, "coreLG.GameCanvas", "screen");
            login = staticField(loader, "coreLG.GameCanvas", "loginScreen");
            if (login != null && screen == login) break;
            Thread.sleep(100);
        }
        assertTrue("frames ran", ((Integer) staticField(loader, "coreLG.GameCanvas", "frame")).intValue() > 55);
        assertNotNull("login form created", login);
        assertTrue("splash handed on to the login form", screen == login);
        assertTrue("splash finished", staticField(loader, "unnamed.SplashScreen", "instance") == null);
        Object dialog = staticField(loader, "coreLG.GameCanvas", "currentDialog");
        assertTrue("user list shown over the login form",
                dialog != null && dialog.getClass().getName().equals("unnamed.UserListScreen"));
    }
}
