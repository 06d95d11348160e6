package unnamed;

/**
 * Shows the board screen belonging to the session of flags.
 */
final class RefreshBoardAction implements Callback {
	private ServerMessageHandler flags;

	RefreshBoardAction(ServerMessageHandler flags) {
		this.flags = flags;
	}

	public final void run() {
		UserListScreen.boards[ServerMessageHandler.getIndex(flags)].screen.show();
	}
}
