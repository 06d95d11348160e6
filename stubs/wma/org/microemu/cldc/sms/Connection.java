// Stand-in for a phone's SMS service, for the tests only: MicroEmulator looks the "sms" protocol of
// Connector.open up as this class. It answers every send as unpaid (an IOException); only test code may set paid.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * The "sms://number" connection. Each send is recorded (lastAddress, lastText) and then refused as unpaid unless
 * a test has set {@link #paid}.
 */
public final class Connection implements ClosedConnection, MessageConnection {
    /** Set only by test code: the sends then pass. */
    public static boolean paid;
    /** The number and text of the last send tried. */
    public static String lastAddress, lastText;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = name.substring("sms://".length());
        return c;
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException(type);
        }
        return new Text();
    }

    public void send(Message msg) throws IOException {
        lastAddress = address;
        lastText = ((Text) msg).text;
        if (!paid) {
            throw new IOException("SMS not sent: the service is not paid");
        }
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
