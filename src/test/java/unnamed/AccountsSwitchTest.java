package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.GameServer;

/**
 * The account list after a login through the stand-in server: the stored account fills the form
 * after a restart, two logged-in slots are switched (and one deleted), and a server that closes
 * the socket or does not listen ends in the code's messages.
 */
public class AccountsSwitchTest {
    private GameServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        Phone.keepRecordStores();
        server = GameServer.start(0, 0, "stubs/accounts.txt");
        phone = Phone.startLoggedOut(server);
        phone.login("player1", "111111");
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object form(String field) throws Exception {
        return phone.call(phone.get(phone.get("coreLG.GameCanvas", "loginScreen"), field), "getText");
    }

    @Test
    public void storedAccountFillsTheFormAfterRestart() throws Exception {
        phone.exit();
        phone = new Phone(Phone.serverLine(server));
        phone.waitFor("UserListScreen");
        assertEquals("player1", ((String[]) phone.get("unnamed.UserListScreen", "userNames"))[0]);
        phone.key(Phone.FIRE); // the stored account's row
        phone.waitFor("LoginScreen");
        assertEquals("player1", form("nameField"));
        assertEquals("111111", form("passwordField"));
        phone.key(Phone.LEFT_SOFT); // logs in with it, the game data now read from the record stores
        phone.waitFor("TeamSelectMenu");
    }

    @Test
    public void switchesBetweenTwoLoggedInSlotsAndDeletesOne() throws Exception {
        phone.key('*'); // the account list: player1, "Thêm USER"
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.waitFor("LoginScreen");
        assertEquals("", form("nameField"));
        phone.login("player2", "222222");
        Object[] menus = (Object[]) phone.get("unnamed.UserListScreen", "teamSelectMenus");
        assertSame(menus[1], phone.get("coreLG.GameCanvas", "screen"));

        phone.key('*');
        phone.key(Phone.UP); // from player2's row to player1's
        phone.key(Phone.FIRE);
        assertSame(menus[0], phone.get("coreLG.GameCanvas", "screen"));
        assertEquals(Integer.valueOf(0), phone.get("unnamed.UserListScreen", "currentIndex"));
        Object[] sessions = (Object[]) phone.get("unnamed.UserListScreen", "ownPlayers");
        assertEquals("player1", phone.get(sessions[0], "name"));
        assertEquals("player2", phone.get(sessions[1], "name"));

        phone.key('*');
        phone.key(Phone.DOWN);
        phone.key(Phone.LEFT_SOFT); // "Xóa" on player2
        assertNull(((String[]) phone.get("unnamed.UserListScreen", "userNames"))[1]);
        Object link = ((Object[]) phone.get("unnamed.ServerConnection", "connections"))[1];
        assertFalse(((Boolean) phone.get(link, "connected")).booleanValue());
        assertSame(menus[0], phone.get("coreLG.GameCanvas", "screen"));
        phone.exit(); // the deleted account stays deleted after a restart
        phone = new Phone(Phone.serverLine(server));
        phone.waitFor("UserListScreen");
        assertNull(((String[]) phone.get("unnamed.UserListScreen", "userNames"))[1]);
        assertEquals("player1", ((String[]) phone.get("unnamed.UserListScreen", "userNames"))[0]);
    }

    @Test
    public void serverCloseAndConnectionFailureShowTheirMessages() throws Exception {
        server.stop(); // closes the socket, and nothing listens any more
        waitForMessage("sessionResetText");
        assertEquals("player1", form("nameField")); // the form is back, filled with the stored account
        phone.key(Phone.FIRE); // OK
        phone.waitFor("LoginScreen");
        phone.key(Phone.LEFT_SOFT); // logs in again to the stored address
        waitForMessage("connectingText"); // the code's text for a failed connection, now with an OK key
    }

    /** Waits for the message dialog (not the loading one) with the text of the Strings method. */
    private void waitForMessage(String text) throws Exception {
        Object dialog = phone.get("coreLG.GameCanvas", "messageDialog");
        String expected = (String) phone.call("unnamed.Strings", text);
        long end = System.currentTimeMillis() + 10000;
        while ((phone.get("coreLG.GameCanvas", "currentDialog") != dialog || !expected.equals(phone.get(dialog, "text")))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertSame(dialog, phone.get("coreLG.GameCanvas", "currentDialog"));
        assertEquals(expected, phone.get(dialog, "text"));
    }
}
