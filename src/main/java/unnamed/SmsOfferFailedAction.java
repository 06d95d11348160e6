/*
 * Callback that, when run, shows the failed-SMS text through GameCanvas.showMessage.
 */
package unnamed;

import coreLG.GameCanvas;

final class SmsOfferFailedAction implements Callback {
    SmsOfferFailedAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.smsMessageFailed());
    }
}
