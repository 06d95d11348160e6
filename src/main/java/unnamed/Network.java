/*
 * Builds and sends client requests for one of up to eight session slots. Each public request
 * method writes a command byte and a fixed payload into a Packet through a private builder, then
 * post either gives the packet to the slot's SessionLink or holds it. Packets are held while
 * paused or before a link is set; resume and flush hand them over oldest first. Post also drains
 * held packets before a new one, so the order of sending is kept. The slot also stores its
 * MessageCallbacks and an int state that only setState and getState touch here.
 */
package unnamed;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Request sender of one session slot: each request writes a Packet and hands it to the slot's link;
 * while paused, packets are held and go out on resume or flush.
 */
public final class Network {
    /**
     * One instance per slot index 0 to 7, created lazily by get.
     */
    private static Network[] instances = new Network[8];

    private SessionLink link;
    private MessageCallbacks callbacks;
    /**
     * Packets waiting for the link, with the oldest at index 0.
     */
    private final Vector held = new Vector();
    /**
     * While true, post holds every packet and flush does nothing.
     */
    private boolean paused;
    /**
     * A plain stored value; nothing else in this class reads it.
     */
    private int state;

    /**
     * Creates the slot's instance on first use and returns that same one afterwards; a slot
     * outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static Network get(int slot) {
        if (instances[slot] == null) {
            instances[slot] = new Network();
        }
        return instances[slot];
    }

    /**
     * Replaces any earlier link; packets already held stay held until the next resume, flush or
     * post.
     */
    public final void add(SessionLink link) {
        this.link = link;
    }

