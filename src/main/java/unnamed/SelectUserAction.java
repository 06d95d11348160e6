/*
 * Select command of the account list; it passes the highlighted row to selectUser.
 */
package unnamed;

final class SelectUserAction implements Callback {
	private UserListScreen screen;

	SelectUserAction(UserListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		UserListScreen.selectUser(screen.selectedIndex);
	}
}
