package unnamed;

import coreLG.GameCanvas;

/**
 * Cancel command of the reply prompt; it only closes the dialog.
 */
final class CloseInputAction implements Callback {

	CloseInputAction(RenameAction renameAction) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
