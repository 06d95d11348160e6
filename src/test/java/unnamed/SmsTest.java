package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import stubs.Offers;

/**
 * SMS top-up offers of the stand-in server (replies 121, 48 and 63): the program sends the offer's text as an SMS
 * through the wireless messaging API; the phone's SMS stand-in answers unpaid, so each ends in the failure notice.
 */
public class SmsTest extends Phone.OnServer {

    @Before
    public void logIn() throws Exception {
        org.microemu.cldc.sms.Connection.paid = false;
        phone.login("player1", "111111");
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
        expect(Strings.smsMessageFailed());
        assertSmsTried();
        Offers.sms(server, "player1", 48); // sent at once
        expect(Strings.smsMessageFailed());
        assertSmsTried();
        Offers.sms(server, "player1", 63); // asks first
        expect("Top up: send the SMS \"NAP player1\" to 8177?");
        expect(Strings.smsFailed());
        assertSmsTried();
    }
}
