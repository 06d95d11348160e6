package unnamed;

import coreLG.GameCanvas;

final class BackAction implements Callback {
	BackAction(UserListScreen screen) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
