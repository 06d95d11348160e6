package unnamed;

/**
 * Shows the current screen of the session of handler again (after the forge info text).
 */
final class FormulaInfoOkAction implements Callback {
	private ServerMessageHandler handler;

	FormulaInfoOkAction(ServerMessageHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		GameScreen screen = UserListScreen.shownScreens[ServerMessageHandler.getSlot(handler)];
		if (screen != null) {
			screen.show();
		}
	}
}
