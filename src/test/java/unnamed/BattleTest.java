package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The battle through the stand-in server on the emulator's touch phone (a key 4/6 press is one step, a tap
 * aims, key 5 held charges): player1 (slot 0, A) owns a board, player2 (slot 1, B) sits on it, ready. Training.
 */
public class BattleTest extends Phone.OnServer {

    @Before
    public void logIn() throws Exception {
        phone.login("player1", "111111");
    }

    @Test
    public void battleFromOwnersStartToResult() throws Exception {
        seatBoth();
        Object a = ((Object[]) phone.get("unnamed.UserListScreen", "ownPlayers"))[0];
        int exp = num(a, "exp");
        int xu = num(a, "xu");
        phone.key(Phone.RIGHT_SOFT); // A starts
        waitTurn(0);
        assertEquals(185, num(unit(1, 1), "posX")); // both see both units
        for (int i = 0; i < 5; i++) {
            phone.key(Phone.RIGHT);
        }
        Thread.sleep(1000);
        assertTrue(num(unit(0, 0), "posX") > 80);
        assertEquals(num(unit(0, 0), "posX"), num(unit(1, 0), "posX")); // B saw A walk
        for (int round = 0; !over(0); round++) {
            assertTrue("B still up after " + round + " shots", round < 4);
            int dx = num(unit(0, 1), "posX") - num(unit(0, 0), "posX");
            aim(unit(0, 0), 60, -22); // 20 degrees up, then the power that reaches B
            fire(unit(0, 0), (int) Math.round(2 * Math.sqrt(0.3 * dx / Math.sin(Math.toRadians(2 * num(unit(0, 0), "angle"))))));
            int hp = num(unit(0, 1), "hp");
            Thread.sleep(300);
            assertEquals(hp, num(unit(1, 1), "hp")); // the hit (51) is held while the shell flies
            waitTurn(over(0) ? 0 : 1); // then B's turn
            assertTrue(num(unit(0, 1), "hp") < hp); // the hit lowers B's HP on both screens
            assertEquals(num(unit(0, 1), "hp"), num(unit(1, 1), "hp"));
            assertTrue(holes(0) > 0); // a crater where the shell landed, the same on both screens
            assertEquals(holes(0), holes(1));
            if (!over(0)) { // B waits (battle menu, second row, confirmed); A's turn again
                phone.showAccount(1);
                phone.key(Phone.LEFT_SOFT);
                phone.key(Phone.DOWN);
                phone.key(Phone.FIRE);
                phone.key(Phone.FIRE);
                waitTurn(0);
                phone.showAccount(0);
            }
        }
        assertEquals(0, num(unit(0, 1), "hp"));
        assertTrue(num(a, "exp") > exp);
        assertEquals(xu + 100, num(a, "xu")); // won: 100 xu (no bet)
        phone.key(Phone.FIRE); // on the result, 5 takes A back to the board
        phone.waitFor("RoomScreen");
        phone.showAccount(1);
        assertTrue(over(1));
        phone.key(Phone.FIRE);
        phone.waitFor("RoomScreen");
    }

    @Test
    public void trainingShootAndLeave() throws Exception {
        battleMenu(5); // training
        for (long end = System.currentTimeMillis() + 10000; num(battle(0), "stage") != -1 && System.currentTimeMillis() < end;) {
            Thread.sleep(50); // until the unit has landed and the tutorial's first prompt is up
        }
        phone.key(Phone.FIRE);
        aim(unit(0, 0), 60, -40);
        assertEquals(34, num(unit(0, 0), "angle")); // aimed at the tapped point
        assertEquals(4, GameUtils.sqrt(16)); // the wind's strength (setWind) is the integer square root
        assertEquals(1, GameUtils.sqrt(1));
        fire(unit(0, 0), 14);
        waitTurn(0);
        phone.key(Phone.LEFT_SOFT); // the battle menu; its last row leaves
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.waitFor("TeamSelectMenu");
    }

