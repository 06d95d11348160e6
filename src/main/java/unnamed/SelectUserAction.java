package unnamed;

final class SelectUserAction implements Callback {
	private UserListScreen screen;

	SelectUserAction(UserListScreen screen) {
		this.screen = screen;
	}

	public final void invoke() {
		UserListScreen.selectUser(screen.selectedIndex);
	}
}
