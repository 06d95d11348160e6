package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Log in through the stand-in server: the address comes from the Server-List-URL setting, the key
 * exchange and the resource chain run, and the main menu shows; the account is kept for the list.
 */
public class LoginTest extends Phone.OnServer {

    @Test
    public void loginShowsMainMenuAndKeepsAccount() throws Exception {
        phone.login("player1", "111111");
        Object[] sessions = (Object[]) phone.get("unnamed.UserListScreen", "ownPlayers");
        assertEquals("player1", phone.get(sessions[0], "name"));
        String[] names = (String[]) phone.get("unnamed.UserListScreen", "userNames");
        assertEquals("player1", names[0]);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        phone.submitLogin("player1", "999");
        phone.waitFor("MessageDialog");
        Object dialog = phone.get("coreLG.GameCanvas", "messageDialog");
        assertTrue(String.valueOf(phone.get(dialog, "text")).indexOf("password") >= 0);
        assertEquals("LoginScreen", phone.get("coreLG.GameCanvas", "screen").getClass().getSimpleName());
    }
}
