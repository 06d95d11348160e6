package unnamed;

import java.util.Vector;

final class SendQueue implements Runnable {
    private final Vector pending;
    private Session2 session;

    public SendQueue(Session2 session) {
        this.session = session;
        this.pending = new Vector();
    }

    public final void enqueue(Packet packet) {
        this.pending.addElement(packet);
    }

    public final void clear() {
        this.pending.removeAllElements();
    }

    // Holds queued packets until the key exchange has completed
    public final void run() {
        try {
            while (this.session.connected) {
                if (this.session.encrypted) {
                    while (this.pending.size() > 0) {
                        Session2.writePacket(this.session, (Packet) this.pending.elementAt(0));
                        this.pending.removeElementAt(0);
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }

        } catch (Exception e) {
        }
    }
}
