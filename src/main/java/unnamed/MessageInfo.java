package unnamed;

/**
 * One inbox entry: a private message (reply 5) or a system message (reply 123).
 */
public final class MessageInfo {
    public int senderId;
    public String senderName;
    public String text;
    public boolean replied;
}
