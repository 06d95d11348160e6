package unnamed;

import coreLG.GameCanvas;

final class ConfirmAction2 implements Callback {

    private Session session;

    ConfirmAction2(Session session) {
        this.session = session;
    }

    public final void run() {
        Session session = this.session;
        GameCanvas.showConfirm(Strings.confirmPrompt(), new ReloadAction2(session), new RefreshAction3(session));
    }
}
