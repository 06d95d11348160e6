package unnamed;

import java.io.PrintStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable {
    final Session2 session;
    private final String host;
    private final int port;

    ConnectTask(Session2 session, String host, int port) {
        this.session = session;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        Session2.closing = false;
        PrintStream log = System.out;
        new StringBuffer("Connect: ").append(this.host).append(":").append(this.port);
        (new Thread(new ConnectTimeout(this))).start();
        this.session.connecting = true;
        Thread.currentThread().setPriority(1);
        this.session.connected = true;

        try {
            Session2.setSocket(this.session,
                    (SocketConnection) Connector.open(new StringBuffer("socket://").append(this.host).append(":").append(this.port).toString()));
            Session2.setOut(this.session, Session2.socketOf(this.session).openDataOutputStream());
            this.session.input = Session2.socketOf(this.session).openDataInputStream();
            (new Thread(Session2.queueOf(this.session))).start();
            (this.session.readThread = new Thread(new ReadLoop(this.session))).start();
            Session2.writePacket(this.session, new Packet((byte) -27));
            this.session.connecting = false;
            this.session.listener.onConnected();
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e1) {
            }

            if (Session2.closing) {
                return;
            }

            PrintStream errorLog = System.out;
            new StringBuffer("cannot connect to ").append(this.host).append(":").append(this.port);
            if (this.session.listener != null) {
                this.session.disconnect();
                this.session.listener.onConnectFailed();
            }
        }

    }
}
