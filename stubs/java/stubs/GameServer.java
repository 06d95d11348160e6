// Stand-in for the game's server: listens on 127.0.0.1, serves each client on its own thread and answers the
// server-address HTTP request; keeps the accounts and boards in memory; run from main, it also reads its operator's
// commands (server pushes, Offers.command) from standard input.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The stand-in game server. Start it with {@code mvn -q test-compile exec:java -Dexec.mainClass=stubs.GameServer}
 * or in-process with {@link #start(int, int, String)}. Game port: first numeric argument or system property
 * {@code stubs.port} (default 8122); HTTP port: second numeric argument or {@code stubs.httpPort} (default 8121);
 * accounts file: system property {@code stubs.accounts} (default stubs/accounts.txt). Port 0 picks a free port.
 * {@link #main} also reads operator commands, one a line, from standard input ({@link Offers#command}).
 */
public final class GameServer {
    public static final int DEFAULT_PORT = 8122;
    public static final int DEFAULT_HTTP_PORT = 8121;

    /** Accounts by name. */
    final Hashtable accounts = new Hashtable();
    /** Connected clients. */
    final Vector clients = new Vector();
    /** The lobby: rooms, each holding boards. */
    final Lobby lobby = new Lobby();
    /** Friend lists, clans, missions, gifts and news. */
    final Social social = new Social(this);
    /** Settings from server.txt beside the accounts file. */
    Settings settings;

    private ServerSocket gameSocket;
    private HttpResponder http;
    private volatile boolean running;

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stubs.port", DEFAULT_PORT).intValue();
        int httpPort = Integer.getInteger("stubs.httpPort", DEFAULT_HTTP_PORT).intValue();
        // exec:java also passes the emulator arguments of the pom: only numeric arguments are ports
        int numbers = 0;
        for (int i = 0; i < args.length; i++) {
            try {
                int value = Integer.parseInt(args[i]);
                if (numbers++ == 0) {
                    port = value;
                } else {
                    httpPort = value;
                }
            } catch (NumberFormatException e) {
            }
        }
        final GameServer server = start(port, httpPort, System.getProperty("stubs.accounts", "stubs/accounts.txt"));
        System.out.println("[server] game server on 127.0.0.1:" + server.getPort()
                + ", server address over http://127.0.0.1:" + server.getHttpPort() + "/");
        Thread operator = new Thread(new Runnable() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        if (line.trim().length() > 0) {
                            Offers.command(server, line);
                        }
                    }
                } catch (IOException e) {
                }
            }
        }, "server-operator");
        operator.setDaemon(true);
        operator.start();
        server.await();
    }

    /** Starts the game and HTTP listeners on 127.0.0.1 and returns at once. */
    public static GameServer start(int port, int httpPort, String accountsFile) throws IOException {
        final GameServer server = new GameServer();
        Vector list = Account.load(accountsFile);
        for (int i = 0; i < list.size(); i++) {
            Account a = (Account) list.elementAt(i);
            server.accounts.put(a.name, a);
        }
        server.social.seed();
        server.settings = Settings.load(accountsFile);
        server.gameSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server.http = new HttpResponder(httpPort, server.gameSocket.getLocalPort());
        server.running = true;
        Thread accept = new Thread(new Runnable() {
            public void run() {
                server.acceptLoop();
            }
        }, "server-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = gameSocket.accept();
                Client client = new Client(this, socket);
                clients.addElement(client);
                Thread t = new Thread(client, "server-client-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.out.println("[server] accept failed: " + e);
                }
            }
        }
    }

    /** Blocks until {@link #stop()}; the listener threads are daemons, so main waits here. */
    public synchronized void await() {
        while (running) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Closes both listeners and every client connection. */
    public void stop() {
        synchronized (this) {
            running = false;
            notifyAll();
        }
        try {
            gameSocket.close();
        } catch (IOException e) {
        }
        http.stop();
        Object[] all = clients.toArray();
        for (int i = 0; i < all.length; i++) {
            ((Client) all[i]).close();
        }
    }

    public int getPort() {
        return gameSocket.getLocalPort();
    }

    public int getHttpPort() {
        return http.getPort();
    }

    Account findAccount(String name) {
        return (Account) accounts.get(name);
    }

    /** The client logged in with this account id, or null. */
    Client findClient(int accountId) {
        Object[] all = clients.toArray();
        for (int i = 0; i < all.length; i++) {
            Client c = (Client) all[i];
            if (c.account != null && c.account.id == accountId) {
                return c;
            }
        }
        return null;
    }

    void removeClient(Client client) {
        clients.removeElement(client);
    }
}
