package unnamed;

import coreLG.GameCanvas;

final class ReloadAction2 implements Callback {

    private Session session;

    ReloadAction2(Session session) {
        this.session = session;
    }

    public final void run() {
        Network.get(session.slot).sendValues(Session.getValues(session));
        Session.setLevel(session, UserListScreen.sessions[session.slot].level);

        for (int i = 0; i < 5; i++) {
            session.counts[i] = 0;
        }

        if (UserListScreen.sessions[session.slot].level > 0) {
            for (int i = 0; i < 5; i++) {
                session.flags[i] = 1;
            }
        }

        for (int i = 0; i < 5; i++) {
            Session.getValues(session)[i] = 0;
            session.counts[i] = 0;
        }

        GameCanvas.closeDialog();
    }
}
