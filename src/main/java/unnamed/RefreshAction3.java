package unnamed;

import coreLG.GameCanvas;

final class RefreshAction3 implements Callback {

    private Session session;
    
    RefreshAction3(Session session) {
        this.session = session;
    }

    public final void run() {
        this.session.clear();
        GameCanvas.closeDialog();
    }
}
