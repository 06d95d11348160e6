// Stand-in for the game's server: the social side (friend lists, rankings, clans, missions, lucky gifts, lucky
// number and news), held in memory and answered from what the accounts hold.
package stubs;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Friend lists (replies 29, 32, 33), the rankings built from the accounts' figures (-14), the clans with their
 * members (116, 117, -22, 118, -12), the missions with their progress (-23), the lucky gift boxes (-17), the
 * lucky number draw (110) and the news (122). Every method is called on the asking client's thread, so the
 * shared data is guarded by this object.
 */
final class Social {
    static final int PAGE = 10;
    /** Friends each account starts with (account name, friend name). */
    private static final String[][] SEED_FRIENDS = {{"player1", "player3"}, {"player2", "player3"}};
    /** Clans: id, name, leader, members (comma-separated account names), exp, money, description. */
    private static final String[][] SEED_CLANS = {
        {"1", "Rong Lua", "player3", "player3,player1,hoangvu", "5200", "30000", "Biet doi cua nhung xa thu."},
        {"2", "Soi Xam", "player2", "player2,minhanh", "1800", "12000", "Cung nhau leo hang."},
        {"3", "Dai Bang", "thanhlong", "thanhlong,baongoc,quocbao", "900", "5000", "Biet doi moi lap."}};
    private static final String[][] NEWS = {
        {"1", "Chao mung den voi may chu thu nghiem.", "http://news.stand-in.invalid/1"},
        {"2", "Hop qua may man: moi tai khoan co 3 hop, vao CONG DONG > QUA MAY MAN.", "http://news.stand-in.invalid/2"},
        {"3", "Bang xep hang cap nhat theo cup, cap do, xu va luong.", "http://news.stand-in.invalid/3"}};
    /** Prizes of the gift boxes: type (0 xu, 1 luong, 3 item), amount, item id. */
    private static final int[][] PRIZES = {{0, 500, 0}, {0, 1000, 0}, {0, 200, 0}, {0, 2000, 0}, {1, 5, 0}, {1, 10, 0},
        {3, 2, 2}, {3, 1, 3}, {3, 3, 4}, {0, 300, 0}, {1, 2, 0}, {3, 1, 5}};
    private static final int[] LUCKY_MONEY = {100, 200, 300, 500, 800, 1000, 1500, 2000, 3000, 5000};

    private final GameServer server;
    private final Random random = new Random();
    /** Account id to Vector of friend account ids. */
    private final Hashtable friends = new Hashtable();
    private final Vector clans = new Vector();
    /** Account id to int[] {gift boxes left, lucky draws left}. */
    private final Hashtable tickets = new Hashtable();
    /** Account id to the open gift game: int[12][3] prizes plus picks left in games. */
    private final Hashtable gifts = new Hashtable();

    static final class Clan {
        short id;
        String name;
        String leader;
        Vector members = new Vector();
        int exp;
        int money;
        String description;

        int cup() {
            int sum = 0;
            for (int i = 0; i < members.size(); i++) {
                sum += ((Account) members.elementAt(i)).cup;
            }
            return sum;
        }

        int level() {
            return 1 + exp / 1000;
        }
    }

    Social(GameServer server) {
        this.server = server;
    }

    /** Friend lists and clans from the seed tables, for the accounts that exist. */
    synchronized void seed() {
        for (int i = 0; i < SEED_FRIENDS.length; i++) {
            Account a = server.findAccount(SEED_FRIENDS[i][0]);
            Account b = server.findAccount(SEED_FRIENDS[i][1]);
            if (a != null && b != null) {
                friendsOf(a).addElement(new Integer(b.id));
            }
        }
        for (int i = 0; i < SEED_CLANS.length; i++) {
            String[] s = SEED_CLANS[i];
            Clan c = new Clan();
            c.id = Short.parseShort(s[0]);
            c.name = s[1];
            c.leader = s[2];
            String[] names = s[3].split(",");
            for (int k = 0; k < names.length; k++) {
                Account a = server.findAccount(names[k]);
                if (a != null) {
                    a.clanId = c.id;
                    c.members.addElement(a);
                }
            }
            c.exp = Integer.parseInt(s[4]);
            c.money = Integer.parseInt(s[5]);
            c.description = s[6];
            clans.addElement(c);
        }
    }

