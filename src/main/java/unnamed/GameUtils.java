/*
 * Static helpers for integer trigonometry in degrees, time and number formatting, random ranges,
 * rectangle tests, integer square root and single-record RMS storage. The static block derives
 * cosTable and tanTable from sinTable. sin, cos and atan2Degrees then fold every quadrant onto
 * those first-quadrant tables, after normalizeAngle for the first two. readRecord and writeRecord
 * keep each named store's data in record 1.
 */
package unnamed;

import java.util.Random;

import javax.microedition.rms.RecordStore;

public final class GameUtils {
    // Sine of 0..90 degrees, scaled by 1024
    private static short[] sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
    private static short[] cosTable;
    /**
     * tanTable[i] is tan(i degrees) times 1024, with MAX_VALUE at 90 so the atan2Degrees scan
     * always stops by then.
     */
    private static int[] tanTable;
    private static Random random;

    public static final int sin(int angle) {
        int normalized;
        if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
            return sinTable[normalized];
        } else if (normalized >= 90 && normalized < 180) {
            return sinTable[180 - normalized];
        } else {
            // The third quadrant mirrors the first through 180 and the fourth through 360, both
            // negated: sin(200) is -sinTable[20], which is -350.
            return normalized >= 180 && normalized < 270 ? -sinTable[normalized - 180] : -sinTable[360 - normalized];
        }
    }

    public static final int cos(int angle) {
        int normalized;
        if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
            return cosTable[normalized];
        } else if (normalized >= 90 && normalized < 180) {
            // cos(120) reads -cosTable[60], which is -sinTable[30], giving -512.
            return -cosTable[180 - normalized];
        } else {
            return normalized >= 180 && normalized < 270 ? -cosTable[normalized - 180] : cosTable[360 - normalized];
        }
    }

    /**
     * Returns 0..359 by finding the smallest table angle whose scaled tangent reaches |dy/dx|
     * times 1024, then placing it in its quadrant by the signs.
     */
    public static final int atan2Degrees(int dx, int dy) {
        if (dx == 0) {
            // dy 0 with dx 0 also lands here and yields 270.
            return dy <= 0 ? 270 : 90;
        } else {
            // Scaled like tanTable: dx 10 and dy 10 give 1024, first reached at tanTable[45], so
            // the result is 45.
            int ratio = Math.abs((dy << 10) / dx);
            int angle = 0;

            for(int i = 0; i <= 90; ++i) {
                if (tanTable[i] >= ratio) {
                    angle = i;
                    break;
                }
            }

            if (dy >= 0 && dx < 0) {
                angle = 180 - angle;
            }

            if (dy < 0 && dx < 0) {
                angle += 180;
            }

            if (dy < 0 && dx >= 0) {
                // The modulo turns angle 0 into 0 rather than 360; dx 10 and dy -10 give 315.
                angle = (360 - angle) % 360;
            }

            return angle;
        }
    }

    /**
     * Builds days, then hours, minutes and seconds padded to two digits: 90061 becomes "1n
     * 01:01:01".
     */
    public static String formatTime(int totalSeconds, boolean flag) {
        int days = totalSeconds / 86400;
        int rest = totalSeconds % 86400;
        int hours = rest / 3600;
        rest %= 3600;
        int minutes = rest / 60;
        int seconds;
        // Negative input truncates toward zero, so the leftover parts can go negative; the clamps
        // turn -30 into "0n 00:00:00".
        if ((seconds = rest % 60) < 0) {
            seconds = 0;
        }

        if (minutes < 0) {
            minutes = 0;
        }

        if (hours < 0) {
            hours = 0;
        }

        return new StringBuffer(String.valueOf(days)).append("n ").append(hours >= 10 ? "" : "0").append(hours).append(":").append(minutes >= 10 ? "" : "0").append(minutes).append(":").append(seconds >= 10 ? "" : "0").append(seconds).toString();
    }

    /**
     * Adds or subtracts 360 at most once, so only inputs from -360 to 719 end in 0..359; 400 gives
     * 40 and -90 gives 270.
     */
    public static final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }

        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }

    /**
     * The result runs from min inclusive to max exclusive; Random.nextInt throws when max is not
     * above min.
     */
    public static int randomRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static int randomInt(int bound) {
        // nextInt() is signed, so the remainder ranges from -(bound-1) to bound-1.
        return random.nextInt() % bound;
    }

    public static boolean hasAlpha(int color) {
        return (color >> 24) != 0;
    }

    public static boolean pointInRect(int px, int py, int rx, int ry, int rw, int rh) {
        // Half-open: the left and top edges are inside, the right and bottom edges are not.
        return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Edges count as overlap, so boxes at x 0 width 10 and at x 10 pass the horizontal test.
        return x1 + w1 >= x2 && x1 <= x2 + w2 && y1 + h1 >= y2 && y1 <= y2 + h2;
    }

    // Integer square root by Newton's iteration
    public static int sqrt(int value) {
        if (value <= 0) {
            return 0;
        } else {
            // Each Newton step decreases until it stops, and the last decreasing guess is the
            // floor root: 10 goes 6, 3, 3 and returns 3.
            int guess = value / 2 + 1;
            int previous;
            do {
                previous = guess;
                guess = (guess + value / guess) / 2;
            } while(guess < previous);

            return previous;
        }
    }

    public static final byte[] readRecord(String name) {
        try {
            RecordStore store;
            // Opens only an existing store and reads record 1; a missing store or record, or any
            // other failure, returns null.
            byte[] record = (store = RecordStore.openRecordStore(name, false)).getRecord(1);
            store.closeRecordStore();
            return record;
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    public static void saveByte(String name, int value) {
        // Only the low 8 bits of value are stored.
        writeRecord(new byte[]{(byte)value}, name);
    }

    public static void saveString(String name, String value) {
        writeRecord(value.getBytes(), name);
    }

    public static int readByte(String name) {
        byte[] data;
        // Returns -1 when nothing is stored; the byte comes back signed, so a saved 200 reads as
        // -56.
        return (data = readRecord(name)) == null ? -1 : data[0];
    }

    public static final void writeRecord(byte[] data, String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (data != null) {
                // In a newly created store the added record gets ID 1, which readRecord looks for;
                // later writes overwrite record 1. Null data only makes sure the store exists, and
                // failures are ignored.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            }

            store.closeRecordStore();
        } catch (Exception e) {
            (new StringBuffer("[y] save rms '")).append(name).append("' error!");
        }
    }

    public static final int readShort(int offset, byte[] data) {
        // Big-endian unsigned 16-bit value: bytes 0x01 and 0x02 give 258.
        return (data[offset] & 255) << 8 | data[offset + 1] & 255;
    }

    public static void deleteAllRecords() {
        try {
            String[] names;
            if ((names = RecordStore.listRecordStores()) != null) {
                // A failure on one store ends the loop, so later stores are not deleted; the
                // exception is ignored.
                for(int i = 0; i < names.length; ++i) {
                    RecordStore.deleteRecordStore(names[i]);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * rect.x is a position and rect.y a step of -1 or 1, changed in place. The step adds to x,
     * turns to +1 once |x| exceeds limit, and turns back to -1 once x passes 5. With limit 3,
     * starting at x 0 with step -1, x runs down to -4 and then up to 6.
     */
    public static Rect oscillate(Rect rect, int limit) {
        rect.x += rect.y;
        if (rect.y == -1 && Math.abs(rect.x) > limit) {
            rect.y = -rect.y;
        }

        if (rect.y == 1 && rect.x > 5) {
            rect.y = -rect.y;
        }

        return rect;
    }

    public static String formatThousands(int value) {
        String result = "";
        // groups is only an upper bound on the loop; the break on a value under 1000 ends it.
        int groups = value / 1000 + 1;

        for(int i = 0; i < groups; ++i) {
            if (value < 1000) {
                result = value + result;
                break;
            }

            int group;
            // Each group below the top one is padded to three digits after a dot: 1005 becomes
            // "1.005" and 1234567 becomes "1.234.567".
            if ((group = value % 1000) == 0) {
                result = ".000" + result;
            } else if (group < 10) {
                result = ".00" + group + result;
            } else if (group < 100) {
                result = ".0" + group + result;
            } else {
                result = "." + group + result;
            }

            value /= 1000;
        }

        return result;
    }

    static {
        // Static initializers run in textual order, so sinTable is already filled when this block
        // reads it.
        cosTable = new short[91];
        tanTable = new int[91];
        random = new Random();

        for(int i = 0; i <= 90; ++i) {
            // cos(i) equals sin(90 - i), so cosTable is sinTable reversed.
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                // Only i 90 has a zero cosine. Other entries divide the sine, scaled by another
                // 1024, by the cosine, so tanTable[45] is 1024.
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }

    }
}
