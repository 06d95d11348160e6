/*
 * Callback that, when run, shows the sent-SMS text through GameCanvas.showMessage.
 */
package unnamed;

import coreLG.GameCanvas;

final class SmsOfferSentAction implements Callback {
    SmsOfferSentAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.smsMessageSent());
    }
}
