/*
 * Opens the socket for a ServerConnection and sets up its streams and worker threads, racing a
 * 15-second ConnectTimeout watchdog. On success it starts the SendQueue and ReadLoop threads,
 * sends the -27 packet, clears connecting and calls onConnected. On failure it calls
 * onConnectFailed, unless the watchdog has already done so.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
    final ServerConnection connection;
    private final String host;
    private final int port;

    ConnectTask(ServerConnection connection, String host, int port) {
        this.connection = connection;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        ServerConnection.closing = false;
        new StringBuffer("Connect: ").append(this.host).append(":").append(this.port);
        (new Thread(new ConnectTimeout(this))).start();
        // Set before the socket opens because ConnectTimeout checks it; connected must be true for
        // the ReadLoop and SendQueue loops started below to run.
        this.connection.connecting = true;
        Thread.currentThread().setPriority(1);
        this.connection.connected = true;

        try {
            ServerConnection.setSocket(this.connection,
                    (SocketConnection) Connector.open(new StringBuffer("socket://").append(this.host).append(":").append(this.port).toString()));
            ServerConnection.setOut(this.connection, ServerConnection.socketOf(this.connection).openDataOutputStream());
            this.connection.input = ServerConnection.socketOf(this.connection).openDataInputStream();
            (new Thread(ServerConnection.queueOf(this.connection))).start();
            (this.connection.readThread = new Thread(new ReadLoop(this.connection))).start();
            // Written directly, not enqueued, because SendQueue holds packets until encrypted is
            // set, and only ReadLoop's handling of the -27 reply sets it.
            ServerConnection.writePacket(this.connection, new Packet((byte) -27));
            this.connection.connecting = false;
            this.connection.listener.onConnected();
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e1) {
            }

            // A set closing flag means ConnectTimeout already closed the socket and reported the
            // failure, so reporting again is skipped.
            if (ServerConnection.closing) {
                return;
            }

            new StringBuffer("cannot connect to ").append(this.host).append(":").append(this.port);
            if (this.connection.listener != null) {
                this.connection.disconnect();
                this.connection.listener.onConnectFailed();
            }
        }

    }
}
