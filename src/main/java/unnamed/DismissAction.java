package unnamed;

import coreLG.GameCanvas;

final class DismissAction implements Callback {

    private Session session;

    DismissAction(Session session) {
        this.session = session;
    }

    public final void run() {
        this.session.clear();
        GameCanvas.closeDialog = false;
    }

}
