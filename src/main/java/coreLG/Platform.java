package coreLG;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.Avatar;
import unnamed.GameUtils;
import unnamed.Item;
import unnamed.ItemGroup;
import unnamed.PartGroup;
import unnamed.SceneEntry;
import unnamed.SceneLoader;
import unnamed.ClanData;
import unnamed.UnitData;

/**
 * Server data kept on the phone: the version of each downloaded blob (read from RMS at start, so
 * the server only resends what changed), the parser of the blobs, and the clan icon cache.
 */
public final class Platform {
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelVersion;
    public static int bigImageCount = 10;
    public static IconCache clanIcons = new IconCache();

    /** Reads every version byte from RMS; a missing record gives -1, which the server never sends. */
    public static void loadVersions() {
        iconVersion = (byte) GameUtils.readByte("iconversion2");
        valuesVersion = (byte) GameUtils.readByte("valuesversion2");
        playerVersion = (byte) GameUtils.readByte("playerVersion2");
        equipVersion = (byte) GameUtils.readByte("equipVersion2");
        levelVersion = (byte) GameUtils.readByte("levelCVersion2");
    }

    /**
     * Parses a downloaded blob into the game tables (big-endian; b byte, s short, i int, U UTF):
     * kind 0 values: b maps x {U image name, U title}, b ranks x {U name, i exp threshold};
     * kind 1 equipment: b characters x {b character, b part types x {b type, b items x {s id, U name,
     * b bullet, s icon, b min level, b frames x {s x, s y, s w, s h, s dx, s dy}}}};
     * kind 2 levels: b n x {b id, 5 x s values, s length, map bytes}.
     */
    public static void loadData(byte[] blob, byte kind) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(blob));
            if (kind == 0) {
                int maps = in.readByte();
                SceneLoader.mapCount = (byte) maps;
                SceneLoader.mapImageNames = new String[maps];
                SceneLoader.mapNames = new String[maps];
                for (int i = 0; i < maps; i++) {
                    SceneLoader.mapImageNames[i] = in.readUTF();
                    SceneLoader.mapNames[i] = in.readUTF();
                }
                int ranks = in.readByte();
                UnitData.levelNames = new String[ranks];
                UnitData.levelThresholds = new int[ranks];
                for (int i = 0; i < ranks; i++) {
                    UnitData.levelNames[i] = in.readUTF();
                    UnitData.levelThresholds[i] = in.readInt();
                }
            } else if (kind == 1) {
                Vector groups = new Vector();
                int groupCount = in.readByte();
                for (int g = 0; g < groupCount; g++) {
                    ItemGroup group = new ItemGroup(in.readByte());
                    group.parts = new Vector();
                    int partTypes = in.readByte();
                    for (int p = 0; p < partTypes; p++) {
                        PartGroup part = new PartGroup(in.readByte());
                        int items = in.readByte();
                        for (int k = 0; k < items; k++) {
                            Item item = new Item();
                            item.groupType = group.type;
                            item.partIndex = part.type;
                            item.id = in.readShort();
                            item.name = in.readUTF();
                            item.bulletId = in.readByte();
                            item.iconId = in.readShort();
                            item.minLevel = in.readByte();
                            int frames = in.readByte();
                            item.frameX = new short[frames];
                            item.frameY = new short[frames];
                            item.frameWidth = new short[frames];
                            item.frameHeight = new short[frames];
                            item.offsetX = new short[frames];
                            item.offsetY = new short[frames];
                            for (int f = 0; f < frames; f++) {
                                item.frameX[f] = in.readShort();
                                item.frameY[f] = in.readShort();
                                item.frameWidth[f] = in.readShort();
                                item.frameHeight[f] = in.readShort();
                                item.offsetX[f] = in.readShort();
                                item.offsetY[f] = in.readShort();
                            }
                            part.items.addElement(item);
                        }
                        group.parts.addElement(part);
                    }
                    groups.addElement(group);
                }
                Avatar.setPartCatalog(groups);
            } else if (kind == 2) {
                SceneLoader.entries.removeAllElements();
                int n = in.readByte();
                for (int i = 0; i < n; i++) {
                    byte levelId = in.readByte();
                    short[] values = new short[5];
                    for (int k = 0; k < 5; k++) {
                        values[k] = in.readShort();
                    }
                    byte[] map = new byte[in.readShort()];
                    in.readFully(map);
                    SceneLoader.entries.addElement(new SceneEntry(map, levelId, values));
                }
            }
        } catch (IOException e) {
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
            ClanData item = find(id);
            return item == null ? null : item.image;
        }

        public void add(ClanData item) {
            this.items.addElement(item);
        }

        private ClanData find(short id) {
            for (int i = 0; i < this.items.size(); i++) {
                ClanData item = (ClanData) this.items.elementAt(i);
                if (item.id == id) return item;
            }
            return null;
        }
    }
}
