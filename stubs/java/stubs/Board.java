// Stand-in for the game's server: one board (a game table of up to 8 seats) and its plain battle on a Field:
// ballistic shots, craters, damage, turns in seat order, even seats against odd seats.
package stubs;

import java.util.Random;

/**
 * A board. Seats are filled in order; the first player is the owner. The battle is the minimal sequence of
 * battle.md 3.5: 75 (a fresh copy of the map) and 20 start, 25 wind, 24 turn; walks (21) and placements (53)
 * are relayed; each shot (22) gets its path on the board's Field, answered to all with 22, then 51 hp and 113
 * rage changes, then either the end (97 exp, -24 cup, 52 money, 50, 105) or 25 and 24 for the next living seat.
 */
final class Board {
    static final int SEATS = 8;

    final Lobby.Room room;
    final int id;
    int maxPlayers;
    String name;
    String password = "";
    int bet;
    int mapId;
    int ownerId = -1;
    boolean playing;
    /** A boss board (mode 7 in 76): the seats play against one boss, unit 1 of the field. */
    boolean boss;
    static final int BOSS = 1;

    final Client[] seats = new Client[SEATS];
    final boolean[] ready = new boolean[SEATS];
    /** Account ids invited by the owner (78): they join without the password. */
    final java.util.Vector invited = new java.util.Vector();

    // battle state: the map and units of the battle, the damage each seat dealt in it
    Field field;
    Bombs bombs;
    final int[] dealt = new int[SEATS];
    int turn;
    int windX;
    int windY;
    private final Random random = new Random();

    Board(Lobby.Room room, int id, int maxPlayers) {
        this.room = room;
        this.id = id;
        this.maxPlayers = maxPlayers;
        this.name = "Board " + (id + 1);
        this.mapId = id % Resources.MAP_COUNT;
    }

