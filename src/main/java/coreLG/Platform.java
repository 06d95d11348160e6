package coreLG;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.GameUtils;
import unnamed.ShopItem;

/**
 * Server data kept on the phone: the version of each downloaded blob (read from RMS at start, so
 * the server only resends what changed), the blobs themselves, and the clan icon cache.
 */
public final class Platform {
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelVersion;
    public static int bigImageCount = 10;
    /** Raw blob per kind: 0 values, 1 equipment, 2 levels. */
    public static byte[][] data = new byte[3][];
    public static IconCache clanIcons = new IconCache();

    /** Reads every version byte from RMS; a missing record gives -1, which the server never sends. */
    public static void loadVersions() {
        iconVersion = (byte) GameUtils.readByte("iconversion2");
        valuesVersion = (byte) GameUtils.readByte("valuesversion2");
        playerVersion = (byte) GameUtils.readByte("playerVersion2");
        equipVersion = (byte) GameUtils.readByte("equipVersion2");
        levelVersion = (byte) GameUtils.readByte("levelCVersion2");
    }

    public static void loadData(byte[] blob, byte kind) {
        if (kind >= 0 && kind < data.length) {
            data[kind] = blob;
        }
    }

    public static void saveByte(String name, byte value) {
        GameUtils.saveByte(name, value);
    }

    public static void saveBytes(String name, byte[] bytes) {
        GameUtils.writeRecord(bytes, name);
    }

    public static byte[] loadBytes(String name) {
        return GameUtils.readRecord(name);
    }

    /** Clan icons by id, filled from packet 115. */
    public static final class IconCache {
        private Vector items = new Vector();

        public boolean contains(short id) {
            return find(id) != null;
        }

        public Image get(short id) {
            ShopItem item = find(id);
            return item == null ? null : item.image;
        }

        public void add(ShopItem item) {
            this.items.addElement(item);
        }

        private ShopItem find(short id) {
            for (int i = 0; i < this.items.size(); i++) {
                ShopItem item = (ShopItem) this.items.elementAt(i);
                if (item.id == id) return item;
            }
            return null;
        }
    }
}
