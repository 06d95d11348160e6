// Stand-in for the game's server: the two image packs of the resource chain (map icons 90/1, player images 90/3)
// in the client's ImagePack format, filled with blank placeholder PNGs.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Image packs in the ImagePack format: s count, then per image U name, i length, PNG bytes. Sheets are
 * placeholders with the frame sizes the client cuts from them (Actor, BossActor, Projectile), several frames
 * stacked vertically.
 */
final class Packs {
    /**
     * Player pack entries: name, frame width, frame height, frames. The character sheets 0..10 hold the 10 body
     * frames Avatar.draw cuts (and Actor's Sprite frame size where it has one).
     */
    private static final Object[][] PLAYER = {
        {"yellowP.png", 24, 24, 10}, {"cuteGirl.png", 24, 24, 10}, {"greenP.png", 24, 24, 10},
        {"conKhiP.png", 30, 32, 10}, {"rocketer.png", 24, 24, 10}, {"robot.png", 24, 24, 10},
        {"ga.png", 29, 24, 10}, {"tazz.png", 32, 32, 10}, {"apache.png", 24, 24, 10},
        {"cowg.png", 24, 24, 10}, {"magenta.png", 32, 32, 10}, {"bosssmall.png", 18, 19, 24},
        {"bossbig.png", 30, 28, 24}, {"bug_gun.png", 15, 15, 24}, {"bug_body.png", 42, 30, 8},
        {"bug_leg.png", 44, 25, 8}, {"fire.png", 5, 10, 8}, {"arm.png", 35, 40, 24}, {"leg.png", 20, 20, 1},
        {"body.png", 30, 30, 1}, {"body_injured.png", 30, 30, 1}, {"bossrobot.png", 24, 30, 24},
        {"UFO.png", 51, 46, 1}, {"UFOFire.png", 16, 11, 2}, {"khicau.png", 40, 40, 1}, {"gun.png", 20, 10, 1},
        {"bomb.png", 24, 24, 8}, {"fan1.png", 4, 23, 8}, {"fan2.png", 20, 8, 1}, {"gunbig.png", 30, 15, 1},
        {"ma.png", 35, 32, 1}, {"ma2.png", 35, 32, 1}, {"back_fan.png", 30, 20, 1}, {"front_fan.png", 30, 20, 1},
        {"injured.png", 14, 12, 8}, {"spider.png", 41, 22, 1}, {"mainGun.png", 21, 20, 24}, {"eye.png", 12, 12, 24},
    };

    private Packs() {
    }

    /** 90/1: one icon per map (named after the map, see GameData) and the map frame "khungmap.png". */
    static byte[] mapIcons() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeShort(Resources.MAP_COUNT + 1);
        for (int i = 0; i < Resources.MAP_COUNT; i++) {
            entry(out, GameData.mapName(i) + ".png", Resources.png(48, 32, 0xFF3C8C3C + i * 0x00000030));
        }
        entry(out, "khungmap.png", Resources.png(52, 36, 0x80FFFFFF));
        return buffer.toByteArray();
    }

    /** 90/3: the character and boss sheets and the battle props read by Actor.loadImages. */
    static byte[] playerImages() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeShort(PLAYER.length);
        for (int i = 0; i < PLAYER.length; i++) {
            Object[] e = PLAYER[i];
            int w = ((Integer) e[1]).intValue();
            int h = ((Integer) e[2]).intValue();
            int frames = ((Integer) e[3]).intValue();
            entry(out, (String) e[0], Resources.sheet(w, h, frames, 0xC0E0C040 - i * 0x00040000));
        }
        return buffer.toByteArray();
    }

    private static void entry(DataOutputStream out, String name, byte[] png) throws IOException {
        out.writeUTF(name);
        out.writeInt(png.length);
        out.write(png);
    }
}
