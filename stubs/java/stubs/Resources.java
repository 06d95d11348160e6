// Stand-in for the game's server: the downloadable resources (command 90 data blobs, big images, icons), all
// blank placeholder PNGs generated at run time with javax.imageio.
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * Resources of the stand-in server. Command 90 kinds: 1 map-icon pack (RoomScreen.loadMapImages), 2 values data
 * (Platform.loadData kind 0), 3 player image pack (Actor.loadImages), 4 equipment data (loadData kind 1, int
 * length), 5 level data (loadData kind 2). Packs are in the ImagePack format. Every blob has version
 * {@link #VERSION}; a client that already holds it gets only the kind and version byte.
 */
final class Resources {
    static final int VERSION = 1;
    /** Number of maps the level data describes (map ids 0..MAP_COUNT-1). */
    static final int MAP_COUNT = 3;
    /** World size of every map. */
    static final int MAP_WIDTH = 900;
    static final int MAP_HEIGHT = 500;
    /** Top of the ground of every map. */
    static final int GROUND_Y = 320;

    private static final Hashtable cache = new Hashtable();

    private Resources() {
    }

    /** Reply 90 for one kind: b kind, b version, then (only if the client's version differs) the blob. */
    static Msg dataReply(int kind, int clientVersion) {
        Msg m = new Msg(90).b(kind).b(VERSION);
        if (clientVersion == VERSION) {
            return m;
        }
        byte[] data = blob(kind);
        if (kind == 4) {
            return m.i(data.length).bytes(data);
        }
        return m.blob(data);
    }

    static synchronized byte[] blob(int kind) {
        String name = "blob" + kind;
        byte[] data = (byte[]) cache.get(name);
        if (data == null) {
            try {
                switch (kind) {
                    case 1: data = Packs.mapIcons(); break;
                    case 2: data = GameData.values(); break;
                    case 3: data = Packs.playerImages(); break;
                    case 4: data = GameData.equipment(); break;
                    default: data = GameData.levels(); break;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            cache.put(name, data);
        }
        return data;
    }

    /** Big image id (Avatar.bigImages[character]): the parts' squares side by side (GameData.equipment). */
    static byte[] bigImage(int id) {
        return sheet(GameData.PART_SIZE, GameData.PART_SIZE, 5, 0xFF404858 + id * 0x000A0000, true);
    }

    /** Icon for reply 126: the map objects (target 2) are opaque ground blocks, the rest 16x16 squares. */
    static byte[] icon(int target, int id) {
        if (target == 2) {
            return png(GameData.OBJECT_WIDTH, GameData.OBJECT_HEIGHT, 0xFF7A5230);
        }
        return png(16, 16, 0xFF3070C0);
    }

    static byte[] clanIcon() {
        return png(12, 12, 0xFFC0A030);
    }

    /** A w x h PNG filled with one ARGB colour, with a darker 1-pixel border so placeholders stay visible. */
    static synchronized byte[] png(int w, int h, int argb) {
        String name = w + "x" + h + ":" + argb;
        byte[] data = (byte[]) cache.get(name);
        if (data != null) {
            return data;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, w, h);
        if (w > 2 && h > 2 && (argb >>> 24) != 0) {
            g.setColor(new Color(argb, true).darker());
            g.drawRect(0, 0, w - 1, h - 1);
        }
        g.dispose();
        data = encode(image);
        cache.put(name, data);
        return data;
    }

    /** A sheet of frames (w x h each) stacked vertically; each frame is a framed box. */
    static byte[] sheet(int w, int h, int frames, int argb) {
        return sheet(w, h, frames, argb, false);
    }

    /** A sheet of framed boxes of w x h, side by side when across, else stacked vertically. */
    static synchronized byte[] sheet(int w, int h, int frames, int argb, boolean across) {
        String name = "sheet" + w + "x" + h + "x" + frames + ":" + argb + across;
        byte[] data = (byte[]) cache.get(name);
        if (data != null) {
            return data;
        }
        BufferedImage image = across ? new BufferedImage(w * frames, h, BufferedImage.TYPE_INT_ARGB)
                : new BufferedImage(w, h * frames, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (int f = 0; f < frames; f++) {
            int fx = across ? f * w : 0;
            int fy = across ? 0 : f * h;
            g.setColor(new Color(argb, true));
            g.fillRect(fx, fy, w, h);
            if (w > 2 && h > 2) {
                g.setColor(new Color(argb, true).darker());
                g.drawRect(fx, fy, w - 1, h - 1);
            }
        }
        g.dispose();
        data = encode(image);
        cache.put(name, data);
        return data;
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