    private Vector friendsOf(Account a) {
        Vector v = (Vector) friends.get(new Integer(a.id));
        if (v == null) {
            v = new Vector();
            friends.put(new Integer(a.id), v);
        }
        return v;
    }

    private Account byId(int id) {
        Object[] all = server.accounts.values().toArray();
        for (int i = 0; i < all.length; i++) {
            if (((Account) all[i]).id == id) {
                return (Account) all[i];
            }
        }
        return null;
    }

    private static Msg parts(Msg m, Account a) {
        short[] parts = a.currentParts();
        for (int k = 0; k < 5; k++) {
            m.s(parts[k]);
        }
        return m;
    }

    // ---------------------------------------------------------------- friends

    /** 29: to end {i id, U name, i xu, b character, s clanId, b online, ub level, b levelPercent, 5 x s}. */
    synchronized void friendList(Client c) {
        Vector ids = friendsOf(c.account);
        Msg m = new Msg(29);
        for (int i = 0; i < ids.size(); i++) {
            Account a = byId(((Integer) ids.elementAt(i)).intValue());
            m.i(a.id).u(a.name).i(a.xu).b(a.character).s(a.clanId).b(server.findClient(a.id) != null ? 1 : 0)
                    .b(a.level).b(a.levelPercent);
            parts(m, a);
        }
        c.send(m);
    }

    /** 32: adds a friend; b 0 done, 2 already a friend, 1 no such player or oneself. */
    synchronized void addFriend(Client c, int id) {
        Vector ids = friendsOf(c.account);
        int result = 0;
        if (byId(id) == null || id == c.account.id) {
            result = 1;
        } else if (ids.contains(new Integer(id))) {
            result = 2;
        } else {
            ids.addElement(new Integer(id));
        }
        c.send(new Msg(32).b(result));
    }

    /** 33: removes a friend; b 0 done, 1 not a friend. */
    synchronized void removeFriend(Client c, int id) {
        c.send(new Msg(33).b(friendsOf(c.account).removeElement(new Integer(id)) ? 0 : 1));
    }

    // ---------------------------------------------------------------- rankings

    private static int figure(Account a, int category) {
        switch (category) {
            case 0: return a.cup;
            case 1: return a.level;
            case 2: return a.xu;
            default: return a.luong;
        }
    }

    /** Higher figure first; the older account (smaller id) first on a tie. */
    private static boolean before(Account a, Account b, int category) {
        return figure(a, category) > figure(b, category) || figure(a, category) == figure(b, category) && a.id < b.id;
    }

    /** -14: page of a category (Replies.RANKINGS), PAGE accounts a page, best first. */
    synchronized void ranking(Client c, int category, int page) {
        if (category < 0 || category >= Replies.RANKINGS.length || page < 0) {
            return;
        }
        Object[] all = server.accounts.values().toArray();
        for (int i = 1; i < all.length; i++) {
            for (int k = i; k > 0 && before((Account) all[k], (Account) all[k - 1], category); k--) {
                Object t = all[k];
                all[k] = all[k - 1];
                all[k - 1] = t;
            }
        }
        Msg m = new Msg(-14).b(category).b(page).u(Replies.RANKINGS[category]);
        for (int i = page * PAGE; i < all.length && i < (page + 1) * PAGE; i++) {
            Account a = (Account) all[i];
            m.i(a.id).u(a.name).b(a.character).s(a.clanId).b(a.level).b(a.levelPercent).b(i + 1);
            parts(m, a).u(String.valueOf(figure(a, category)));
        }
        c.send(m);
    }

    // ---------------------------------------------------------------- clans

    private Clan clan(int id) {
        for (int i = 0; i < clans.size(); i++) {
            if (((Clan) clans.elementAt(i)).id == id) {
                return (Clan) clans.elementAt(i);
            }
        }
        return null;
    }

