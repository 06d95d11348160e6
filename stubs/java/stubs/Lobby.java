// Stand-in for the game's server: the rooms and their boards (room list reply 6, board list reply 7).
package stubs;

/**
 * The lobby: six rooms (0 and 5 free-for-all, 1..4 for 1v1..4v4), each with six boards.
 */
final class Lobby {
    static final int BOARDS = 6;
    final Room[] rooms = new Room[6];

    /** One room: its id, its type (0 free, 1..4 = 1v1..4v4) and its boards. */
    static final class Room {
        final int id;
        final int type;
        final Board[] boards = new Board[BOARDS];

        Room(int id, int type) {
            this.id = id;
            this.type = type;
            int max = type == 0 ? 8 : 2 * type;
            for (int i = 0; i < BOARDS; i++) {
                boards[i] = new Board(this, i, max);
            }
        }

        int players() {
            int n = 0;
            for (int i = 0; i < BOARDS; i++) {
                n += boards[i].count();
            }
            return n;
        }
    }

    Lobby() {
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = new Room(i, (i == 0 || i == 5) ? 0 : i);
        }
        rooms[5].boards[0].boss = true; // one boss board (mode 7): one player against a boss
        rooms[5].boards[0].maxPlayers = 1;
        rooms[5].boards[0].name = "Boss";
    }

    /** Reply 6: to end, per room {b id, b playerCount (shown as a number), b 0, b image row 0}. */
    synchronized Msg roomList(int type) {
        Msg m = new Msg(6);
        for (int i = 0; i < rooms.length; i++) {
            Room r = rooms[i];
            if (matches(type, r)) {
                int players = r.players();
                m.b(r.id).b(Math.min(players, 127)).b(0).b(0);
            }
        }
        return m;
    }

    /** Room type -1 lists all rooms, 5 the free rooms as 0 does. */
    private static boolean matches(int type, Room r) {
        return type == -1 || type == r.type || (type == 5 && r.type == 0);
    }

    /**
     * Reply -19 (the client asks with 57 after a room list of that type): b n, n x {b img 0, U name, b rank},
     * id = rank + 1; a room is named by its id, the number the board list's title shows.
     */
    Msg roomNames(int type) {
        Msg rows = new Msg(0);
        int n = 0;
        for (int i = 0; i < rooms.length; i++) {
            Room r = rooms[i];
            if (!matches(type, r)) {
                continue;
            }
            n++;
            rows.b(0).u("Room " + r.id + (r.type == 0 ? " (free)" : " (" + r.type + "v" + r.type + ")")).b(r.id - 1);
        }
        return new Msg(-19).b(n).bytes(rows.toByteArray());
    }

    /**
     * Reply 7: b room, to end per board {b id, b players, b maxPlayers, z hasPassword, i bet, z 0, U name,
     * b mode}.
     */
    synchronized Msg boardList(int room) {
        if (room < 0 || room >= rooms.length) {
            return null;
        }
        Msg m = new Msg(7).b(room);
        Board[] boards = rooms[room].boards;
        for (int i = 0; i < boards.length; i++) {
            Board b = boards[i];
            synchronized (b) {
                m.b(b.id).b(b.count()).b(b.maxPlayers).z(b.password.length() > 0).i(b.bet).z(false)
                        .u(b.name).b(b.playing ? 1 : 0);
            }
        }
        return m;
    }

    Board board(int room, int board) {
        if (room < 0 || room >= rooms.length || board < 0 || board >= BOARDS) {
            return null;
        }
        return rooms[room].boards[board];
    }

    /** The first board that is waiting, has room and no password. */
    Board freeBoard() {
        for (int r = 0; r < rooms.length; r++) {
            for (int i = 0; i < BOARDS; i++) {
                Board b = rooms[r].boards[i];
                synchronized (b) {
                    if (!b.playing && !b.boss && b.password.length() == 0 && b.count() < b.maxPlayers) {
                        return b;
                    }
                }
            }
        }
        return null;
    }
}
