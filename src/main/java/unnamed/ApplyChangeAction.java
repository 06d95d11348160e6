package unnamed;

/**
 * Stores the state and slot text locally, then sends the update.
 */
final class ApplyChangeAction implements Callback {
	private ServerMessageHandler flags;
	private final byte state;
	private final byte slot;
	private final String text;

	ApplyChangeAction(ServerMessageHandler flags, byte state, byte slot, String text) {
		this.flags = flags;
		this.state = state;
		this.slot = slot;
		this.text = text;
	}

	public final void run() {
		UserListScreen.lobbyScreens[ServerMessageHandler.getIndex(flags)].selectedIndex = state;
		UserListScreen.listScreens2[ServerMessageHandler.getIndex(flags)].setTitle(slot, text);
		// The request carries an empty string; the text is kept only locally.
		Network.get(ServerMessageHandler.getIndex(flags)).sendUpdate(state, slot, "");
	}
}
