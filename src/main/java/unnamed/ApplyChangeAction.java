package unnamed;

/**
 * Stores the state and slot text locally, then sends the update.
 */
final class ApplyChangeAction implements Callback {
	private ServerMessageHandler handler;
	private final byte state;
	private final byte slot;
	private final String text;

	ApplyChangeAction(ServerMessageHandler handler, byte state, byte slot, String text) {
		this.handler = handler;
		this.state = state;
		this.slot = slot;
		this.text = text;
	}

	public final void run() {
		UserListScreen.lobbyScreens[ServerMessageHandler.getIndex(handler)].selectedIndex = state;
		UserListScreen.listScreens2[ServerMessageHandler.getIndex(handler)].setTitle(slot, text);
		// The request carries an empty string; the text is kept only locally.
		Network.get(ServerMessageHandler.getIndex(handler)).sendUpdate(state, slot, "");
	}
}
