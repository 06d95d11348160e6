// Stand-in for the wireless messaging API (JSR 120, javax.wireless.messaging), which no registry serves here:
// only the members the MIDlet calls. A phone brings the real API; this is for compiling and for the tests.
package javax.wireless.messaging;

/** A message whose payload is text. */
public interface TextMessage extends Message {
    void setPayloadText(String data);
}
