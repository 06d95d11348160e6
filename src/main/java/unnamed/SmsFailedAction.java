/*
 * Shows the failed-SMS notice in a message box.
 */
package unnamed;

import coreLG.GameCanvas;

final class SmsFailedAction implements Callback {

	SmsFailedAction(SendSmsAction action) {
	}

	public final void run() {
		GameCanvas.showMessage(Strings.smsFailed());
	}
}
