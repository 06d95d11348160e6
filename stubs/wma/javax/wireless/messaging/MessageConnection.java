// Stand-in for the wireless messaging API (JSR 120, javax.wireless.messaging), which no registry serves here:
// only the members the MIDlet calls. A phone brings the real API; this is for compiling and for the tests.
package javax.wireless.messaging;

import java.io.IOException;

/** The connection Connector.open("sms://number") gives: it makes and sends messages to that number. */
public interface MessageConnection extends javax.microedition.io.Connection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
