package unnamed;

import coreLG.GameCanvas;

final class SmsOfferFailedAction implements Callback {
    SmsOfferFailedAction(ClanCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.showMessage(Strings.smsMessageFailed());
    }
}
