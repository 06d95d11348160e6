package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

/**
 * Item information popups (replies 27, 125): each item or list waits in pending and is shown in
 * the message dialog after the previous one has been closed with OK.
 */
public final class ItemDialog extends GameScreen {
    public static Vector pending = new Vector();
    private static boolean open;

    /** One item; with count, its amount is shown after the name. */
    public static void show(Item item, boolean withCount) {
        StringBuffer text = new StringBuffer(String.valueOf(item.name));
        if (withCount) {
            text.append(" x").append(item.count);
        }
        if (item.description != null && item.description.length() > 0) {
            text.append(": ").append(item.description);
        }
        add(text.toString());
    }

    /** A material received as a reward. */
    public static void showMaterial(Item item) {
        show(item, true);
    }

    private static void add(String text) {
        pending.addElement(text);
        if (!open || GameCanvas.currentDialog == null) {
            next();
        }
    }

    static void next() {
        if (pending.size() == 0) {
            open = false;
            return;
        }
        String text = (String) pending.elementAt(0);
        pending.removeElementAt(0);
        open = true;
        Command ok = new Command("OK", new Next());
        GameCanvas.messageDialog.show(text, ok, new Command("", ok.action), null);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    /** OK of a popup: closes it and shows the next one waiting. */
    static final class Next implements Callback {
        public void run() {
            GameCanvas.closeDialog();
            ItemDialog.next();
        }
    }
}
