/*
 * Closes the current dialog, so the reply is not sent.
 */
package unnamed;

import coreLG.GameCanvas;

final class InboxReplyCancelAction implements Callback {

	InboxReplyCancelAction(InboxReplyAction replyAction) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
