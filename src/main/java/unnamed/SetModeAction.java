package unnamed;

/**
 * Sends request type 1 carrying the stored value on the session of flags.
 */
final class SetModeAction implements Callback {
	private ServerMessageHandler flags;
	private final int value;

	SetModeAction(ServerMessageHandler flags, int editor) {
		this.flags = flags;
		this.value = editor;
	}

	public final void run() {
		Network.get(ServerMessageHandler.getIndex(flags)).sendRequest((byte) 1, value);
	}
}
