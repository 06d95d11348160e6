// Stand-in for the game's server: the battle field of a board or a training: its own copy of the map's solid
// pixels, the units on it, ballistic shot paths, the craters the client cuts, the falls and the damage.
package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The map as the client holds it (SceneLoader, TerrainObject): map objects placed from the map bytes, each solid
 * where its image (reply 126 target 2) is not transparent. Holes are cut exactly as TerrainObject.hit cuts them
 * (an ellipse of the bullet's blast size, in every active object whose box touches the blast rectangle), and
 * units fall as Actor.fall lets them (down to the first solid pixel, out of the map below height + 200).
 */
final class Field {
    static final int UNITS = 8;
    static final int MAX_HP = 100;
    /** Units whose centre is this close to an impact are damaged. */
    static final int BLAST_RADIUS = 40;

    final int width;
    final int height;
    /** x of no unit (-1 is a place: a unit walking off the map's left edge passes it). */
    static final int NONE = Integer.MIN_VALUE;
    /** Per unit: position (feet), hp; x = NONE for no unit. */
    final int[] x = new int[UNITS];
    final int[] y = new int[UNITS];
    final int[] hp = new int[UNITS];
    final int[] rage = new int[UNITS];
    /** Holes cut so far (the client's bombs look for ground again after each, SceneLoader.onHit). */
    int holes;

    /** One map object: top-left, size and solid pixels. */
    private static final class Piece {
        int left, top, w, h;
        boolean[] solid;
    }

    private final Piece[] pieces;

    Field(int mapId) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(GameData.mapBytes()));
            width = in.readUnsignedShort();
            height = in.readUnsignedShort();
            pieces = new Piece[in.readUnsignedByte()];
            for (int i = 0; i < pieces.length; i++) {
                int type = in.readByte();
                Piece p = new Piece();
                p.left = in.readUnsignedShort();
                p.top = in.readUnsignedShort();
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(Resources.icon(2, type)));
                p.w = image.getWidth();
                p.h = image.getHeight();
                p.solid = new boolean[p.w * p.h];
                for (int k = 0; k < p.solid.length; k++) {
                    p.solid[k] = (image.getRGB(k % p.w, k / p.w) >>> 24) != 0;
                }
                pieces[i] = p;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < UNITS; i++) {
            x[i] = NONE;
        }
    }

    /** A unit at (ux, uy) that then falls to the ground as on the client. */
    void place(int i, int ux, int uy, int unitHp) {
        x[i] = ux;
        y[i] = uy;
        hp[i] = unitHp;
        drop(i);
    }

    boolean alive(int i) {
        return x[i] != NONE && hp[i] > 0;
    }

    /** SceneLoader.hitsObject: inside some object's box on a solid pixel. */
    boolean solid(int px, int py) {
        for (int i = 0; i < pieces.length; i++) {
            Piece p = pieces[i];
            if (px >= p.left && px < p.left + p.w && py >= p.top && py < p.top + p.h
                    && p.solid[(py - p.top) * p.w + px - p.left]) {
                return true;
            }
        }
        return false;
    }

    /** Actor.fall: down to the first solid pixel; false when the unit falls out of the map. */
    boolean drop(int i) {
        while (y[i] <= height + 200) {
            if (solid(x[i], y[i])) {
                return true;
            }
            y[i]++;
        }
        return false;
    }

    /** The client keeps a bullet until it leaves these bounds (Projectile.update), then drops it unexploded. */
    boolean inBounds(int px, int py) {
        return px >= -64 && px <= width + 64 && py <= height + 100;
    }

    private boolean hitsUnit(int i, int px, int py) {
        return alive(i) && Math.abs(px - x[i]) < 12 && py > y[i] - 24 && py <= y[i];
    }

    /**
     * A shot of unit shooter from (sx, sy) at angle degrees (0 right, 90 up), speed power/2 pixels a frame,
     * gravity 0.3 and wind/100 a frame: one point per frame, as the client plays them. The path ends on the
     * first solid pixel, inside a unit (the shooter only after the shell has left it) or out of the bounds.
     */
    short[][] path(int shooter, int sx, int sy, int angle, int power, int wind) {
        double rad = Math.toRadians(angle);
        double v = Math.max(2, power) / 2.0;
        double vx = v * Math.cos(rad);
        double vy = -v * Math.sin(rad);
        double px = sx;
        double py = sy;
        short[] xs = new short[1000];
        short[] ys = new short[1000];
        int n = 0;
        xs[n] = (short) sx;
        ys[n++] = (short) sy;
        boolean leftShooter = !hitsUnit(shooter, sx, sy);
        while (n < xs.length) {
            vx += wind / 100.0;
            vy += 0.3;
            double nx = px + vx;
            double ny = py + vy;
            int steps = (int) Math.ceil(Math.max(Math.abs(vx), Math.abs(vy)));
            for (int k = 1; k <= steps; k++) {
                int cx = (int) Math.round(px + (nx - px) * k / steps);
                int cy = (int) Math.round(py + (ny - py) * k / steps);
                boolean stop = !inBounds(cx, cy) || solid(cx, cy);
                for (int i = 0; i < UNITS && !stop; i++) {
                    if (hitsUnit(i, cx, cy)) {
                        stop = i != shooter || leftShooter;
                    } else if (i == shooter) {
                        leftShooter = true;
                    }
                }
                if (stop) {
                    xs[n] = (short) cx;
                    ys[n++] = (short) cy;
                    return trim(xs, ys, n);
                }
            }
            px = nx;
            py = ny;
            xs[n] = (short) Math.round(px);
            ys[n++] = (short) Math.round(py);
        }
        return trim(xs, ys, n);
    }

    private static short[][] trim(short[] xs, short[] ys, int n) {
        short[][] result = new short[2][n];
        System.arraycopy(xs, 0, result[0], 0, n);
        System.arraycopy(ys, 0, result[1], 0, n);
        return result;
    }

    /** Damage of the blast at (ex, ey) to unit i (measured from its centre, 12 above the feet), 0 if far. */
    int damage(int i, int ex, int ey) {
        if (!alive(i)) {
            return 0;
        }
        int dx = x[i] - ex;
        int dy = y[i] - 12 - ey;
        int d = (int) Math.sqrt(dx * dx + dy * dy);
        return d < BLAST_RADIUS ? 30 + 30 * (BLAST_RADIUS - d) / BLAST_RADIUS : 0;
    }

    /**
     * SceneLoader.onHit with the bullet type as kind: the hole in every object whose box touches the blast
     * rectangle, then the units whose centre is inside the rectangle fall. Bullets whose explosion cuts no
     * hole (Projectile.explode) change nothing. Returns the units that fell out of the map.
     */
    boolean[] blast(int ex, int ey, int kind) {
        return cuts(kind) ? hole(ex, ey, kind) : new boolean[UNITS];
    }

    /** The hole of kind's size whatever the bullet (a bomb's, BattleScreen.removeMarker, is cut with 57). */
    boolean[] hole(int ex, int ey, int kind) {
        boolean[] out = new boolean[UNITS];
        holes++;
        int w = widthOf(kind);
        int h = heightOf(kind);
        int rx = w / 2;
        int ry = h / 2;
        long rx2 = (long) rx * rx;
        long ry2 = (long) ry * ry;
        for (int i = 0; i < pieces.length; i++) {
            Piece p = pieces[i];
            if (ex - rx + w < p.left || ex - rx > p.left + p.w || ey - ry + h < p.top || ey - ry > p.top + p.h) {
                continue;
            }
            for (int py = Math.max(0, ey - p.top - ry); py <= Math.min(p.h - 1, ey - p.top + ry); py++) {
                long dy = py - (ey - p.top);
                for (int px = Math.max(0, ex - p.left - rx); px <= Math.min(p.w - 1, ex - p.left + rx); px++) {
                    long dx = px - (ex - p.left);
                    if (dx * dx * ry2 + dy * dy * rx2 <= rx2 * ry2) {
                        p.solid[py * p.w + px] = false;
                    }
                }
            }
        }
        for (int i = 0; i < UNITS; i++) {
            int cy = y[i] - 12;
            if (x[i] != NONE && x[i] >= ex - rx && x[i] < ex - rx + w && cy >= ey - ry && cy < ey - ry + h) {
                out[i] = !drop(i);
            }
        }
        return out;
    }

    /** Bullets whose explosion calls SceneLoader.onHit (Projectile.explode). */
    static boolean cuts(int kind) {
        switch (kind) {
            case 4: case 5: case 8: case 13: case 14: case 16: case 23: case 28: case 30: case 34: case 36:
            case 53: case 56: case 57:
                return false;
            default:
                return true;
        }
    }

    /** The client's blast width of a bullet type (TerrainObject.widthOf). */
    static int widthOf(int kind) {
        switch (kind) {
            case 25: return 12;
            case 30: return 14;
            case 52: return 18;
            case 11: return 24;
            case 2: return 28;
            case 47: return 30;
            case 17: case 19: return 40;
            case 31: case 32: return 56;
            case 57: return 64;
            default: return 36;
        }
    }

    /** The client's blast height of a bullet type (TerrainObject.heightOf). */
    static int heightOf(int kind) {
        switch (kind) {
            case 25: return 12;
            case 30: return 14;
            case 52: return 18;
            case 11: return 20;
            case 2: return 24;
            case 47: return 26;
            case 17: case 19: return 34;
            case 31: case 32: return 48;
            case 57: return 54;
            default: return 30;
        }
    }
}
