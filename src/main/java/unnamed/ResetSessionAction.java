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
            session.counts[i] = 0;
            session.flags[i] = 0;
            
        }
        session.dirty = true;
    }
}
