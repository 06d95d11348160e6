// Stand-in for the game's server: one board (a game table of up to 8 seats) and its plain battle: flat ground,
// ballistic shots, fixed damage, turns in seat order, even seats against odd seats.
package stubs;

import java.util.Random;

/**
 * A board. Seats are filled in order; the first player is the owner. The battle is the minimal sequence of
 * battle.md 3.5: 20 start, 25 wind, 24 turn; walks (21) and placements (53) are relayed; each shot (22) gets a
 * ballistic path over the flat ground of the stand-in maps, answered to all with 22, then 51 hp changes, then
 * either 50 (one side left) or 25 and 24 for the next living seat.
 */
final class Board {
    static final int SEATS = 8;
    static final int MAX_HP = 100;
    static final int BLAST_RADIUS = 40;

    final Lobby.Room room;
    final int id;
    int maxPlayers;
    String name;
    String password = "";
    int bet;
    int mapId;
    int ownerId = -1;
    boolean playing;

    final Client[] seats = new Client[SEATS];
    final boolean[] ready = new boolean[SEATS];

    // battle state
    final int[] x = new int[SEATS];
    final int[] y = new int[SEATS];
    final int[] hp = new int[SEATS];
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

    private void sendAll(Msg m, Client except) {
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
        if (password.length() > 0 && !password.equals(pw)) {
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
        c.send(new Msg(76).b(room.id).b(id).u(name).b(0));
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
            hp[seat] = 0;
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

    /** 19: the owner sets the bet (at most its xu). */
    synchronized void setBet(Client c, int value) {
        if (c.account.id != ownerId || value < 0 || value > c.account.xu) {
            return;
        }
        bet = value;
        sendAll(new Msg(19).s(0).i(bet), null);
    }

    /** 18: the owner sets the board password. */
    synchronized void setPassword(Client c, String value) {
        if (c.account.id == ownerId) {
            password = value == null ? "" : value;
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
    }

    /** 28: the owner renames the board. */
    synchronized void setName(Client c, String value) {
        if (c.account.id == ownerId && value.length() > 0) {
            name = value;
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

    /** 20: the owner starts when at least two sit, on both sides, and all the others are ready. */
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
        if (!even || !odd) {
            c.notice("Both sides need a player.");
            return;
        }
        playing = true;
        Msg start = new Msg(20).b(0).b(0).s(0);
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] == null) {
                hp[i] = 0;
                start.s(-1);
                continue;
            }
            x[i] = 80 + i * (Resources.MAP_WIDTH - 160) / (SEATS - 1);
            y[i] = Resources.GROUND_Y - 20;
            hp[i] = MAX_HP;
            start.s(x[i]).s(y[i]).s(hp[i]);
        }
        sendAll(start, null);
        turn = -1;
        nextTurn();
    }

    /** 25 wind and 24 for the next living seat after the current one. */
    private void nextTurn() {
        for (int k = 1; k <= SEATS; k++) {
            int s = (turn + k + SEATS) % SEATS;
            if (seats[s] != null && hp[s] > 0) {
                turn = s;
                break;
            }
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
        x[c.seat] = nx;
        y[c.seat] = ny;
        sendAll(new Msg(21).b(c.seat).s(nx).s(ny), c);
    }

    /** 53: a position correction, relayed to the others. */
    synchronized void place(Client c, short nx, short ny) {
        if (!playing) {
            return;
        }
        x[c.seat] = nx;
        y[c.seat] = ny;
        sendAll(new Msg(53).b(c.seat).s(nx).s(ny), c);
    }

    /** 26: an item used by a unit, told to all. */
    synchronized void useItem(Client c, int item) {
        if (playing) {
            sendAll(new Msg(26).b(c.seat).b(item), null);
        }
    }

    /**
     * 22: the shot. The path starts 12 pixels above (sx, sy), speed power/2 pixels a frame at the angle
     * (0 = right, 90 = up), gravity 0.3, wind/100 a frame; it ends on the ground, at a unit or outside the world.
     * The reply uses path mode 1 (every point in full) and one path.
     */
    synchronized void shoot(Client c, int bullet, short sx, short sy, short angle, int power, int extra, int count) {
        if (!playing || c.seat != turn) {
            return;
        }
        x[c.seat] = sx;
        y[c.seat] = sy;
        short[][] path = path(sx, sy - 12, angle, power, windX, this);
        int n = path[0].length;
        Msg m = shotMessage(22, c.seat, bullet, sx, sy, angle, power, extra, path);
        sendAll(m, null);
        int ex = path[0][n - 1];
        int ey = path[1][n - 1];
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] == null || hp[i] <= 0) {
                continue;
            }
            int dx = x[i] - ex;
            int dy = y[i] - 12 - ey;
            int d = (int) Math.sqrt(dx * dx + dy * dy);
            if (d < BLAST_RADIUS) {
                hp[i] = Math.max(0, hp[i] - (10 + 30 * (BLAST_RADIUS - d) / BLAST_RADIUS));
                sendAll(new Msg(51).b(i).s(hp[i]).b(hp[i] * 25 / MAX_HP), null);
            }
        }
        if (!checkEnd()) {
            nextTurn();
        }
    }

    /** The ballistic path of a shot; units (may be null) are the board whose living units stop it. */
    static short[][] path(int sx, int sy, int angle, int power, int wind, Board units) {
        double rad = Math.toRadians(angle);
        double v = Math.max(2, power) / 2.0;
        double vx = v * Math.cos(rad);
        double vy = -v * Math.sin(rad);
        double px = sx;
        double py = sy;
        short[] xs = new short[400];
        short[] ys = new short[400];
        int n = 0;
        xs[n] = (short) px;
        ys[n++] = (short) py;
        while (n < xs.length) {
            vx += wind / 100.0;
            vy += 0.3;
            px += vx;
            py += vy;
            xs[n] = (short) px;
            ys[n++] = (short) py;
            if (py >= Resources.GROUND_Y || px < 0 || px >= Resources.MAP_WIDTH || py > Resources.MAP_HEIGHT) {
                break;
            }
            if (n > 5 && units != null && units.hitsUnit(px, py)) {
                break;
            }
        }
        short[][] result = new short[2][n];
        System.arraycopy(xs, 0, result[0], 0, n);
        System.arraycopy(ys, 0, result[1], 0, n);
        return result;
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

    private boolean hitsUnit(double px, double py) {
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null && hp[i] > 0 && Math.abs(px - x[i]) < 12 && py > y[i] - 24 && py < y[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 50 when at most one side has living units: 1 (won) with the bet won to the winners, 2 to the others, then
     * 105 with the new money; the board waits again.
     */
    private boolean checkEnd() {
        boolean even = false;
        boolean odd = false;
        for (int i = 0; i < SEATS; i++) {
            if (seats[i] != null && hp[i] > 0) {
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
                a.xu = Math.max(0, a.xu + (won ? bet : -bet));
                seats[i].send(new Msg(50).b(won ? 1 : 2).b(0).i(won ? bet : 0));
                seats[i].send(new Msg(105).i(a.xu).i(a.luong));
                ready[i] = false;
            }
        }
        playing = false;
        return true;
    }
}
