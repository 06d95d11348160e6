/*
 * Outgoing packet queue for one ServerConnection, drained by its own thread. Packets enqueued
 * before the -27 key is applied wait, because sending starts only once encrypted is true. After
 * that they go out in FIFO order, polled every 10 ms while connected.
 */
package unnamed;

import java.util.Vector;

final class SendQueue implements Runnable {
    private final Vector pending;
    private ServerConnection connection;

    public SendQueue(ServerConnection connection) {
        this.connection = connection;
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
            while (this.connection.connected) {
                if (this.connection.encrypted) {
                    while (this.pending.size() > 0) {
                        // An exception from writePacket ends the thread and leaves the remaining
                        // packets queued.
                        ServerConnection.writePacket(this.connection, (Packet) this.pending.elementAt(0));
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