    /** Rank of a clan by its members' cups, 1 = best. */
    private int rank(Clan c) {
        int rank = 1;
        for (int i = 0; i < clans.size(); i++) {
            if (((Clan) clans.elementAt(i)).cup() > c.cup()) {
                rank++;
            }
        }
        return rank;
    }

    /** 116: b page, to end {s id, U name, ub level, ub members, U leader, i exp, i money, i cup, b rank, b 0, U text}. */
    synchronized void clanList(Client c, int page) {
        Msg m = new Msg(116).b(page);
        for (int i = page * PAGE; i >= 0 && i < clans.size() && i < (page + 1) * PAGE; i++) {
            Clan k = (Clan) clans.elementAt(i);
            m.s(k.id).u(k.name).b(k.level()).b(k.members.size()).u(k.leader).i(k.exp).i(k.money).i(k.cup())
                    .b(rank(k)).b(0).u(k.description);
        }
        c.send(m);
    }

    /**
     * 117 (details), then -22 (exp, money); for the asker's own clan also its members with their roles, -12
     * (b n, n x {b position, U name, i exp, i xu, b level, b role 1 leader}), shown over the details.
     */
    synchronized void clanInfo(Client c, int id) {
        Clan k = clan(id);
        if (k == null) {
            c.notice("No such clan.");
            return;
        }
        c.send(new Msg(117).s(k.id).u(k.name).b(k.level()).b(k.members.size()).u(k.leader).i(k.exp).i(k.money)
                .i(k.cup()).i(k.level() * 1000).i(k.cup()).b(rank(k)).b(0).u(k.description)
                .u("Doi truong: " + k.leader).b(0));
        c.send(new Msg(-22).i(k.exp).i(k.money));
        if (k.id == c.account.clanId) {
            Msg m = new Msg(-12).b(k.members.size());
            for (int i = 0; i < k.members.size(); i++) {
                Account a = (Account) k.members.elementAt(i);
                m.b(i + 1).u(a.name).i(a.exp).i(a.xu).b(a.level).b(a.name.equals(k.leader) ? 1 : 0);
            }
            c.send(m);
        }
    }

    /**
     * 118 page of a clan's members (b page, U name, to end {i id, U name, i xu, b character, b online, ub level,
     * b levelPercent, ub position, i cup, 5 x s, U role, U clan}).
     */
    synchronized void clanMembers(Client c, int page, int id) {
        Clan k = clan(id);
        if (k == null) {
            c.notice("No such clan.");
            return;
        }
        Msg m = new Msg(118).b(page).u(k.name);
        for (int i = page * PAGE; i >= 0 && i < k.members.size() && i < (page + 1) * PAGE; i++) {
            Account a = (Account) k.members.elementAt(i);
            m.i(a.id).u(a.name).i(a.xu).b(a.character).b(server.findClient(a.id) != null ? 1 : 0).b(a.level)
                    .b(a.levelPercent).b(i + 1).i(a.cup);
            parts(m, a).u(a.name.equals(k.leader) ? "Doi truong" : "Thanh vien").u(k.name);
        }
        c.send(m);
    }

    // ---------------------------------------------------------------- missions, gifts, lucky number, news

    /** -23: to end {b id, b level, U name, U reward, i require, i have, z completed}, from the account's data. */
    synchronized void missions(Client c) {
        Account a = c.account;
        Object[][] list = {
            {"Ket 3 ban", "500 xu", new Integer(3), new Integer(friendsOf(a).size())},
            {"Dat 200 cup", "1000 xu", new Integer(200), new Integer(a.cup)},
            {"Len cap 5", "10 luong", new Integer(5), new Integer(a.level)},
            {"Vao mot biet doi", "5 luong", new Integer(1), new Integer(a.clanId > 0 ? 1 : 0)},
            {"Co 100000 xu", "20 luong", new Integer(100000), new Integer(a.xu)}};
        Msg m = new Msg(-23);
        for (int i = 0; i < list.length; i++) {
            int require = ((Integer) list[i][2]).intValue();
            int have = ((Integer) list[i][3]).intValue();
            m.b(i + 1).b(1 + i / 2).u((String) list[i][0]).u((String) list[i][1]).i(require).i(have).z(have >= require);
        }
        c.send(m);
    }