    @Test
    public void itemRageSpecialAndChatInBattle() throws Exception {
        seatBoth();
        phone.key(Phone.RIGHT_SOFT); // A starts and hits B
        waitTurn(0);
        aim(unit(0, 0), 60, -22);
        fire(unit(0, 0), 14);
        waitTurn(1);
        phone.showAccount(1);
        assertTrue(flag(unit(1, 1), "gaugeFull")); // B's rage (113) is full
        final int hp = num(unit(1, 1), "hp");
        phone.key(Phone.LEFT_SOFT); // battle menu, items, the first one: a heal (26, then 51 for both)
        phone.key(Phone.FIRE);
        phone.key(Phone.FIRE);
        phone.waitUntil("B healed on A's screen", String.valueOf(hp + 30), () -> phone.get(unit(0, 1), "hp"));
        assertEquals(hp + 30, num(unit(1, 1), "hp"));
        phone.key(Phone.LEFT_SOFT); // the special move (item 100), offered while the rage is full
        phone.pick((String) phone.call("unnamed.Strings", "menuSpecialShot"));
        phone.waitUntil("A sees B's special move", "100", () -> phone.get(unit(0, 1), "itemId"));
        phone.tap(75, 25); // the chat icon: B types a line, A reads it in the ticker
        phone.fill(phone.get(phone.get("coreLG.GameCanvas", "inputDialog"), "textField"), "gg");
        phone.key(Phone.LEFT_SOFT);
        phone.waitUntil("A reads B's chat", "[player2: gg]", () -> phone.get(battle(0), "messageQueue"));
        phone.key(Phone.LEFT_SOFT); // the help row, and back to the battle
        phone.pick((String) phone.call("unnamed.Strings", "menuHelp"));
        phone.waitFor("HelpScreen");
        phone.key(Phone.RIGHT_SOFT);
        phone.waitFor("BattleScreen");
        phone.key(Phone.LEFT_SOFT); // the leave row, confirmed: B leaves for the main menu (quick play), A won
        phone.pick((String) phone.call("unnamed.Strings", "leaveBattleLabel"));
        phone.key(Phone.FIRE);
        phone.waitFor("TeamSelectMenu");
        phone.waitUntil("A won", "true", () -> over(0));
    }

    @Test
    public void fallOutOfTheMap() throws Exception {
        seatBoth();
        phone.key(Phone.RIGHT_SOFT);
        waitTurn(0);
        for (int i = 0; i < 61; i++) { // 61 steps a turn toward the left edge; "stand here" keeps the spot
            phone.key(Phone.LEFT);
        }
        phone.key(Phone.LEFT_SOFT);
        phone.pick((String) phone.call("unnamed.Strings", "menuStandHere"));
        for (int seat = 0; seat < 2; seat++) { // both pass
            phone.showAccount(seat);
            waitTurn(seat);
            phone.key(Phone.LEFT_SOFT);
            phone.pick((String) phone.call("unnamed.Strings", "menuSkipTurn"));
            phone.key(Phone.FIRE);
        }
        phone.showAccount(0);
        waitTurn(0);
        for (int i = 0; i < 25; i++) { // over the edge: A falls out (53), out on both screens, B won
            phone.key(Phone.LEFT);
        }
        phone.waitUntil("A out on B's screen", "0", () -> phone.get(unit(1, 0), "hp"));
        assertEquals(0, num(unit(0, 0), "hp"));
        phone.waitUntil("the result on A's screen", "true", () -> over(0));
    }

    @Test
    public void bossBoard() throws Exception {
        for (int k = 0; k < 3; k++) { // Battle, rooms, all rooms
            phone.menuStill();
            phone.key(Phone.FIRE);
        }
        phone.waitFor("LobbyScreen");
        for (int i = 0; i < 5; i++) { // the sixth room, its first board: the boss board
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.FIRE);
        phone.waitFor("BoardListScreen");
        phone.key(Phone.LEFT_SOFT);
        phone.waitFor("RoomScreen");
        phone.key(Phone.RIGHT_SOFT); // alone against the boss (89)
        waitTurn(0);
        assertEquals("BossActor", unit(0, 1).getClass().getSimpleName()); // the boss
        for (int round = 0; num(unit(0, 1), "hp") > 0; round++) { // the end (50) may come a moment after the hit
            assertTrue("the boss still up after " + round + " shots", round < 4);
            int dx = num(unit(0, 1), "posX") - num(unit(0, 0), "posX");
            int hp = num(unit(0, 1), "hp");
            aim(unit(0, 0), 60, -22);
            fire(unit(0, 0), (int) Math.round(2 * Math.sqrt(0.3 * dx / Math.sin(Math.toRadians(2 * num(unit(0, 0), "angle"))))));
            waitTurn(0);
            assertTrue(num(unit(0, 1), "hp") < hp); // 51 hurts the boss
        }
        phone.waitUntil("its death ends the battle (50)", "true", () -> over(0));
    }

