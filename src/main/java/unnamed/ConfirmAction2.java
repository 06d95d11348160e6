package unnamed;

final class ConfirmAction2 implements Callback {

    private Session session;

    ConfirmAction2(Session session) {
        this.session = session;
    }

    public final void run() {
        Session session = this.session;
        coreLG.Gui.showConfirm(Texts.confirmPrompt(), new ReloadAction2(session), new RefreshAction3(session));
    }
}
