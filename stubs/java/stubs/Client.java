// Stand-in for the game's server: one client connection (own thread): framing, XOR cipher and one small handler
// per request command byte.
package stubs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * One connection. Frames both ways are {@code cmd, us length, payload}; the server's command 90 frames carry a
 * plain int length and a plain payload (only their command byte is ciphered). The first request (-27, sent
 * unciphered) is answered with the key, unciphered; from then on every byte is XORed with the key, with separate
 * positions for each direction. Requests are dispatched by {@link #handle(int, DataInputStream)}; their bytes
 * and payloads are the table of the client's Network class (protocol.md).
 */
final class Client implements Runnable {
    final GameServer server;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;
    private volatile boolean open = true;

    /** The logged-in account, null before login. */
    Account account;
    /** The board this client sits on, or null. */
    Board board;
    /** Seat on the board. */
    int seat = -1;
    /** The room type of the last room list (6), for its names (57) and the list again (15). */
    int roomType = -1;
    /** The field of the training being played, or null. */
    Field training;

    Client(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        socket.setTcpNoDelay(true);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public void run() {
        log("connected");
        try {
            while (open) {
                int cmd = decrypt(in.readByte());
                int length = (decrypt(in.readByte()) & 255) << 8 | decrypt(in.readByte()) & 255;
                byte[] data = new byte[length];
                in.readFully(data);
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) decrypt(data[i]);
                }
                try {
                    handle(cmd, new DataInputStream(new ByteArrayInputStream(data)));
                } catch (IOException e) {
                    log("request " + cmd + " too short: " + e);
                }
            }
        } catch (IOException e) {
            // end of stream or closed socket
        }
        close();
    }

    /** Closes the connection once and takes the player off its board. */
    void close() {
        synchronized (this) {
            if (!open) {
                return;
            }
            open = false;
        }
        if (board != null) {
            board.leave(this);
        }
        try {
            socket.close();
        } catch (IOException e) {
        }
        server.removeClient(this);
        log("closed");
    }

    // ---------------------------------------------------------------- framing

    private int decrypt(byte value) {
        if (key == null) {
            return value;
        }
        byte result = (byte) (value ^ key[readPos]);
        readPos = (readPos + 1) % key.length;
        return result;
    }

    private int encrypt(int value) {
        if (key == null) {
            return value;
        }
        int result = (value ^ key[writePos]) & 255;
        writePos = (writePos + 1) % key.length;
        return result;
    }

    /** Sends one message; thread-safe, so other clients' threads may broadcast through it. */
    synchronized void send(Msg msg) {
        if (!open) {
            return;
        }
        byte[] data = msg.toByteArray();
        try {
            out.writeByte(encrypt(msg.command));
            if (msg.command == 90 && key != null) {
                out.writeInt(data.length);
                out.write(data);
            } else {
                if (data.length > 65535) {
                    throw new IllegalArgumentException("message " + msg.command + " too long: " + data.length);
                }
                out.writeByte(encrypt(data.length >> 8));
                out.writeByte(encrypt(data.length));
                for (int i = 0; i < data.length; i++) {
                    out.writeByte(encrypt(data[i]));
                }
            }
            out.flush();
        } catch (IOException e) {
            log("send " + msg.command + " failed: " + e);
        }
    }

    void log(String text) {
        System.out.println("[server " + socket.getPort() + (account != null ? " " + account.name : "") + "] " + text);
    }

    // ---------------------------------------------------------------- dispatch

    /** One case per request byte (protocol.md); each request is one small handler method. */
    private void handle(int cmd, DataInputStream p) throws IOException {
        if (cmd != 21 && cmd != 90 && cmd != 126 && cmd != 120) {
            log("request " + cmd);
        }
        if (account == null && cmd != -27 && cmd != 1) {
            log("request " + cmd + " before login ignored");
            return;
        }
        switch (cmd) {
            case -27: keyRequest(); break;
            case 1: login(p.readUTF(), p.readUTF()); break;
            case 90: resourceRequest(p.readByte(), p.readByte()); break;
            case 120: bigImageRequest(p.readByte()); break;
            case 126: iconRequest(p.readByte(), p.readByte(), p.readByte()); break;
            case 115: clanIconRequest(p.readShort()); break;
            case 99: statsRequest(); break;
            case -14: server.social.ranking(this, p.readByte(), p.readByte()); break;
            case 29: case 43: server.social.friendList(this); break;
            case 72: buyItem(p.readByte(), p.readByte(), p.readByte()); break;
            case 98: spendPoints(p.readShort(), p.readShort(), p.readShort(), p.readShort(), p.readShort()); break;
            case 35: logout(); break;
            case 37: passwordChange(p.readUTF(), p.readUTF()); break;
            case 38: cardTopUp(p.readUTF(), p.readUTF(), p.readUTF()); break;
            case 5: privateMessage(p.readInt(), p.readUTF()); break;
            case 34: playerInfo(p.readInt()); break;
            case 36: findPlayers(p.readUTF()); break;
            case 58: server.social.news(this); break;
            case 57: send(server.lobby.roomNames(roomType)); break;
            case -25: Offers.answer(this, p.readByte(), p.readInt()); break;
            case 56: case 94: break; // nothing to answer
            // social: friends, clans, missions, lucky gifts and number (Social.java)
            case 32: server.social.addFriend(this, p.readInt()); break;
            case 33: server.social.removeFriend(this, p.readInt()); break;
            case 49: server.social.clanList(this, 0); break;
            case 116: server.social.clanList(this, p.readByte()); break;
            case 117: server.social.clanInfo(this, p.readShort()); break;
            case 118: server.social.clanMembers(this, p.readByte(), p.readShort()); break;
            case 40: server.social.missions(this); break;
            case 44: server.social.openGifts(this); break;
            case -17: server.social.giftCommand(this, p.readByte()); break;
            case 42: server.social.luckyNumber(this); break;
            case 69: selectCharacter(p.readByte()); break;
            case 74: buyCharacter(p.readByte()); break;
            // equipment, equipment shop, material bag and forge (Equipment.java)
            case 101: send(Equipment.of(account).list(account)); break;
            case 102: equip(new int[] {p.readInt(), p.readInt(), p.readInt(), p.readInt(), p.readInt()}); break;
            case 103: send(Equipment.of(account).shop(account)); break;
            case 104: buyEquip(p.readByte(), p.readShort()); break;
            case -3: send(Equipment.of(account).bag()); break;
            case -18: forge(p.readByte(), p.readByte(), p.readByte()); break;
            // rooms
            case 6: roomList(p.readByte()); break;
            case 7: boardList(p.readByte()); break;
            case 15: roomList(roomType); break;
            case 8: join(p.readByte(), p.readByte(), p.readUTF()); break;
            case 2: quickPlay(); break;
            case 9: if (board != null) board.chat(this, p.readUTF()); break;
            case 16: if (board != null) board.setReady(this, p.readBoolean()); break;
            case 14: if (board != null) board.leave(this); break;
            case 19: if (board != null) board.setBet(this, p.readInt()); break;
            case 18: if (board != null) board.setPassword(this, p.readUTF()); break;
            case 23: if (board != null) board.setMaxPlayers(this, p.readByte()); break;
            case 28: if (board != null) board.setName(this, p.readUTF()); break;
            case 11: if (board != null) board.kick(this, p.readInt()); break;
            case 71: if (board != null) board.changeSide(this); break;
            case 78: invite(p.readBoolean(), p.readInt()); break;
            // battle
            case 20: if (board != null) board.startBattle(this); break;
            case 21: if (board != null) board.move(this, p.readShort(), p.readShort()); break;
            case 53: if (board != null) board.place(this, p.readShort(), p.readShort()); break;
            case 22: if (board != null) board.shoot(this, p.readByte(), p.readShort(), p.readShort(), p.readShort(),
                    p.readByte(), p.readByte(), p.readByte()); break;
            case 26: if (board != null) board.useItem(this, p.readByte()); break;
            case 24: if (board != null) board.skipTurn(this); break;
            // training
            case 31: trainingRequest(); break;
            case 30: trainingMapReady(); break;
            case 84: trainingShot(p.readByte(), p.readShort(), p.readShort(), p.readShort(), p.readByte(),
                    p.readByte(), p.readByte()); break;
            case 83: trainingEnd(); break;
            default:
                notice("This stand-in server does not answer that yet.");
                break;
        }
    }

    // ---------------------------------------------------------------- session handlers

    /** -27: a fresh key of 8 random bytes, sent chained (k'[0] = key[0], k'[i] = key[i] ^ key[i-1]). */
    private void keyRequest() {
        if (key != null) {
            return; // a second key would not reset the client's positions
        }
        byte[] fresh = new byte[8];
        new Random().nextBytes(fresh);
        Msg m = new Msg(-27).b(fresh.length);
        for (int i = 0; i < fresh.length; i++) {
            m.b(i == 0 ? fresh[0] : fresh[i] ^ fresh[i - 1]);
        }
        send(m);
        key = fresh;
    }

    /** 1: reply 3 built from the account, or 4 with a message; then the config pushes 64 and 92, and the settings 88 and -100. */
    private void login(String name, String password) {
        Account a = server.findAccount(name);
        if (a == null || !a.password.equals(password)) {
            log("login refused for " + name);
            send(new Msg(4).u("Wrong user name or password."));
            return;
        }
        account = a;
        log("logged in");
        send(Replies.login(a, server.settings));
        send(Replies.config());
        send(Replies.mapObjects());
        send(Replies.rankingNames());
        server.settings.afterLogin(this);
    }

    /** 90: one step of the resource chain (2, 1, 3, 4, 5); kinds -1 and 6 need no answer. */
    private void resourceRequest(int kind, int version) {
        if (kind == 6) {
            statsRequest(); // the data is in: own level, points and abilities (99; CharacterSelectScreen's gates need the level)
        }
        if (kind < 1 || kind > 5) {
            return;
        }
        send(Resources.dataReply(kind, version));
    }

    /** 120: big image id as a PNG. */
    private void bigImageRequest(int id) {
        send(new Msg(120).b(id).blob(Resources.bigImage(id)));
    }

    /** 126: an icon for the character screen (0), bag (1), map object (2), gift cell (3) or forge material (4). */
    private void iconRequest(int target, int id, int extra) {
        Msg m = new Msg(126).b(target).b(id).blob(Resources.icon(target, id & 255));
        if (target == 3 || target == 4) {
            m.b(extra);
        }
        send(m);
    }

    /** 115: the clan icon. */
    private void clanIconRequest(short clanId) {
        send(new Msg(115).s(clanId).blob(Resources.clanIcon()));
    }

    /** 99: own stats. */
    private void statsRequest() {
        Account a = account;
        Msg m = new Msg(99).b(a.level).b(a.levelPercent).s(a.points);
        for (int i = 0; i < 5; i++) {
            m.s(a.abilities[i]);
        }
        send(m.i(a.exp).i(a.nextExp).i(a.cup));
    }

    /** 72: buys consumables with in-game money (0 xu, 1 luong); reply 72 with the new count and money. */
    private void buyItem(int currency, int item, int quantity) {
        Account a = account;
        if (item < 0 || item >= Account.ITEMS || quantity <= 0 || a.items[item] + quantity > 99) {
            notice("That cannot be bought.");
            return;
        }
        int price = quantity * (currency == 0 ? Replies.itemPriceXu(item) : Replies.itemPriceLuong(item));
        if (currency == 0 ? a.xu < price : a.luong < price) {
            notice("Not enough money.");
            return;
        }
        if (currency == 0) {
            a.xu -= price;
        } else {
            a.luong -= price;
        }
        a.items[item] += quantity;
        send(new Msg(72).b(1).b(item).b(a.items[item]).i(a.xu).i(a.luong));
    }

    /** 69: plays with another owned character. */
    private void selectCharacter(int character) {
        if (character < 0 || character >= Account.CHARACTERS || !account.unlocked[character]) {
            notice("That character is not owned.");
            return;
        }
        account.character = character;
        send(new Msg(69).i(account.id).b(character));
        send(new Msg(-2).b(0)); // the new character has no VIP set
    }

    /** 102: wear the five parts (dbKeys, -1 keeps the slot): 102/0 taken, 102/1 refused. */
    private void equip(int[] keys) {
        send(Equipment.of(account).equip(account, keys));
    }

    /** 104: buys a part of the last equipment shop list (0 xu, 1 luong): 104/0 and the new money 105. */
    private void buyEquip(int currency, int index) {
        Msg part = Equipment.of(account).buy(account, currency, index);
        if (part == null) {
            notice("Not enough money.");
            return;
        }
        send(part);
        send(new Msg(105).i(account.xu).i(account.luong));
    }

    /** -18: action 1 sends the formula list of character formulaId (index = part type, -1 all); action 2 crafts row index. */
    private void forge(int formulaId, int action, int index) {
        if (action == 1) {
            send(Equipment.of(account).formulas(formulaId, index));
        } else if (action == 2) {
            Msg[] replies = Equipment.of(account).craft(account, formulaId, index);
            for (int i = 0; i < replies.length; i++) {
                send(replies[i]);
            }
        }
    }

    /** 74: buys character slot (= character, CharacterSelectScreen.slotOffset 0) with xu at the price and level of reply 3. */
    private void buyCharacter(int slot) {
        Account a = account;
        if (slot < 3 || slot >= Account.CHARACTERS || a.unlocked[slot]) {
            notice("That character cannot be bought.");
            return;
        }
        int price = 1000 * Replies.characterPriceK(slot);
        if (a.level < Replies.characterLevel(slot) || a.xu < price) {
            notice("Not enough xu or level too low.");
            return;
        }
        a.xu -= price;
        a.unlocked[slot] = true;
        send(new Msg(74).b(slot));
        send(new Msg(105).i(a.xu).i(a.luong));
    }

    /** 98: spends ability points on the five abilities; answers 99. */
    private void spendPoints(short a, short b, short c, short d, short e) {
        short[] add = {a, b, c, d, e};
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            if (add[i] < 0) {
                return;
            }
            sum += add[i];
        }
        if (sum > account.points) {
            notice("Not enough points.");
            return;
        }
        account.points -= sum;
        for (int i = 0; i < 5; i++) {
            account.abilities[i] += add[i];
        }
        statsRequest();
    }

    /**
     * 78: with list true, the players online and not on a board (78 true: b n, n x {U name, i id, b character,
     * i xu, ub level, ub levelPercent, 5 x s parts}); with list false, an invitation to player id for this board
     * (78 false: U question, b room, b board, U board name); the invited player joins without the password.
     */
    private void invite(boolean list, int id) {
        if (list) {
            Object[] all = server.clients.toArray();
            Msg m = new Msg(78).z(true);
            Msg rows = new Msg(0);
            int n = 0;
            for (int i = 0; i < all.length && n < 100; i++) {
                Client c = (Client) all[i];
                Account a = c.account;
                if (a != null && c.board == null && c != this) {
                    rows.u(a.name).i(a.id).b(a.character).i(a.xu).b(a.level).b(a.levelPercent);
                    short[] parts = a.currentParts();
                    for (int k = 0; k < 5; k++) {
                        rows.s(parts[k]);
                    }
                    n++;
                }
            }
            send(m.b(n).bytes(rows.toByteArray()));
            return;
        }
        Client to = server.findClient(id);
        Board b = board;
        if (to == null || b == null) {
            notice("That player is not online.");
            return;
        }
        b.invited.addElement(new Integer(id));
        to.send(new Msg(78).z(false).u(account.name + " invites you to " + b.name + ".").b(b.room.id).b(b.id)
                .u(b.name));
    }

    /** 35: logout; the connection is closed. */
    private void logout() {
        log("logout");
        close();
    }

    /** 37: password change (old must match). */
    private void passwordChange(String oldPassword, String newPassword) {
        if (!account.password.equals(oldPassword) || newPassword.length() == 0) {
            notice("The old password is wrong.");
            return;
        }
        account.password = newPassword;
        notice("Password changed.");
    }

    /** 38: card top-up and gift codes are never accepted by the stand-in. */
    private void cardTopUp(String kind, String serial, String pin) {
        String what = kind.trim().equals("giftcode") ? "The gift code " + serial : "The card " + kind + " " + serial;
        send(new Msg(45).u(what + " is not accepted by this server."));
    }

    /** 5: a private message to a logged-in player. */
    private void privateMessage(int toId, String text) {
        Client to = server.findClient(toId);
        if (to == null) {
            notice("That player is not online.");
            return;
        }
        to.send(new Msg(5).i(account.id).u(account.name).u(text));
    }

    /** 34: a player's info: i id, U name, i xu, b level, b levelPercent, i luong, 3 x i, U description. */
    private void playerInfo(int id) {
        Object[] all = server.accounts.values().toArray();
        for (int i = 0; i < all.length; i++) {
            Account a = (Account) all[i];
            if (a.id == id) {
                send(new Msg(34).i(a.id).u(a.name).i(a.xu).b(a.level).b(a.levelPercent).i(a.luong).i(0).i(0).i(0)
                        .u(a.cup + " cup"));
                return;
            }
        }
        send(new Msg(34).i(-1));
    }

    /** 36: the accounts whose name contains the text: to end {i id, U name}. */
    private void findPlayers(String text) {
        Object[] all = server.accounts.values().toArray();
        Msg m = new Msg(36);
        for (int i = 0; i < all.length; i++) {
            Account a = (Account) all[i];
            if (a.name.toLowerCase().indexOf(text.toLowerCase()) >= 0) {
                m.i(a.id).u(a.name);
            }
        }
        send(m);
    }

    void notice(String text) {
        send(new Msg(10).u(text));
    }

    // ---------------------------------------------------------------- training

    /** 31: training on map 0: -6 loads the map; the client answers 30 once its images are in. */
    private void trainingRequest() {
        if (board != null) {
            board.leave(this);
        }
        send(new Msg(-6).b(0));
    }

    /**
     * 30: the training start 20: 5 x s own parts, b 0, b 0, s 0, 8 units: seat 0 the player, seat 1 the
     * enemy the tutorial wants knocked out of the map (TeamSelectMenu.startMatch names it).
     */
    private void trainingMapReady() {
        training = new Field(0);
        Msg m = new Msg(20);
        short[] parts = account.currentParts();
        for (int k = 0; k < 5; k++) {
            m.s(parts[k]);
        }
        m.b(0).b(0).s(0);
        for (int i = 0; i < Field.UNITS; i++) {
            if (i > 1) {
                m.s(-1);
                continue;
            }
            int ux = i == 0 ? 200 : 300;
            m.s(ux).s(Resources.GROUND_Y - 20).s(Field.MAX_HP);
            training.place(i, ux, Resources.GROUND_Y - 20, Field.MAX_HP);
        }
        send(m);
    }

    /** 84: a training shot, answered with its path on the training field, which gets the crater (no wind, damage or turns). */
    private void trainingShot(int bullet, short sx, short sy, short angle, int power, int extra, int count) {
        if (training == null) {
            return;
        }
        training.x[0] = sx;
        training.y[0] = sy;
        short[][] path = training.path(0, sx, sy - 12, angle, power, 0);
        send(Board.shotMessage(84, 0, bullet, sx, sy, angle, power, extra, path));
        int n = path[0].length;
        if (training.inBounds(path[0][n - 1], path[1][n - 1])) {
            training.blast(path[0][n - 1], path[1][n - 1], bullet);
        }
    }

    /** 83: training left; 83 takes the client back to the main menu. */
    private void trainingEnd() {
        send(new Msg(83));
    }

    // ---------------------------------------------------------------- rooms

    /** 6: the room list (type -1 = all). */
    private void roomList(int type) {
        roomType = type;
        send(server.lobby.roomList(type));
    }

    /** 7: the boards of one room. */
    private void boardList(int room) {
        Msg m = server.lobby.boardList(room);
        if (m != null) {
            send(m);
        }
    }

    /** 8: join a board. */
    private void join(int room, int boardId, String password) {
        Board b = server.lobby.board(room, boardId);
        if (b == null) {
            notice("No such board.");
            return;
        }
        if (board != null && board != b) {
            board.leave(this);
        }
        b.join(this, password);
    }

    /** 2: join the first open board without password. */
    private void quickPlay() {
        Board b = server.lobby.freeBoard();
        if (b == null) {
            notice("No free board.");
            return;
        }
        join(b.room.id, b.id, b.password);
    }
}
