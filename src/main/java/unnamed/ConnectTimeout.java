/*
 * Watchdog started by ConnectTask. After 15 seconds, if the connect is still pending, it closes
 * the socket and raises the shared closing flag so ConnectTask's failure path stays silent. It
 * then clears both state flags and calls onConnectFailed.
 */
package unnamed;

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

        if (this.task.connection.connecting) {
            try {
                ServerConnection.socketOf(this.task.connection).close();
            } catch (Exception e) {
            }

            ServerConnection.closing = true;
            this.task.connection.connecting = false;
            this.task.connection.connected = false;
            this.task.connection.listener.onConnectFailed();
        }
    }
}
