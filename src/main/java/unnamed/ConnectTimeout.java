package unnamed;

import java.io.PrintStream;

final class ConnectTimeout implements Runnable {
    private ConnectTask task;

    ConnectTimeout(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        try {
            Thread.sleep(15000L);
        } catch (InterruptedException e) {
        }

        if (this.task.session.connecting) {
            try {
                Session2.socketOf(this.task.session).close();
            } catch (Exception e) {
            }

            PrintStream log = System.out;
            Session2.closing = true;
            this.task.session.connecting = false;
            this.task.session.connected = false;
            this.task.session.listener.onConnectFailed();
        }
    }
}