    private int[] ticketsOf(Account a) {
        int[] t = (int[]) tickets.get(new Integer(a.id));
        if (t == null) {
            t = new int[] {3, 3};
            tickets.put(new Integer(a.id), t);
        }
        return t;
    }

    /** Opens one of the account's gift boxes: -17/-1 (b gift id, U text), the 12 prizes shuffled, one pick. */
    synchronized void openGifts(Client c) {
        int[] t = ticketsOf(c.account);
        if (t[0] <= 0) {
            c.notice("Ban khong con hop qua nao.");
            return;
        }
        t[0]--;
        int[][] cells = new int[13][];
        for (int i = 0; i < 12; i++) {
            cells[i] = PRIZES[i];
        }
        for (int i = 11; i > 0; i--) {
            int k = random.nextInt(i + 1);
            int[] x = cells[i];
            cells[i] = cells[k];
            cells[k] = x;
        }
        cells[12] = new int[] {1};
        gifts.put(new Integer(c.account.id), cells);
        c.send(new Msg(-17).b(-1).b(0).u("Chon 1 trong 12 hop qua. Con " + t[0] + " hop."));
    }

    private static String caption(int[] prize) {
        return prize[0] == 0 ? prize[1] + " xu" : prize[0] == 1 ? prize[1] + " luong" : "x" + prize[1];
    }

    /** -17 from the client: a cell 0..11 is picked (prize given, -17/0), or -2 done; then all is shown (-17/-2). */
    synchronized void giftCommand(Client c, int value) {
        int[][] cells = (int[][]) gifts.get(new Integer(c.account.id));
        if (cells == null || value < -2 || value > 11) {
            return; // -3 and picks without an open game are ignored
        }
        if (value >= 0 && cells[12][0] > 0 && cells[value] != null) {
            int[] prize = cells[value];
            cells[12][0]--;
            cells[value] = null;
            Account a = c.account;
            c.send(new Msg(-17).b(0).b(value).b(prize[0]).b(prize[2]).u(caption(prize)));
            if (prize[0] == 0) {
                a.xu += prize[1];
            } else if (prize[0] == 1) {
                a.luong += prize[1];
            } else {
                a.items[prize[2]] = Math.min(99, a.items[prize[2]] + prize[1]);
                c.send(new Msg(72).b(1).b(prize[2]).b(a.items[prize[2]]).i(a.xu).i(a.luong));
            }
            c.send(new Msg(105).i(a.xu).i(a.luong));
            if (cells[12][0] > 0) {
                return;
            }
        }
        Msg m = new Msg(-17).b(-2);
        for (int i = 0; i < 12; i++) {
            if (cells[i] == null) {
                m.b(-1);
            } else {
                m.b(cells[i][0]).b(cells[i][2]).u(caption(cells[i]));
            }
        }
        gifts.remove(new Integer(c.account.id));
        c.send(m);
    }

    /** 110: 10 x {b badge, b rate, i xu}, b won; the won xu go to the account (105). */
    synchronized void luckyNumber(Client c) {
        int[] t = ticketsOf(c.account);
        if (t[1] <= 0) {
            c.notice("Ban da het luot quay so.");
            return;
        }
        t[1]--;
        Msg m = new Msg(110);
        for (int i = 0; i < 10; i++) {
            m.b(i % 5).b(1 + i / 3).i(LUCKY_MONEY[i]);
        }
        int won = random.nextInt(10);
        c.account.xu += LUCKY_MONEY[won];
        c.send(m.b(won));
        c.send(new Msg(105).i(c.account.xu).i(c.account.luong));
    }

    /** 122 kind 0: to end {U id, U text, U link}. */
    void news(Client c) {
        Msg m = new Msg(122).b(0);
        for (int i = 0; i < NEWS.length; i++) {
            m.u(NEWS[i][0]).u(NEWS[i][1]).u(NEWS[i][2]);
        }
        c.send(m);
    }
}
