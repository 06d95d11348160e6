package unnamed;

/**
 * Shows the current screen of the session of flags again (after the forge info text).
 */
final class RefreshBoardAction implements Callback {
	private ServerMessageHandler flags;

	RefreshBoardAction(ServerMessageHandler flags) {
		this.flags = flags;
	}

	public final void run() {
		GameScreen screen = UserListScreen.userForms[ServerMessageHandler.getIndex(flags)];
		if (screen != null) {
			screen.show();
		}
	}
}
