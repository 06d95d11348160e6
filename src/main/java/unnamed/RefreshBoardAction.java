package unnamed;

/**
 * Shows the board screen belonging to the session of flags.
 */
final class RefreshBoardAction implements Callback {
	private PlayerFlags flags;

	RefreshBoardAction(PlayerFlags flags) {
		this.flags = flags;
	}

	public final void execute() {
		UserListScreen.boards[PlayerFlags.getIndex(flags)].screen.show();
	}
}
