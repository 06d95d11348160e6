package unnamed;

import coreLG.GameCanvas;

final class DismissAction implements Callback {

    private Session session;

    DismissAction(Session session) {
        this.session = session;
    }

    public final void run() {
        this.session.clear();
        GameCanvas.closeDialog();
        // Back leaves the points screen for the screen it was entered from.
        if (this.session.previousScreen != null) this.session.previousScreen.show();
    }

}