    synchronized int count() {
        int n = 0;
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null) {
                n++;
            }
        }
        return n;
    }

    void sendAll(Msg m, Client except) {
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null && seats[i] != except) {
                seats[i].send(m);
            }
        }
    }

    // ---------------------------------------------------------------- room

    /** 8: takes a seat; answers 76, 8 and 75, and tells the others with 12. */
    synchronized void join(Client c, String pw) {
        if (c.board == this) {
            return;
        }
        if (playing) {
            c.notice("A game is being played on this board.");
            return;
        }
        if (password.length() > 0 && !password.equals(pw) && !invited.removeElement(new Integer(c.account.id))) {
            c.notice("Wrong board password.");
            return;
        }
        int seat = -1;
        for (int i = 0; i < maxPlayers && seat < 0; i++) {
            if (seats[i] == null) {
                seat = i;
            }
        }
        if (seat < 0) {
            c.notice("The board is full.");
            return;
        }
        if (count() == 0) {
            ownerId = c.account.id;
            bet = 0;
        }
        seats[seat] = c;
        ready[seat] = false;
        c.board = this;
        c.seat = seat;
        c.send(new Msg(76).b(room.id).b(id).u(name).b(boss ? 7 : 0));
        Msg m = new Msg(8).i(ownerId).i(bet).b(0).b(0);
        for (int i = 0; i < SEATS; i++) {
            Client s = seats[i];
            if (s == null) {
                m.i(-1);
                continue;
            }
            Account a = s.account;
            m.i(a.id).s(a.clanId).u(a.name).i(a.xu).b(a.level).b(a.character);
            short[] parts = a.currentParts();
            for (int k = 0; k < 5; k++) {
                m.s(parts[k]);
            }
            m.z(ready[i]);
        }
        c.send(m);
        c.send(new Msg(75).b(mapId));
        sendAll(Replies.seatRow(new Msg(12).b(seat), c.account), c);
    }

    /** 14 (or a closed connection): frees the seat; the others get 14 with the new owner. */
    synchronized void leave(Client c) {
        if (c.board != this) {
            return;
        }
        int seat = c.seat;
        seats[seat] = null;
        ready[seat] = false;
        c.board = null;
        c.seat = -1;
        if (count() == 0) {
            playing = false;
            ownerId = -1;
            password = "";
            bet = 0;
            invited.removeAllElements();
            maxPlayers = boss ? 1 : room.type == 0 ? SEATS : 2 * room.type;
            name = boss ? "Boss" : "Board " + (id + 1);
            return;
        }
        if (c.account.id == ownerId) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] != null) {
                    ownerId = seats[i].account.id;
                    break;
                }
            }
        }
        sendAll(new Msg(14).i(c.account.id).i(ownerId), null);
        if (playing) {
            field.hp[seat] = 0;
            if (!checkEnd() && turn == seat) {
                nextTurn();
            }
        }
    }

    /** 71: moves the player to a free seat of the other side (even/odd); all get 71 with the new seat. */
    synchronized void changeSide(Client c) {
        if (playing) {
            return;
        }
        for (int i = 0; i < maxPlayers; i++) {
            if (seats[i] == null && i % 2 != c.seat % 2) {
                seats[c.seat] = null;
                ready[i] = ready[c.seat];
                ready[c.seat] = false;
                seats[i] = c;
                c.seat = i;
                sendAll(new Msg(71).i(c.account.id).b(i), null);
                return;
            }
        }
        c.notice("No free seat on the other side.");
    }

    /** 9: chat to the others (the sender shows its own bubble). */
    synchronized void chat(Client c, String text) {
        sendAll(new Msg(9).i(c.account.id).u(text), c);
    }

    /** 16: ready flag to all. */
    synchronized void setReady(Client c, boolean value) {
        ready[c.seat] = value;
        sendAll(new Msg(16).i(c.account.id).z(value), null);
    }

    /** 19: the owner sets the bet (at most its xu); every ready flag is cleared, as the client does on 19. */
    synchronized void setBet(Client c, int value) {
        if (c.account.id != ownerId || value < 0 || value > c.account.xu) {
            return;
        }
        bet = value;
        java.util.Arrays.fill(ready, false);
        sendAll(new Msg(19).s(0).i(bet), null);
    }

    /** 18: the owner sets the board password; the others are told with 10. */
    synchronized void setPassword(Client c, String value) {
        if (c.account.id == ownerId) {
            password = value == null ? "" : value;
            sendAll(new Msg(10).u(c.account.name + (password.length() > 0 ? " set the board password: " + password
                    : " removed the board password.")), c);
        }
    }

    /** 23: the owner sets the size (2/4/6/8) if nobody sits beyond it. */
    synchronized void setMaxPlayers(Client c, int value) {
        if (c.account.id != ownerId || value < 1 || value > SEATS) {
            return;
        }
        for (int i = value; i < SEATS; i++) {
            if (seats[i] != null) {
                c.notice("Seats beyond that size are taken.");
                return;
            }
        }
        maxPlayers = value;
        sendAll(new Msg(10).u("Board size: " + value / 2 + " vs " + value / 2 + "."), null);
    }

    /** 28: the owner renames the board; all get 76 with the new name. */
    synchronized void setName(Client c, String value) {
        if (c.account.id == ownerId && value.length() > 0) {
            name = value;
            sendAll(new Msg(76).b(room.id).b(id).u(name).b(0), null);
        }
    }

    /** 11: the owner removes a player who is not ready; all get 11. */
    synchronized void kick(Client c, int userId) {
        if (c.account.id != ownerId || playing) {
            return;
        }
        for (int i = 0; i < SEATS; i++) {
            Client s = seats[i];
            if (s != null && s.account.id == userId && s != c && !ready[i]) {
                sendAll(new Msg(11).s(0).i(userId).u("You were removed from the board."), null);
                seats[i] = null;
                ready[i] = false;
                s.board = null;
                s.seat = -1;
                return;
            }
        }
    }

    // ---------------------------------------------------------------- battle

    /**
     * 20: the owner starts when at least two sit, on both sides, and all the others are ready. All get 75 with
     * the map (the client loads a fresh copy, as the Field does), then 20 with the units.
     */
    synchronized void startBattle(Client c) {
        if (c.account.id != ownerId || playing) {
            return;
        }
        boolean even = false;
        boolean odd = false;
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null) {
                if (seats[i] != c && !ready[i]) {
                    c.notice("Not everyone is ready.");
                    return;
                }
                if (i % 2 == 0) {
                    even = true;
                } else {
                    odd = true;
                }
            }
        }
        if (!boss && (!even || !odd)) {
            c.notice("Both sides need a player.");
            return;
        }
        playing = true;
        field = new Field(mapId);
        sendAll(new Msg(75).b(mapId), null);
        Msg start = new Msg(20).b(0).b(0).s(0);
        if (boss) { // mode 7: b n units, then the boss (89) after the players
            start.b(maxPlayers);
        }
        for (int i = 0; i < (boss ? maxPlayers : SEATS); i++) {
            dealt[i] = 0;
            if (seats[i] == null) {
                start.s(-1);
                continue;
            }
            int ux = 80 + i * (field.width - 160) / (SEATS - 1);
            start.s(ux).s(Resources.GROUND_Y - 20).s(Field.MAX_HP);
            field.place(i, ux, Resources.GROUND_Y - 20, Field.MAX_HP);
        }
        sendAll(start, null);
        if (boss) { // 89: b n, {i id, U name, i hp, b character, s x, s y, b boss index}
            int bx = 80 + (field.width - 160) / (SEATS - 1); // where seat 1 would stand
            field.place(BOSS, bx, Resources.GROUND_Y - 20, Field.MAX_HP);
            sendAll(new Msg(89).b(1).i(-1).u("Boss").i(Field.MAX_HP).b(12).s(bx).s(field.y[BOSS]).b(0), null);
        }
        bombs = new Bombs(this);
        turn = -1;
        nextTurn();
    }

    /** 25 wind and 24 for the next living seat after the current one. */
    private void nextTurn() {
        for (int k = 1; k <= SEATS; k++) {
            int s = (turn + k + SEATS) % SEATS;
            if (seats[s] != null && field.alive(s)) {
                turn = s;
                break;
            }
        }
        bombs.goOff(turn);
        if (checkEnd()) {
            return;
        }
        if (!field.alive(turn)) { // its own bomb
            nextTurn();
            return;
        }
        windX = random.nextInt(21) - 10;
        windY = 0;
        sendAll(new Msg(25).b(windX).b(windY), null);
        sendAll(new Msg(24).b(turn), null);
    }

    /** 24: the player on turn gives up the rest of its turn. */
    synchronized void skipTurn(Client c) {
        if (playing && c.seat == turn) {
            nextTurn();
        }
    }

    /** 21: the walker's new position, relayed to the others. */
    synchronized void move(Client c, short nx, short ny) {
        if (!playing) {
            return;
        }
        field.x[c.seat] = nx;
        field.y[c.seat] = ny;
        field.drop(c.seat);
        sendAll(new Msg(21).b(c.seat).s(nx).s(ny), c);
    }

    /**
     * 53: a position correction (sent before the unit has landed, too), relayed to the others; the unit falls
     * on the field as it does on the client, and out of the map it is out (51 with hp 0).
     */
    synchronized void place(Client c, short nx, short ny) {
        if (!playing) {
            return;
        }
        field.x[c.seat] = nx;
        field.y[c.seat] = ny;
        sendAll(new Msg(53).b(c.seat).s(nx).s(ny), c);
        if (!field.drop(c.seat) && field.alive(c.seat)) {
            field.hp[c.seat] = 0;
            sendAll(new Msg(51).b(c.seat).s(0).b(0), null);
            if (!checkEnd() && turn == c.seat) {
                nextTurn();
            }
        }
    }

    /** 26: an item used by a unit, told to all; the heals (item 0 the user, 1 its side) add 30 hp, told with 51. */
    synchronized void useItem(Client c, int item) {
        if (playing) {
            sendAll(new Msg(26).b(c.seat).b(item), null);
            for (int i = 0; i < SEATS && (item == 0 || item == 1); i++) {
                if (field.alive(i) && (i == c.seat || item == 1 && i % 2 == c.seat % 2)) {
                    field.hp[i] = Math.min(Field.MAX_HP, field.hp[i] + 30);
                    sendAll(new Msg(51).b(i).s(field.hp[i]).b(field.hp[i] * 25 / Field.MAX_HP), null);
                }
            }
        }
    }

    /**
     * 22: the shot from (sx, sy): its path on the field from 12 pixels above the feet, 22 to all; where it
     * explodes, the crater and the falls, then 51 for each damaged unit or unit out of the map and 113 for the
     * rage of the damaged ones; then the end or the next turn.
     */
    synchronized void shoot(Client c, int bullet, short sx, short sy, short angle, int power, int extra, int count) {
        if (!playing || c.seat != turn) {
            return;
        }
        field.x[c.seat] = sx;
        field.y[c.seat] = sy;
        short[][] path = field.path(c.seat, sx, sy - 12, angle, power, windX);
        int n = path[0].length;
        sendAll(shotMessage(22, c.seat, bullet, sx, sy, angle, power, extra, path), null);
        int ex = path[0][n - 1];
        int ey = path[1][n - 1];
        if (field.inBounds(ex, ey) && bullet == 57) {
            bombs.plant(c.seat, ex, ey);
        } else {
            explode(c.seat, ex, ey, bullet, false);
        }
        if (!checkEnd()) {
            nextTurn();
        }
    }

    /** In the map's bounds: the damage near (ex, ey), the hole (a bomb's whatever its kind), 51 and 113 to all. */
    void explode(int shooter, int ex, int ey, int kind, boolean bomb) {
        if (field.inBounds(ex, ey)) {
            int[] damage = new int[SEATS];
            for (int i = 0; i < SEATS; i++) {
                damage[i] = field.damage(i, ex, ey);
            }
            boolean[] out = bomb ? field.hole(ex, ey, kind) : field.blast(ex, ey, kind);
            for (int i = 0; i < SEATS; i++) {
                if (damage[i] > 0 || out[i] && field.alive(i)) {
                    int before = field.hp[i];
                    field.hp[i] = out[i] ? 0 : Math.max(0, before - damage[i]);
                    if (i % 2 != shooter % 2) {
                        dealt[shooter] += before - field.hp[i];
                    }
                    sendAll(new Msg(51).b(i).s(field.hp[i]).b(field.hp[i] * 25 / Field.MAX_HP), null);
                }
                if (damage[i] > 0 && field.hp[i] > 0) {
                    // four times the damage: a hit (30 or more) fills the gauge (100) of a unit still standing
                    field.rage[i] = Math.min(100, field.rage[i] + 4 * damage[i]);
                    sendAll(new Msg(113).b(i).b(field.rage[i]), null);
                }
            }
        }
    }

    /**
     * Reply 22 (or 84 in training): b path mode 1, b shot type 0, b shooter, b bullet, s x, s y, s angle, the
     * bullet's extra bytes, b power, b 1 path, s points, points x {s x, s y}, [bullet 48: b 0], b super 0.
     */
    static Msg shotMessage(int cmd, int shooter, int bullet, int sx, int sy, int angle, int power, int extra,
            short[][] path) {
        Msg m = new Msg(cmd).b(1).b(0).b(shooter).b(bullet).s(sx).s(sy).s(angle);
        if (bullet == 17 || bullet == 19) {
            m.b(extra);
        }
        if (bullet == 14 || bullet == 40) {
            m.b(angle).b(0);
        }
        if (bullet == 44 || bullet == 45 || bullet == 47) {
            m.b(angle);
        }
        int n = path[0].length;
        m.b(power).b(1).s(n);
        for (int i = 0; i < n; i++) {
            m.s(path[0][i]).s(path[1][i]);
        }
        if (bullet == 48) {
            m.b(0);
        }
        return m.b(0);
    }

    /**
     * The end when at most one side has living units. Each player gets 97 (exp: the damage it dealt, +20 for
     * a win), -24 (cup +1 or -1), then all get 52 for each winner's money (WIN_XU and the bet of the losers),
     * then each gets 50 (1 won, 2 lost) and 105 with its money; the board waits again.
     */
    private boolean checkEnd() {
        boolean even = false;
        boolean odd = false;
        for (int i = 0; i < SEATS; i++) {
            if ((seats[i] != null || boss && i == BOSS) && field.alive(i)) {
                if (i % 2 == 0) {
                    even = true;
                } else {
                    odd = true;
                }
            }
        }
        if (even && odd) {
            return false;
        }
        int winners = even ? 0 : 1;
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null) {
                boolean won = (even || odd) && i % 2 == winners;
                Account a = seats[i].account;
                seats[i].send(exp(a, dealt[i] + (won ? 20 : 0)));
                a.cup = Math.max(0, a.cup + (won ? 1 : -1));
                seats[i].send(new Msg(-24).b(won ? 1 : -1).i(a.cup));
            }
        }
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null) {
                boolean won = (even || odd) && i % 2 == winners;
                Account a = seats[i].account;
                int bonus = won ? WIN_XU + bet : -bet;
                a.xu = Math.max(0, a.xu + bonus);
                sendAll(new Msg(52).i(a.id).i(bonus).i(a.xu), null);
            }
        }
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null) {
                boolean won = (even || odd) && i % 2 == winners;
                Account a = seats[i].account;
                seats[i].send(new Msg(50).b(won ? 1 : 2).b(0).i(won ? WIN_XU + bet : 0));
                seats[i].send(new Msg(105).i(a.xu).i(a.luong));
                ready[i] = false;
            }
        }
        playing = false;
        return true;
    }

    /** Money a winner gets besides the bet. */
    static final int WIN_XU = 100;

    /**
     * Reply 97 after gaining exp: i gained, i exp, i next, then b 0 and b percent, or on a level up b 1, ub
     * level, b percent, s ability points (3 a level).
     */
    static Msg exp(Account a, int gained) {
        a.exp += gained;
        boolean up = false;
        while (a.exp >= a.nextExp) {
            a.exp -= a.nextExp;
            a.level++;
            a.points += 3;
            up = true;
        }
        a.levelPercent = a.exp * 100 / a.nextExp;
        Msg m = new Msg(97).i(gained).i(a.exp).i(a.nextExp);
        return up ? m.b(1).b(a.level).b(a.levelPercent).s(a.points) : m.b(0).b(a.levelPercent);
    }
}
