// Stand-in for the game's server: the reply writers that depend only on an account or on the fixed game
// configuration (login 3, config 64, map objects 92, seat rows).
package stubs;

/**
 * Builders of the server messages in the exact layouts the client's ServerMessageHandler reads.
 */
final class Replies {
    /** Number of character kinds that have an aim-angle limit in reply 64 (players 0..10, bosses above). */
    static final int CHARACTER_TYPES = 30;

    private Replies() {
    }

    /**
     * Reply 3 (login OK): i id, i xu, i luong, b character, s clanId, b 0, 10 x {z vip=false, 5 x s parts},
     * 36 x {b owned, i priceXu, i priceLuong}, 7 x {b slotType, s priceK, s levelReq} (slots 3..9),
     * U event title, U help URL, U site URL.
     */
    static Msg login(Account a, Settings s) {
        Msg m = new Msg(3).i(a.id).i(a.xu).i(a.luong).b(a.character).s(a.clanId).b(0);
        for (int c = 0; c < Account.CHARACTERS; c++) {
            m.z(false);
            for (int k = 0; k < 5; k++) {
                m.s(a.equips[c][k]);
            }
        }
        for (int i = 0; i < Account.ITEMS; i++) {
            m.b(Math.min(a.items[i], 127)).i(itemPriceXu(i)).i(itemPriceLuong(i));
        }
        for (int slot = 3; slot < 10; slot++) {
            m.b(a.unlocked[slot] ? 1 : 0).s(characterPriceK(slot)).s(characterLevel(slot));
        }
        return m.u(s.title).u(s.help).u(s.site);
    }

    /** Price of character 3..9 in thousands of xu. */
    static int characterPriceK(int character) {
        return 10 * character;
    }

    static int characterLevel(int character) {
        return 5 * (character - 2);
    }

    static int itemPriceXu(int item) {
        return 500 + 250 * item;
    }

    static int itemPriceLuong(int item) {
        return 2 + item;
    }

    /**
     * Reply 64 (game configuration): b n, n x b weapon values; b n, n x s aim-angle limit per character kind;
     * b n, n x b item limits; b n, n x b item prices; b min; b m, m x b map ids, m x b map flags; b max.
     */
    static Msg config() {
        Msg m = new Msg(64);
        m.b(0);
        m.b(CHARACTER_TYPES);
        for (int i = 0; i < CHARACTER_TYPES; i++) {
            m.s(20);
        }
        m.b(Account.ITEMS);
        for (int i = 0; i < Account.ITEMS; i++) {
            m.b(99);
        }
        m.b(Account.ITEMS);
        for (int i = 0; i < Account.ITEMS; i++) {
            m.b(1 + i % 10);
        }
        m.b(0);
        int maps = Resources.MAP_COUNT;
        m.b(maps);
        for (int i = 0; i < maps; i++) {
            m.b(i);
        }
        for (int i = 0; i < maps; i++) {
            m.b(0);
        }
        return m.b(maps - 1);
    }

    /** Ranking categories, each built from one figure the accounts hold (Social.ranking). */
    static final String[] RANKINGS = {"DANH D\u1ef0", "C\u1ea4P \u0110\u1ed8", "XU", "L\u01af\u1ee2NG"};

    /** Reply -14 with category -1: the names of the 7 ranking categories. */
    static Msg rankingNames() {
        Msg m = new Msg(-14).b(-1).b(RANKINGS.length);
        for (int i = 0; i < RANKINGS.length; i++) {
            m.u(RANKINGS[i]);
        }
        return m;
    }

    /** Reply 92: the object types that shots cannot destroy (none). */
    static Msg mapObjects() {
        return new Msg(92).s(0);
    }

    /** The seat row of reply 12: i id, s clanId, U name, ub level, b character, 5 x s parts. */
    static Msg seatRow(Msg m, Account a) {
        m.i(a.id).s(a.clanId).u(a.name).b(a.level).b(a.character);
        short[] parts = a.currentParts();
        for (int k = 0; k < 5; k++) {
            m.s(parts[k]);
        }
        return m;
    }
}
