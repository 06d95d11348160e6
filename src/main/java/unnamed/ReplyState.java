package unnamed;

/**
 * Flag set while the client waits for the reply to the clan details request of the main menu.
 */
public final class ReplyState {
    public static boolean awaiting;
}
