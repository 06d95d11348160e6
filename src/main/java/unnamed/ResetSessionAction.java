package unnamed;

final class ResetSessionAction implements Callback {

    private Session session;
    
    ResetSessionAction(Session session) {
        this.session = session;
    }

    public final void run() {
        this.session.clear();
        Session session = this.session;
        for (int i = 0; i < 5; i++) {
            session.counts[0] = 0;
            session.counts[0] = 0;
            
        }
        session.dirty = true;
    }
}
