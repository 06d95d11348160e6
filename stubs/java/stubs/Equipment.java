// Stand-in for the game's server: each account's equipment parts and forge materials, the equipment shop and
// the forge (replies 101, 102, 103, 104, 105, -2, -3, -18).
package stubs;

import java.util.Vector;

/**
 * The parts an account owns (every character starts with the catalogue's basic parts, id 0, worn), the part
 * each character wears, the forge materials, and the requests on them. The catalogue (GameData.equipment)
 * holds part ids 0 (basic) and 1 (iron) of each part type of each character; the shop sells the iron parts
 * of the player's character, and the forge makes an iron part from materials for an owner of the basic one.
 */
final class Equipment {
    static final String[] MATERIALS = {"Iron ore", "Copper ore", "Crystal", "Gem"};
    /** The forge's recipe: materials 0 and 1 in these amounts. */
    static final int ORE = 3, COPPER = 2;

    /** One owned part. */
    static final class Part {
        int dbKey;
        int character;
        int type;
        int id;
        int stars;
    }

    final Vector parts = new Vector();
    /** dbKeys worn by each character, by part type. */
    final int[][] worn = new int[Account.CHARACTERS][5];
    final int[] materials = new int[MATERIALS.length];
    private int nextKey = 1;
    /** The rows of the last shop list (104 buys by row), and the part types of the last formula list. */
    private Vector shop = new Vector();
    private int[] formulas = new int[0];

    Equipment(Account a) {
        for (int c = 0; c < Account.CHARACTERS; c++) {
            for (int k = 0; k < 5; k++) {
                worn[c][k] = add(c, k, a.equips[c][k]).dbKey;
            }
        }
        materials[0] = ORE;
        materials[1] = COPPER;
    }

    /** The account's equipment, made on first use. */
    static Equipment of(Account a) {
        if (a.gear == null) {
            a.gear = new Equipment(a);
        }
        return a.gear;
    }

    static String partName(int id, int type) {
        return (id == 0 ? "Basic part " : "Iron part ") + (type + 1);
    }

    static int priceXu(int type) {
        return 3000 + 1000 * type;
    }

    static int priceLuong(int type) {
        return 20 + 5 * type;
    }

    private Part add(int character, int type, int id) {
        Part p = new Part();
        p.dbKey = nextKey++;
        p.character = character;
        p.type = type;
        p.id = id;
        p.stars = id;
        parts.addElement(p);
        return p;
    }

    private Part find(int dbKey) {
        for (int i = 0; i < parts.size(); i++) {
            Part p = (Part) parts.elementAt(i);
            if (p.dbKey == dbKey) {
                return p;
            }
        }
        return null;
    }

    private boolean owns(int character, int type, int id) {
        for (int i = 0; i < parts.size(); i++) {
            Part p = (Part) parts.elementAt(i);
            if (p.character == character && p.type == type && p.id == id) {
                return true;
            }
        }
        return false;
    }

    /** Abilities of a part: the iron parts add 2 to the ability of their type. */
    private static Msg abilities(Msg m, Part p) {
        m.b(5);
        for (int k = 0; k < 5; k++) {
            m.b(k == p.type ? 2 * p.id : 0);
        }
        return m;
    }

    /** 101: b n, n x {i dbKey, b character, b type, s id, U name, b 5 abilities, b stars, b location, b vip, ub vipLevel}, 5 x i worn. */
    Msg list(Account a) {
        Msg m = new Msg(101).b(parts.size());
        for (int i = 0; i < parts.size(); i++) {
            Part p = (Part) parts.elementAt(i);
            abilities(m.i(p.dbKey).b(p.character).b(p.type).s(p.id).u(partName(p.id, p.type)), p)
                    .b(p.stars).b(0).b(0).b(0);
        }
        for (int k = 0; k < 5; k++) {
            m.i(worn[a.character][k]);
        }
        return m;
    }

    /** 102: wear these parts (-1 keeps the slot); each must be an own part of the character's slot: 102/0, else 102/1. */
    Msg equip(Account a, int[] keys) {
        for (int k = 0; k < 5; k++) {
            Part p = keys[k] == -1 ? null : find(keys[k]);
            if (keys[k] != -1 && (p == null || p.character != a.character || p.type != k)) {
                return new Msg(102).b(1);
            }
        }
        for (int k = 0; k < 5; k++) {
            if (keys[k] != -1) {
                worn[a.character][k] = keys[k];
                a.equips[a.character][k] = (short) find(keys[k]).id;
            }
        }
        return new Msg(102).b(0);
    }

