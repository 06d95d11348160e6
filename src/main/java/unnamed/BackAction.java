package unnamed;

import coreLG.GameCanvas;

final class BackAction implements Callback {
	BackAction(UserListScreen screen) {
	}

	public final void run() {
		GameCanvas.closeDialog();
		// Closing the list with no session chosen keeps the login form for the current slot.
		int slot = UserListScreen.currentIndex;
		if (UserListScreen.shownScreens[slot] == null) {
			UserListScreen.shownScreens[slot] = GameCanvas.loginScreen;
			UserListScreen.initSlot(slot);
		}
	}
}
