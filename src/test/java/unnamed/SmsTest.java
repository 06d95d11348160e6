package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.GameServer;
import stubs.Offers;

/**
 * SMS top-up offers of the stand-in server (replies 121, 48 and 63): the program sends the offer's text as an SMS
 * through the wireless messaging API; the phone's SMS stand-in answers unpaid, so each ends in the failure notice.
 */
public class SmsTest {
    private GameServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        org.microemu.cldc.sms.Connection.paid = false;
        server = GameServer.start(0, 0, "stubs/accounts.txt");
        phone = new Phone("Server-List-URL: http://127.0.0.1:" + server.getHttpPort() + "/\n");
        phone.waitFor("UserListScreen");
        phone.key(Phone.FIRE); // "Thêm USER"
        phone.waitFor("LoginScreen");
        phone.type("player##1");
        phone.key(Phone.DOWN);
        phone.type("##111111");
        phone.key(Phone.LEFT_SOFT);
        phone.waitFor("TeamSelectMenu");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Waits for the message and closes it with OK. */
    private void expect(String text) throws Exception {
        Object dialog = phone.get("coreLG.GameCanvas", "messageDialog");
        for (int i = 0; i < 100 && !text.equals(phone.get(dialog, "text")); i++) {
            Thread.sleep(50);
        }
        phone.waitFor("MessageDialog");
        assertEquals(text, phone.get(dialog, "text"));
        phone.key(Phone.LEFT_SOFT);
    }

    private void assertSmsTried() {
        assertEquals("8177", org.microemu.cldc.sms.Connection.lastAddress);
        assertEquals("NAP player1", org.microemu.cldc.sms.Connection.lastText);
        org.microemu.cldc.sms.Connection.lastText = null;
    }

    @Test
    public void smsOffersEndInFailureNotice() throws Exception {
        Offers.sms(server, "player1", 121); // sent at once
        expect(Strings.secondText());
        assertSmsTried();
        Offers.sms(server, "player1", 48); // sent at once
        expect(Strings.secondText());
        assertSmsTried();
        Offers.sms(server, "player1", 63); // asks first
        expect("Top up: send the SMS \"NAP player1\" to 8177?");
        expect(Strings.smsFailed());
        assertSmsTried();
    }
}
