package unnamed;

/**
 * Sends request type 1 carrying the stored value on the session of handler.
 */
final class SetModeAction implements Callback {
	private ServerMessageHandler handler;
	private final int value;

	SetModeAction(ServerMessageHandler handler, int editor) {
		this.handler = handler;
		this.value = editor;
	}

	public final void run() {
		Network.get(ServerMessageHandler.getIndex(handler)).sendQuestionAnswer((byte) 1, value);
	}
}