    /** Main menu: Battle, then the given row of its list (1 quick play: to a board, 5 training). */
    private void battleMenu(int row) throws Exception {
        for (int k = -1; k <= row; k++) {
            phone.menuStill();
            phone.key(k == -1 || k == row ? Phone.FIRE : Phone.DOWN);
        }
        phone.waitFor(row == 1 ? "RoomScreen" : "MessageDialog");
    }

    /** A takes a board by quick play (owner), B (a second account, "Thêm USER") sits on it ready; A shown. */
    private void seatBoth() throws Exception {
        battleMenu(1);
        phone.key('*');
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.login("player2", "222222");
        battleMenu(1);
        phone.key(Phone.RIGHT_SOFT);
        phone.showAccount(0);
    }

    private int current() throws Exception {
        return ((Integer) phone.get("unnamed.UserListScreen", "currentIndex")).intValue();
    }

    private Object battle(int slot) throws Exception {
        return ((Object[]) phone.get("unnamed.UserListScreen", "battleScreens"))[slot];
    }

    private Object unit(int slot, int i) throws Exception {
        return ((Object[]) phone.get(phone.get(battle(slot), "squad"), "units"))[i];
    }

    private int num(Object o, String field) throws Exception {
        return ((Number) phone.get(o, field)).intValue();
    }

    private boolean flag(Object o, String field) throws Exception {
        return ((Boolean) phone.get(o, field)).booleanValue();
    }

    private boolean over(int slot) throws Exception {
        return !"".equals(phone.get(battle(slot), "statusText")); // the result banner is up
    }

    /** Pixels of the map pieces (all opaque when loaded) that craters have cut out. */
    private int holes(int slot) throws Exception {
        Vector pieces = (Vector) phone.get(phone.get(battle(slot), "world"), "objects");
        int n = 0;
        for (int i = 0; i < pieces.size(); i++) {
            int[] pixels = (int[]) phone.get(pieces.elementAt(i), "pixels");
            for (int k = 0; k < pixels.length; k++) {
                n += pixels[k] >>> 24 == 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** Waits until unit i has the turn on the shown slot (or the result is up), nothing held, no dialog. */
    private void waitTurn(int i) throws Exception {
        Object b = battle(current());
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && (phone.get(b, "squad") == null || phone.get(b, "shots") == null
                || !(over(current()) || num(phone.get(b, "squad"), "currentIndex") == i && !"MessageDialog".equals(phone.shown())
                && !((boolean[]) phone.get("unnamed.ServerMessageHandler", "busy"))[current()]
                && num(phone.get(b, "shots"), "flightCount") == 0));) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
    }

    /** Once the view stands still, taps the point (dx, dy) from the unit's feet: the unit aims at it. */
    private void aim(Object unit, int dx, int dy) throws Exception {
        Object camera = phone.get(battle(current()), "camera");
        for (int x = -1, y = -1; x != num(camera, "offsetX") || y != num(camera, "offsetY"); Thread.sleep(300)) {
            x = num(camera, "offsetX");
            y = num(camera, "offsetY");
        }
        phone.tap(num(unit, "posX") - num(camera, "offsetX") + dx, num(unit, "posY") - num(camera, "offsetY") + dy);
    }

    /** Holds 5 while the power bar fills up to power, as a player watching it would; the shell flies. */
    private void fire(Object unit, int power) throws Exception {
        phone.press(Phone.FIRE);
        while (num(unit, "holdTime") < power) {
            Thread.sleep(5);
        }
        phone.release(Phone.FIRE);
        Object shots = phone.get(battle(current()), "shots");
        for (long end = System.currentTimeMillis() + 5000; !flag(shots, "active") && System.currentTimeMillis() < end;) {
            Thread.sleep(10);
        }
        assertTrue("the shell flies", flag(shots, "active"));
    }
}
