/*
 * Closes the current dialog when the message view's back command runs.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxMessageCloseAction implements Callback {

	InboxMessageCloseAction(InboxViewAction viewAction) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
