package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Rooms with two accounts logged in at once in one program: A = player1 on slot 0, B = player2 on slot 1;
 * '*' opens the account list to show the other one. A opens the 1v1 rooms, picks the first board and owns it;
 * B joins the same board.
 */
public class RoomsTest extends Phone.OnServer {

    @Before
    public void bothOnTheFirstBoard() throws Exception {
        phone.login("player1", "111111");
        phone.menuStill();
        phone.key('*'); // the account list, then "Thêm USER" again
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.login("player2", "222222");
        phone.menuStill();
        show(0);
        joinFirstBoard();
        assertEquals(new Integer(1001), phone.get(room(0), "hostId")); // A owns the board
        show(1);
        joinFirstBoard();
        phone.waitUntil("A sees B", "player1 player2 ", () -> seats(0));
    }

    @Test
    public void joiningShowsBothSeatsAndLeavingReturnsToTheBoardList() throws Exception {
        assertEquals("player1 player2 ", seats(1));
        phone.key(Phone.LEFT_SOFT); // B: the room's shop (picked by touch) and back first
        phone.tapPick("Cửa hàng");
        phone.waitFor("ShopScreen");
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("RoomScreen");
        phone.key(Phone.LEFT_SOFT); // B: Menu
        phone.pick("Rời phòng");
        phone.waitFor("BoardListScreen");
        phone.waitUntil("B's seat freed on A", "player1 ", () -> seats(0));
    }

    @Test
    public void ownerSetsBetPasswordSizeAndKicks() throws Exception {
        phone.key(Phone.RIGHT_SOFT); // B ready: the bet clears it on both sides, so the kick below is taken
        phone.waitUntil("B ready on A", "true", () -> phone.get(((Vector) phone.get(room(0), "players")).elementAt(1), "selected"));
        show(0);
        ownerMenu("Đặt cược");
        phone.type("100");
        phone.key(Phone.LEFT_SOFT);
        phone.waitUntil("bet on B", "100", () -> phone.get(room(1), "bet"));
        ownerMenu("Đặt mật khẩu");
        enterDigits("12");
        phone.waitUntil("B told of the password", "player1 set the board password: 12", () -> phone.message());
        phone.key(Phone.FIRE);
        ownerMenu("Số người");
        phone.pick("2 vs 2");
        phone.waitUntil("B told of the size", "Board size: 2 vs 2.", () -> phone.message());
        phone.key(Phone.FIRE);

        phone.key(Phone.LEFT_SOFT); // Menu
        phone.pick("Kick..");
        phone.pick("player2");
        phone.waitUntil("B's message", "You were removed from the board.", () -> phone.message());
        phone.key(Phone.FIRE); // B's OK: back to B's board list
        phone.waitUntil("B at the board list", "BoardListScreen", () -> form(1));
        assertEquals("player1 ", seats(0));

        show(1);
        phone.key(Phone.FIRE); // refresh the board list: the board is locked and 2 vs 2
        phone.waitUntil("locked 2v2 board", "true 1/4", () -> board(1));
        phone.key(Phone.LEFT_SOFT); // the password is asked for
        enterDigits("13");
        phone.waitUntil("wrong password refused", "Wrong board password.", () -> phone.message());
        phone.key(Phone.FIRE);
        assertEquals("BoardListScreen", form(1));
        phone.key(Phone.LEFT_SOFT);
        enterDigits("12");
        phone.waitFor("RoomScreen");
        phone.waitUntil("B back in", "player1 player2 ", () -> seats(1));
        assertEquals(new Integer(100), phone.get(room(1), "bet"));
    }

    @Test
    public void chatFromBShowsAsBubbleOnAAndReadyIsSeen() throws Exception {
        phone.type("hi");
        phone.key(Phone.FIRE); // "Chat"
        // one bubble is B's own, the other is made by A's room on reply 9
        phone.waitUntil("two bubbles", "2", () -> bubbles("hi"));
        phone.key(Phone.RIGHT_SOFT); // "Sẵn sàng"
        phone.waitUntil("B ready on A", "true", () -> phone.get(((Vector) phone.get(room(0), "players")).elementAt(1), "selected"));
    }

    /** Types into the input dialog and presses OK. */
    private void enterDigits(String text) throws Exception {
        phone.waitFor("InputDialog");
        phone.fill(phone.get(phone.get("coreLG.GameCanvas", "inputDialog"), "textField"), text);
        phone.key(Phone.LEFT_SOFT);
    }

    /** Shows the account of the slot (the rows of the account list are the slots here). */
    private void show(int slot) throws Exception {
        phone.showAccount(slot);
        phone.waitUntil("slot shown", String.valueOf(slot), () -> phone.get("unnamed.UserListScreen", "currentIndex"));
    }

    /** Main menu: Battle, Choose room, "1 VS 1"; the room list; the board list; the first board. */
    private void joinFirstBoard() throws Exception {
        int[] keys = {Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.FIRE};
        for (int i = 0; i < keys.length; i++) {
            phone.menuStill();
            phone.key(keys[i]);
        }
        phone.waitFor("LobbyScreen");
        phone.key(Phone.FIRE);
        phone.waitFor("BoardListScreen");
        phone.key(Phone.LEFT_SOFT); // "Chọn"
        phone.waitFor("RoomScreen");
    }

    /** The owner's Menu, "Cài đặt" (board settings), then the entry. */
    private void ownerMenu(String entry) throws Exception {
        phone.key(Phone.LEFT_SOFT);
        phone.pick("Cài đặt");
        phone.pick(entry);
    }

    private Object room(int slot) throws Exception {
        return phone.ofSlot("roomScreens", slot);
    }

    private String form(int slot) throws Exception {
        return phone.ofSlot("shownScreens", slot).getClass().getSimpleName();
    }

    /** The names of the seats the room of the slot draws (index -1 = empty seat). */
    private String seats(int slot) throws Exception {
        Vector players = (Vector) phone.get(room(slot), "players");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < players.size(); i++) {
            if (((Integer) phone.get(players.elementAt(i), "id")).intValue() != -1) {
                b.append(phone.get(players.elementAt(i), "name")).append(' ');
            }
        }
        return b.toString();
    }

    /** The first board of the slot's board list: locked, players/seats. */
    private String board(int slot) throws Exception {
        Object board = ((Vector) phone.get(phone.ofSlot("boardListScreens", slot), "items")).elementAt(0);
        return phone.get(board, "locked") + " " + phone.get(board, "count") + "/" + phone.get(board, "maxCount");
    }

    /** The speech bubbles over the seats (overlays of the canvas) with the text. */
    private int bubbles(String text) throws Exception {
        Vector overlays = (Vector) phone.get("coreLG.GameCanvas", "overlays");
        int n = 0;
        for (int i = 0; i < overlays.size(); i++) {
            Object o = overlays.elementAt(i);
            n += o.getClass().getSimpleName().equals("Bubble") && text.equals(((String[]) phone.get(o, "lines"))[0]) ? 1 : 0;
        }
        return n;
    }
}
