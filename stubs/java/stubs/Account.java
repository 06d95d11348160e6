// Stand-in for the game's server: one player account kept in memory (seeded from stubs/accounts.txt).
package stubs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A player account of the stand-in server. One line of the accounts file reads
 * {@code name password id xu luong cup level character parts}, separated by blanks, where parts is
 * five comma-separated part ids worn by every character; '#' starts a comment line.
 */
public final class Account {
    public static final int CHARACTERS = 10;
    public static final int ITEMS = 36;

    public String name;
    public String password;
    public int id;
    public int xu;
    public int luong;
    public int cup;
    public int level = 1;
    public int levelPercent;
    public int character;
    public short clanId;
    public int points;
    public int exp;
    public int nextExp = 1000;
    public short[] abilities = {10, 10, 10, 10, 10};
    public short[][] equips = new short[CHARACTERS][5];
    /** Characters owned; the first three are always open, the others are bought (request 74). */
    public boolean[] unlocked = {true, true, true, false, false, false, false, false, false, false};
    /** Owned count of each consumable item (0..35); items 0 and 1 are the ones a seat holds by default. */
    public int[] items = new int[ITEMS];
    /** Owned parts and forge materials (Equipment.of), made on first use. */
    Equipment gear;

    /** Parses one line of the accounts file; returns null for blank and comment lines. */
    public static Account parse(String line) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) {
            return null;
        }
        StringTokenizer t = new StringTokenizer(line);
        Account a = new Account();
        a.name = t.nextToken();
        a.password = t.nextToken();
        a.id = Integer.parseInt(t.nextToken());
        a.xu = Integer.parseInt(t.nextToken());
        a.luong = Integer.parseInt(t.nextToken());
        a.cup = Integer.parseInt(t.nextToken());
        a.level = Integer.parseInt(t.nextToken());
        a.character = Integer.parseInt(t.nextToken());
        a.unlocked[a.character] = true; // the character played is owned
        a.points = 3 * a.level; // ability points not yet spent: 3 a level
        if (t.hasMoreTokens()) {
            StringTokenizer p = new StringTokenizer(t.nextToken(), ",");
            for (int k = 0; k < 5 && p.hasMoreTokens(); k++) {
                short part = Short.parseShort(p.nextToken());
                for (int c = 0; c < CHARACTERS; c++) {
                    a.equips[c][k] = part;
                }
            }
        }
        a.items[0] = 99;
        a.items[1] = 99;
        return a;
    }

    /** Reads every account of the file; a missing file gives two built-in accounts. */
    public static Vector load(String path) {
        Vector list = new Vector();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    Account a = parse(line);
                    if (a != null) {
                        list.addElement(a);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.out.println("[server] no accounts file " + path + ", using built-in accounts");
            list.addElement(parse("player1 111111 1001 50000 500 100 1 0"));
            list.addElement(parse("player2 222222 1002 50000 500 100 1 1"));
        }
        return list;
    }

    /** The 5 part ids worn with the current character. */
    public short[] currentParts() {
        return equips[character];
    }
}
