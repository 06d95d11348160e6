/*
 * Success callback of sendServerSms; it shows the SMS-sent message and ignores its argument.
 */
package unnamed;

import coreLG.GameCanvas;

final class ServerSmsSentAction implements Callback {
    ServerSmsSentAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.smsMessageSent());
    }
}