    /** 103: the iron parts of the player's character: s n, n x {b character, b type, s id, U name, i xu, i luong, b stars, b level}. */
    Msg shop(Account a) {
        shop = new Vector();
        Msg m = new Msg(103).s(5);
        for (int k = 0; k < 5; k++) {
            Part p = new Part();
            p.character = a.character;
            p.type = k;
            p.id = 1;
            p.stars = 1;
            shop.addElement(p);
            m.b(p.character).b(k).s(p.id).u(partName(p.id, k)).i(priceXu(k)).i(priceLuong(k)).b(p.stars).b(1);
        }
        return m;
    }

    /** 104: buys row index of the last shop list with xu (0) or luong (1); null when the account cannot pay. */
    Msg buy(Account a, int currency, int index) {
        if (index < 0 || index >= shop.size()) {
            return null;
        }
        Part row = (Part) shop.elementAt(index);
        int price = currency == 0 ? priceXu(row.type) : priceLuong(row.type);
        if (currency == 0 ? a.xu < price : a.luong < price) {
            return null;
        }
        if (currency == 0) {
            a.xu -= price;
        } else {
            a.luong -= price;
        }
        return bought(add(row.character, row.type, row.id));
    }

    /** 104/0: i dbKey, b character, b type, s id, U name, b 5 abilities, b stars, b vip, ub level. */
    private static Msg bought(Part p) {
        return abilities(new Msg(104).b(0).i(p.dbKey).b(p.character).b(p.type).s(p.id).u(partName(p.id, p.type)), p)
                .b(p.stars).b(0).b(0);
    }

    /** -3: the materials held, to end {b id, U name, U description, i price, i priceGold, b stars, b isNew}. */
    Msg bag() {
        Msg m = new Msg(-3);
        for (int i = 0; i < materials.length; i++) {
            if (materials[i] > 0) {
                m.b(i).u(MATERIALS[i]).u("Owned: " + materials[i]).i(100 * (i + 1)).i(-1).b(i + 1).b(1);
            }
        }
        return m;
    }

    /**
     * -18/1: the iron-part formulas of a character (formulaId), for one part type or every type (-1): b 1,
     * b formulaId, b n, n x {b id, U name, b level, b character, b type, b 2, 2 x {b material, U name, ub need,
     * ub have}, b required id, U required name, b 0, z has required, z can make, b 1, U detail}.
     */
    Msg formulas(int character, int type) {
        if (character < 0 || character >= Account.CHARACTERS) {
            character = 0;
        }
        formulas = type >= 0 && type < 5 ? new int[] {type} : new int[] {0, 1, 2, 3, 4};
        Msg m = new Msg(-18).b(1).b(character).b(formulas.length);
        for (int i = 0; i < formulas.length; i++) {
            int k = formulas[i];
            boolean has = owns(character, k, 0);
            m.b(1).u(partName(1, k)).b(1).b(character).b(k).b(2);
            m.b(0).u(MATERIALS[0]).b(ORE).b(Math.min(materials[0], 255));
            m.b(1).u(MATERIALS[1]).b(COPPER).b(Math.min(materials[1], 255));
            m.b(0).u(partName(0, k)).b(0).z(has).z(has && materials[0] >= ORE && materials[1] >= COPPER);
            m.b(1).u("+2 to ability " + (k + 1));
        }
        return m;
    }

    /** -18 action 2: makes row index of the last formula list; the part comes by 104/0, then -18/0 says so. */
    Msg[] craft(Account a, int character, int index) {
        if (index < 0 || index >= formulas.length || character < 0 || character >= Account.CHARACTERS
                || !owns(character, formulas[index], 0) || materials[0] < ORE || materials[1] < COPPER) {
            return new Msg[] {new Msg(-18).b(0).u("That cannot be made.")};
        }
        materials[0] -= ORE;
        materials[1] -= COPPER;
        Part p = add(character, formulas[index], 1);
        return new Msg[] {bought(p), new Msg(-18).b(0).u("You made " + partName(p.id, p.type) + ".")};
    }
}
