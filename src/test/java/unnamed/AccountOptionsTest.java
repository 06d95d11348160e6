package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Offers;

/**
 * The main menu's account jobs against the stand-in server (stubs/server.txt): password change, top-up card and
 * gift code, the help link, the server's question, the options confirm, the extra entry and the server list.
 */
public class AccountOptionsTest extends Phone.OnServer {

    /** Waits for the main menu to stand still; returns it. */
    private Object menu() throws Exception {
        phone.waitFor("TeamSelectMenu");
        return phone.menuStill();
    }

    private void back() throws Exception {
        menu();
        phone.key(Phone.RIGHT_SOFT);
        menu();
    }

    /** Moves to the row of the main menu and selects it. */
    private void choose(int row) throws Exception {
        Object menu = menu();
        for (int i = 0; i < 8 && ((Integer) phone.get(menu, "selectedIndex")).intValue() != row; i++) {
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.LEFT_SOFT);
    }

    /** Types text into the input dialog shown, then OK; digits go in the field's digit mode. */
    private void enter(String text) throws Exception {
        phone.waitFor("InputDialog");
        Object field = phone.get(phone.get("coreLG.GameCanvas", "inputDialog"), "textField");
        while (text.charAt(0) <= '9' && !Boolean.TRUE.equals(phone.get(field, "numeric"))
                && ((Integer) phone.get(field, "mode")).intValue() != 2) {
            phone.key('#');
        }
        phone.type(text);
        phone.key(Phone.LEFT_SOFT);
    }

    /** Waits for a message and returns its text. */
    private String message() throws Exception {
        phone.waitFor("MessageDialog");
        return String.valueOf(phone.get(phone.get("coreLG.GameCanvas", "messageDialog"), "text"));
    }

    private void waitForMessage(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(message()); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, message());
    }

    private void waitForBanner(String text) throws Exception {
        Object banner = phone.get("coreLG.GameCanvas", "banner");
        for (int i = 0; i < 100 && String.valueOf(phone.get(banner, "messages")).indexOf(text) < 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(phone.get(banner, "messages")).indexOf(text) >= 0);
    }

    @Test
    public void passwordChangeThenOptionsLogOutAndNewPasswordLogsIn() throws Exception {
        phone.login("player1", "111111");
        choose(5); // account menu
        choose(6); // change password: old, new, repeat
        enter("111111");
        enter("secret");
        enter("secreT");
        assertEquals(Strings.warnMismatch(), message());
        phone.key(Phone.LEFT_SOFT);
        choose(6);
        enter("111111");
        enter("secret");
        enter("secret");
        waitForMessage("Password changed.");
        phone.key(Phone.LEFT_SOFT);
        back(); // up to the main list, whose right soft key is "Options"
        phone.key(Phone.RIGHT_SOFT);
        assertEquals(Strings.promptLogout(), message());
        phone.key(Phone.LEFT_SOFT); // confirm: request 35, the stand-in logs out
        waitForMessage(Strings.sessionResetText());
        phone.key(Phone.LEFT_SOFT);
        phone.waitFor("LoginScreen");
        phone.key(Phone.DOWN);
        for (int i = 0; i < 6; i++) {
            phone.key(-8); // clear the old password
        }
        phone.type("secret");
        phone.key(Phone.LEFT_SOFT);
        phone.waitFor("TeamSelectMenu");
        assertEquals("player1", phone.get(((Object[]) phone.get("unnamed.UserListScreen", "ownPlayers"))[0], "name"));
    }

    @Test
    public void cardAndGiftCodeAreRefusedByTheServer() throws Exception {
        phone.login("player1", "111111");
        choose(6); // top-up
        phone.waitFor("TopUpScreen");
        phone.key(Phone.LEFT_SOFT); // Viettel card
        enter("12345678");
        enter("87654321");
        assertEquals(Strings.requestSent(), message());
        waitForBanner("The card VIETTEL 12345678 is not accepted");
        phone.key(Phone.LEFT_SOFT);
        phone.key(Phone.UP); // gift code
        phone.key(Phone.LEFT_SOFT);
        enter("2024777");
        assertEquals(Strings.requestSent(), message());
        waitForBanner("The gift code 2024777 is not accepted");
    }

    @Test
    public void helpLinkOpensUrlFromLogin() throws Exception {
        phone.login("player1", "111111");
        choose(2);
        assertEquals(Strings.promptOpenLink(), message());
        phone.key(Phone.RIGHT_SOFT); // cancelled: the main menu shows again
        phone.waitUntil("menu shown", "false", () -> phone.get(menu(), "busy"));
        choose(2);
        phone.key(Phone.LEFT_SOFT);
        Thread.sleep(500);
        assertEquals("http://help.stand-in.invalid/", phone.get("unnamed.TeamSelectMenu", "helpUrl"));
        assertTrue(String.valueOf(Phone.emulatorMessages()).indexOf("URL: http://help.stand-in.invalid/") >= 0);
    }

    @Test
    public void serverQuestionSendsAnswer() throws Exception {
        phone.login("player1", "111111");
        Offers.ask(server, "player1", "Join the event?");
        assertEquals("Join the event?", message());
        phone.key(Phone.LEFT_SOFT);
        waitForMessage("Answer 1 taken: Join the event?");
        Offers.dialog(server, "player1", 2, "http://event.stand-in.invalid/?u=@username", "Event"); // OK opens it
        phone.waitUntil("server dialog", "Event", () -> phone.message());
        phone.key(Phone.LEFT_SOFT);
        assertTrue(String.valueOf(Phone.emulatorMessages()).indexOf("URL: http://event.stand-in.invalid/?u=player1") >= 0);
    }

    @Test
    public void seedDataAddsExtraEntryAndServerList() throws Exception {
        phone.login("player3", "333333");
        assertEquals("Stand-in 2", ((String[]) phone.get("unnamed.ServerList", "names"))[1]);
        choose(2); // the extra entry in place of the help link
        phone.waitFor("ServerAccountScreen");
        Object task = phone.get("unnamed.ServerAccountScreen", "instance");
        assertTrue(String.valueOf(java.util.Arrays.asList((Object[]) phone.get(task, "lines"))).indexOf("ev3pass") >= 0);
    }
}
