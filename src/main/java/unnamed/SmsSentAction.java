/*
 * Shows the SMS-sent notice in a message box.
 */
package unnamed;

import coreLG.GameCanvas;

final class SmsSentAction implements Callback {

	SmsSentAction(SendSmsAction action) {
	}

	public final void run() {
		GameCanvas.showMessage(Strings.smsSent());
	}
}
