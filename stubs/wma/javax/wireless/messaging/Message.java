// Stand-in for the wireless messaging API (JSR 120, javax.wireless.messaging), which no registry serves here:
// only the members the MIDlet calls. A phone brings the real API; this is for compiling and for the tests.
package javax.wireless.messaging;

/** A message of a MessageConnection. */
public interface Message {
}
