// Stand-in for the game's server: the game-data blobs of the resource chain (values 90/2, equipment 90/4,
// levels 90/5) for the client's coreLG.Platform.loadData.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The data blobs, all big-endian as written by DataOutputStream (the client code does not fix these layouts;
 * they are the stand-in's proposal, /tmp/work/server-data.md):
 * <pre>
 * kind 0, values (90/2, RMS valuesdata2):
 *   b mapCount                                   SceneLoader.mapCount
 *   mapCount x {U imageName, U title}            SceneLoader.mapImageNames[i] (entry imageName + ".png" of pack 90/1),
 *                                                SceneLoader.mapNames[i]
 *   b rankCount, rankCount x {U name, i threshold}
 *                                                UnitData.levelNames[i], UnitData.levelThresholds[i] (descending)
 * kind 1, equipment (90/4, RMS equipdata2): the part catalogue, Avatar.setPartCatalog(Vector of ItemGroup)
 *   b groupCount x {b groupType (character), b partTypeCount x {b partType (0..4), b itemCount x ITEM}}
 *   ITEM = s id, U name, b bulletId, s iconId, b minLevel, b frameCount,
 *          frameCount x {s frameX, s frameY, s frameWidth, s frameHeight, s offsetX, s offsetY}
 *          (regions of Avatar.bigImages[groupType], offsets from the body's bottom centre, Item.draw)
 * kind 2, levels (90/5, RMS levelCData2): SceneLoader.entries
 *   b n x {b levelId, s kind, s valueA, s valueB, s offset, s mode, s length, length bytes of map}
 *   map = s width, s height, b count, count x {b object type, s x, s y} (SceneLoader.load)
 * </pre>
 * Every map is the same flat field: ground blocks of OBJECT_WIDTH x OBJECT_HEIGHT (object type 0, image from
 * reply 126 target 2) with their top at Resources.GROUND_Y. Every character has part ids 0 (basic) and 1 (iron) of each part type.
 */
final class GameData {
    static final int OBJECT_WIDTH = 300;
    static final int OBJECT_HEIGHT = 180;
    /** Body frames of a character sheet (Avatar.draw cuts 10) and so frames of each part. */
    static final int FRAMES = 10;
    /** Size of one part's square in the big image of its character. */
    static final int PART_SIZE = 12;
    static final String[] RANKS = {"General", "Captain", "Sergeant", "Soldier", "Recruit"};
    static final int[] THRESHOLDS = {40, 30, 20, 10, 0};

    private GameData() {
    }

    static String mapName(int i) {
        return "map" + i;
    }

    /** Map bytes as SceneLoader.load reads them: s width, s height, b count, count x {b type, s x, s y}. */
    static byte[] mapBytes() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeShort(Resources.MAP_WIDTH);
        out.writeShort(Resources.MAP_HEIGHT);
        int blocks = Resources.MAP_WIDTH / OBJECT_WIDTH;
        out.writeByte(blocks);
        for (int i = 0; i < blocks; i++) {
            out.writeByte(0);
            out.writeShort(i * OBJECT_WIDTH);
            out.writeShort(Resources.GROUND_Y);
        }
        return buffer.toByteArray();
    }

    /** 90/2, loadData kind 0: the maps' image names and titles, the rank names and thresholds. */
    static byte[] values() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeByte(Resources.MAP_COUNT);
        for (int i = 0; i < Resources.MAP_COUNT; i++) {
            out.writeUTF(mapName(i));
            out.writeUTF("Flat field " + (i + 1));
        }
        out.writeByte(RANKS.length);
        for (int i = 0; i < RANKS.length; i++) {
            out.writeUTF(RANKS[i]);
            out.writeInt(THRESHOLDS[i]);
        }
        return buffer.toByteArray();
    }

    /** 90/4, loadData kind 1: for every character, part ids 0 and 1 of each of the 5 part types. */
    static byte[] equipment() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeByte(Account.CHARACTERS);
        for (int c = 0; c < Account.CHARACTERS; c++) {
            out.writeByte(c);
            out.writeByte(5);
            for (int part = 0; part < 5; part++) {
                out.writeByte(part);
                out.writeByte(2);
                for (int id = 0; id < 2; id++) { // 0 basic, 1 iron (sold and forged, Equipment)
                    out.writeShort(id);
                    out.writeUTF(Equipment.partName(id, part));
                    out.writeByte(c);
                    out.writeShort(id);
                    out.writeByte(id);
                    out.writeByte(FRAMES);
                    for (int f = 0; f < FRAMES; f++) {
                        out.writeShort(part * PART_SIZE);
                        out.writeShort(0);
                        out.writeShort(PART_SIZE);
                        out.writeShort(PART_SIZE);
                        out.writeShort(-PART_SIZE / 2);
                        out.writeShort(-24 - PART_SIZE / 2 + 4 * part);
                    }
                }
            }
        }
        return buffer.toByteArray();
    }

    /** 90/5, loadData kind 2: one SceneEntry per map, all HUD values default (-1). */
    static byte[] levels() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        byte[] map = mapBytes();
        out.writeByte(Resources.MAP_COUNT);
        for (int i = 0; i < Resources.MAP_COUNT; i++) {
            out.writeByte(i);
            out.writeShort(0);
            out.writeShort(-1);
            out.writeShort(-1);
            out.writeShort(-1);
            out.writeShort(-1);
            out.writeShort(map.length);
            out.write(map);
        }
        return buffer.toByteArray();
    }
}
