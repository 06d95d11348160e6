package unnamed;

/**
 * Flag set while the client waits for the reply to a card (clan) selection request.
 */
public final class ReplyState {
    public static boolean awaiting;
}
