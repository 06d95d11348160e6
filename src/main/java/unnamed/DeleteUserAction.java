/*
 * Delete command of the account list; it removes the account in the highlighted row.
 */
package unnamed;

final class DeleteUserAction implements Callback {
	private UserListScreen screen;

	DeleteUserAction(UserListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		UserListScreen.removeUser(this.screen.selectedIndex);
	}
}
