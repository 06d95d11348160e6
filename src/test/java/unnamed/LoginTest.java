package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.GameServer;

/**
 * Log in through the stand-in server: the address comes from the Server-List-URL setting, the key
 * exchange and the resource chain run, and the main menu shows; the account is kept for the list.
 */
public class LoginTest {
    private GameServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        server = GameServer.start(0, 0, "stubs/accounts.txt");
        phone = new Phone("Server-List-URL: http://127.0.0.1:" + server.getHttpPort() + "/\n");
        phone.waitFor("UserListScreen");
        phone.key(Phone.FIRE); // "Thêm USER"
        phone.waitFor("LoginScreen");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void typeAccount(String name, String password) throws Exception {
        phone.type(name + "##1"); // "#" twice switches to digits
        phone.key(Phone.DOWN);
        phone.type("##" + password);
        phone.key(Phone.LEFT_SOFT); // "Đăng nhập"
    }

    @Test
    public void loginShowsMainMenuAndKeepsAccount() throws Exception {
        typeAccount("player", "111111");
        phone.waitFor("TeamSelectMenu");
        Object[] sessions = (Object[]) phone.get("unnamed.UserListScreen", "sessions");
        assertEquals("player1", phone.get(sessions[0], "name"));
        String[] names = (String[]) phone.get("unnamed.UserListScreen", "userNames");
        assertEquals("player1", names[0]);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        typeAccount("player", "999");
        phone.waitFor("MessageDialog");
        Object dialog = phone.get("coreLG.GameCanvas", "messageDialog");
        assertTrue(String.valueOf(phone.get(dialog, "text")).indexOf("password") >= 0);
        assertEquals("LoginScreen", phone.get("coreLG.GameCanvas", "screen").getClass().getSimpleName());
    }
}
