/*
 * Cancel callback of PromptAction's dialog; it only closes the open dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class PromptCancelAction implements Callback {

	PromptCancelAction(final PromptAction promptAction) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
