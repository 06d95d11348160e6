/*
 * Failure callback of sendServerSms; it shows the SMS-failed message and ignores its argument.
 */
package unnamed;

import coreLG.GameCanvas;

final class ServerSmsFailedAction implements Callback {
    ServerSmsFailedAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.smsMessageFailed());
    }
}
