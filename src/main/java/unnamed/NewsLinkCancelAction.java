/*
 * Only closes the current dialog; the constructor argument is not stored.
 */
package unnamed;

import coreLG.GameCanvas;

final class NewsLinkCancelAction implements Callback {
    NewsLinkCancelAction(ServerReplyCallbacks callbacks) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