    public final void add(MessageCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Returns the last object given to add(MessageCallbacks), or null if none was set.
     */
    public final MessageCallbacks getCallbacks() {
        return this.callbacks;
    }

    /**
     * Drops the held packets without sending them.
     */
    public final void clearQueue() {
        this.held.removeAllElements();
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public final void pause() {
        this.paused = true;
    }

    /**
     * Clears paused first, because flush returns at once while it is set.
     */
    public final void resume() {
        this.paused = false;
        this.flush();
    }

    public final void flush() {
        if (this.paused) {
            return;
        }
        // Takes from the front so packets leave in the order they were posted.
        while (this.held.size() > 0) {
            Packet packet = (Packet) this.held.elementAt(0);
            this.held.removeElementAt(0);
            if (this.link != null) {
                this.link.enqueue(packet);
            }
        }
    }

    /**
     * Flushing before the new packet keeps it behind anything held earlier: if A and B were held
     * before the link was set, posting C enqueues A, B, then C.
     */
    private void post(Packet packet) {
        if (this.paused || this.link == null) {
            this.held.addElement(packet);
        } else {
            this.flush();
            this.link.enqueue(packet);
        }
    }

    // ---- packet builders: each request is one command byte and a fixed payload ----

    private void sendEmpty(int command) {
        // The payload is empty, so only the command byte identifies the request.
        this.post(new Packet((byte) command));
    }

    /**
     * Each int is written as one byte, so only its low 8 bits go out: 200 becomes the byte -56 and
     * 300 becomes 44.
     */
    private void sendBytes(int command, int[] values) {
        Packet packet = new Packet((byte) command);
        try {
            DataOutputStream out = packet.getOutputStream();
            for (int i = 0; i < values.length; ++i) {
                out.writeByte(values[i]);
            }
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * A four-byte big-endian int payload.
     */
    private void sendInt(int command, int value) {
        Packet packet = new Packet((byte) command);
        try {
            packet.getOutputStream().writeInt(value);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * A two-byte payload; a value beyond the short range keeps only its low 16 bits.
     */
    private void sendShort(int command, int value) {
        Packet packet = new Packet((byte) command);
        try {
            packet.getOutputStream().writeShort(value);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * Strings go out in order, each as writeUTF's two-byte length followed by modified UTF-8; a
     * null entry is sent as an empty string.
     */
    private void sendStrings(int command, String[] values) {
        Packet packet = new Packet((byte) command);
        try {
            for (int i = 0; i < values.length; ++i) {
                packet.getOutputStream().writeUTF(values[i] == null ? "" : values[i]);
            }
        } catch (Exception e) {
        }
        this.post(packet);
    }

    // ---- session / resources ----

    public final void login(String name, String password) {
        // Name, then password, as two UTF strings under command 1.
        this.sendStrings(1, new String[]{name, password});
    }

    public final void requestData(int kind, int version) {
        // Two bytes: kind, then version.
        this.sendBytes(90, new int[]{kind, version});
    }

    public final void requestBigImage(int imageId) {
        this.sendBytes(120, new int[]{imageId});
    }

    /**
     * Three bytes: target, id, extra.
     */
    public final void requestIcon(int target, int id, int extra) {
        this.sendBytes(126, new int[]{target, id, extra});
    }

    /**
     * Sends the same packet as requestIcon; only the name differs.
     */
    public final void requestMapObjectIcon(int target, int id, int extra) {
        this.requestIcon(target, id, extra);
    }

    public final void requestClanIcon(short clanId) {
        // The short clan id goes out as two bytes under command 115.
        this.sendShort(115, clanId);
    }

    /**
     * Same command-115 packet as requestClanIcon.
     */
    public final void requestPlayerClanIcon(short clanId) {
        this.requestClanIcon(clanId);
    }

    /**
     * Same command-115 packet as requestClanIcon.
     */
    public final void requestRowClanIcon(short clanId) {
        this.requestClanIcon(clanId);
    }

    // ---- main menu ----

    public final void requestClanDetails(short clanId) {
        this.sendShort(117, clanId);
    }

    public final void requestRooms(byte roomType) {
        this.sendBytes(6, new int[]{roomType});
    }

    public final void requestOwnStats() {
        this.sendEmpty(99);
    }

    public final void sendCategoryRequest(int category, int page) {
        // Command -14 fits a signed byte; the payload is category, then page, one byte each.
        this.sendBytes(-14, new int[]{category, page});
    }

    /**
     * Sends the same -14 packet as sendCategoryRequest.
     */
    public final void sendAction(int category, int page) {
        this.sendCategoryRequest(category, page);
    }

    /**
     * Sends the same -14 packet as sendCategoryRequest.
     */
    public final void requestList(int category, int page) {
        this.sendCategoryRequest(category, page);
    }

    public final void sendQuickPlayRequest() {
        this.sendEmpty(2);
    }

    public final void sendTrainingRequest() {
        this.sendEmpty(31);
    }

    public final void requestNews(int kind, String id) {
        // Kind as one byte, then the id as a UTF string.
        Packet packet = new Packet((byte) 58);
        try {
            packet.getOutputStream().writeByte(kind);
            packet.getOutputStream().writeUTF(id);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void requestMissions() {
        this.sendEmpty(40);
    }

    public final void sendItemRequest(int value) {
        this.sendBytes(41, new int[]{value});
    }

    public final void requestLuckyNumber(int a, int b) {
        this.sendBytes(42, new int[]{a, b});
    }

    public final void openFriendList() {
        this.sendEmpty(43);
    }

    /**
     * Four single bytes in argument order.
     */
    public final void requestLuckyGifts(int a, int b, int c, int d) {
        this.sendBytes(44, new int[]{a, b, c, d});
    }

    public final void requestClanList(int a, int b, int c) {
        this.sendBytes(49, new int[]{a, b, c});
    }

    public final void sendLogout() {
        this.sendEmpty(35);
    }

    /**
     * Old password, then new, as two UTF strings.
     */
    public final void sendPasswordChange(String oldPassword, String newPassword) {
        this.sendStrings(37, new String[]{oldPassword, newPassword});
    }

    /**
     * Three UTF strings in the order card, serial, pin.
     */
    public final void sendCard(String card, String serial, String pin) {
        this.sendStrings(38, new String[]{card, serial, pin});
    }

    // ---- social / lists ----

    public final void sendMessage(int toId, String text) {
        // Recipient id as a four-byte int, then the text as UTF.
        Packet packet = new Packet((byte) 5);
        try {
            packet.getOutputStream().writeInt(toId);
            packet.getOutputStream().writeUTF(text);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * Same command-5 packet as sendMessage.
     */
    public final void sendFriendMessage(int toId, String text) {
        this.sendMessage(toId, text);
    }

    public final void requestFriendList() {
        this.sendEmpty(29);
    }

    public final void refreshFriendList() {
        this.requestFriendList();
    }

    /**
     * Command 32 adds and command 33 removes; both carry the id as an int.
     */
    public final void addFriend(int id) {
        this.sendInt(32, id);
    }

    public final void requestAddFriend(int id) {
        this.addFriend(id);
    }

    public final void removeFriend(int id) {
        this.sendInt(33, id);
    }

    public final void searchPlayer(String name) {
        this.sendStrings(36, new String[]{name});
    }

    public final void requestUser(int id) {
        this.sendInt(34, id);
    }

    public final void requestPlayerInfo(int id) {
        this.requestUser(id);
    }

    public final void requestClanMembers(int page, int clanId) {
        // Page as one byte, then the clan id as a short; clanId is an int, so only its low 16 bits
        // are sent.
        Packet packet = new Packet((byte) 118);
        try {
            packet.getOutputStream().writeByte(page);
            packet.getOutputStream().writeShort(clanId);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * Same command-118 packet as requestClanMembers.
     */
    public final void requestGroupList(int page, int clanId) {
        this.requestClanMembers(page, clanId);
    }

    public final void sendSelect(int page) {
        this.sendBytes(56, new int[]{page});
    }

    public final void requestPage(int page) {
        this.sendSelect(page);
    }

    public final void requestClanListPage(int page) {
        this.sendBytes(116, new int[]{page});
    }

    public final void sendApplyItem(int slot, int id) {
        // Slot as one byte, followed by the item id as an int.
        Packet packet = new Packet((byte) 55);
        try {
            packet.getOutputStream().writeByte(slot);
            packet.getOutputStream().writeInt(id);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void sendQuestionAnswer(int answer, int requestId) {
        // Answer byte, then the request id as an int, under command -25.
        Packet packet = new Packet((byte) -25);
        try {
            packet.getOutputStream().writeByte(answer);
            packet.getOutputStream().writeInt(requestId);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void requestRoomNames() {
        this.sendEmpty(57);
    }

    // ---- room (board) ----

    public final void requestBoardList(int room) {
        this.sendBytes(7, new int[]{room});
    }

    public final void requestRoomList() {
        this.sendEmpty(15);
    }

    public final void joinBoard(int room, int board, String password) {
        // Room and board as single bytes, then the password as UTF.
        Packet packet = new Packet((byte) 8);
        try {
            packet.getOutputStream().writeByte(room);
            packet.getOutputStream().writeByte(board);
            packet.getOutputStream().writeUTF(password);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void joinInvitedBoard(int room, int board, String password) {
        this.joinBoard(room, board, password);
    }

    public final void sendText(String text) {
        this.sendStrings(9, new String[]{text});
    }

    public final void sendChat(String text) {
        this.sendText(text);
    }

    public final void sendReadyState(boolean ready) {
        // One byte: 1 for ready and 0 otherwise, as writeBoolean encodes it.
        Packet packet = new Packet((byte) 16);
        try {
            packet.getOutputStream().writeBoolean(ready);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void sendItemSlots(int[] slotStates) {
        // Always sends exactly eight bytes, filling missing entries with -2. For example, {3, 5}
        // sends 3, 5 and then six -2 values, and a null array sends eight -2 values.
        int[] values = new int[8];
        for (int i = 0; i < 8; ++i) {
            values[i] = (slotStates != null && i < slotStates.length) ? slotStates[i] : -2;
        }
        this.sendBytes(94, values);
    }

    /**
     * Same command-94 packet as sendItemSlots.
     */
    public final void sendItems(int[] slotStates) {
        this.sendItemSlots(slotStates);
    }

    public final void startBattle() {
        this.sendEmpty(20);
    }

    public final void leaveBoard() {
        this.sendEmpty(14);
    }

    public final void sendBet(int bet) {
        this.sendInt(19, bet);
    }

    public final void sendBoardPassword(String password) {
        this.sendStrings(18, new String[]{password});
    }

    public final void setMaxPlayers(int count) {
        this.sendBytes(23, new int[]{count});
    }

    public final void sendBoardName(String name) {
        this.sendStrings(28, new String[]{name});
    }

    public final void sendInvite(boolean list, int id) {
        // A boolean byte, then the id as an int.
        Packet packet = new Packet((byte) 78);
        try {
            packet.getOutputStream().writeBoolean(list);
            packet.getOutputStream().writeInt(id);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void sendInviteRequest(boolean list, int id) {
        this.sendInvite(list, id);
    }

    public final void kickFromBoard(int id) {
        this.sendInt(11, id);
    }

    public final void changeSide() {
        this.sendEmpty(71);
    }

    public final void sendGiftCommand(int value) {
        this.sendBytes(-17, new int[]{value});
    }

    public final void useItem(int formulaId, int action, int index) {
        // Three single bytes: formulaId, action, index.
        this.sendBytes(-18, new int[]{formulaId, action, index});
    }

    public final void buyItem(int currency, int item, int quantity) {
        this.sendBytes(72, new int[]{currency, item, quantity});
    }

    public final void sendAbilityPoints(short[] values) {
        // Always five shorts, ten bytes in all; entries past the array's end, or all five for a
        // null array, are sent as 0.
        Packet packet = new Packet((byte) 98);
        try {
            for (int i = 0; i < 5; ++i) {
                packet.getOutputStream().writeShort(values != null && i < values.length ? values[i] : 0);
            }
        } catch (Exception e) {
        }
        this.post(packet);
    }

    // ---- battle ----

    public final void sendMove(short x, short y) {
        // Commands 21 and 53 share sendPoint's layout.
        this.sendPoint(21, x, y);
    }

    public final void sendPosition(short x, short y) {
        this.sendPoint(53, x, y);
    }

    /**
     * x and y are ints here but are written as shorts, four bytes in total.
     */
    private void sendPoint(int command, int x, int y) {
        Packet packet = new Packet((byte) command);
        try {
            packet.getOutputStream().writeShort(x);
            packet.getOutputStream().writeShort(y);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    /**
     * Differs from sendShot only in the command byte: 22 instead of 84.
     */
    public final void sendShotSync(byte bullet, short x, short y, short angle, byte power, byte extra, byte count) {
        this.sendShotPacket(22, bullet, x, y, angle, power, extra, count);
    }

    public final void sendShot(byte bullet, short x, short y, short angle, byte power, byte extra, byte count) {
        this.sendShotPacket(84, bullet, x, y, angle, power, extra, count);
    }

    /**
     * A fixed ten-byte payload: bullet (1 byte); x, y and angle (2 bytes each); then power, extra
     * and count (1 byte each).
     */
    private void sendShotPacket(int command, byte bullet, short x, short y, short angle, byte power, byte extra,
            byte count) {
        Packet packet = new Packet((byte) command);
        try {
            DataOutputStream out = packet.getOutputStream();
            out.writeByte(bullet);
            out.writeShort(x);
            out.writeShort(y);
            out.writeShort(angle);
            out.writeByte(power);
            out.writeByte(extra);
            out.writeByte(count);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void sendItem(int item) {
        this.sendBytes(26, new int[]{item});
    }

    public final void endTraining(int value) {
        this.sendBytes(83, new int[]{value});
    }

    /**
     * Same command-83 packet as endTraining.
     */
    public final void sendTrainingEnd(int value) {
        this.endTraining(value);
    }

    public final void sendTrainingMapReady(int value) {
        this.sendBytes(30, new int[]{value});
    }

    public final void requestScores() {
        this.sendEmpty(39);
    }

    public final void skipTurn() {
        this.sendEmpty(24);
    }

    // ---- character select (CharacterSelectScreen) and slot panel shop ----

    public final void selectCharacter(int kind) {
        // The character kind as a single byte.
        this.sendBytes(69, new int[]{kind});
    }

    public final void buyCharacter(int slot) {
        this.sendBytes(74, new int[]{slot});
    }

    public final void sendShopAmount(int amount) {
        // The amount as a four-byte int under command 60.
        this.sendInt(60, amount);
    }

    // ---- equipment (CharacterScreen, EquipShopScreen) ----

    public final void requestEquipment() {
        this.sendEmpty(101);
    }

    public final void sendEquip(int[] dbKeys) {
        // One int per key with no count in front, so three keys give twelve bytes of payload.
        Packet packet = new Packet((byte) 102);
        try {
            for (int i = 0; i < dbKeys.length; ++i) {
                packet.getOutputStream().writeInt(dbKeys[i]);
            }
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void requestEquipShop() {
        this.sendEmpty(103);
    }

    public final void buyEquip(int currency, int index) {
        // A currency byte, then the index as a short.
        Packet packet = new Packet((byte) 104);
        try {
            packet.getOutputStream().writeByte(currency);
            packet.getOutputStream().writeShort(index);
        } catch (Exception e) {
        }
        this.post(packet);
    }

    public final void requestBag() {
        // Command -3 with an empty payload.
        this.sendEmpty(-3);
    }
}
