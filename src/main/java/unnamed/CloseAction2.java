package unnamed;

import coreLG.GameCanvas;

/**
 * Back command of the message dialog; it only closes the dialog.
 */
final class CloseAction2 implements Callback {

	CloseAction2(EditEntryAction editAction) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
