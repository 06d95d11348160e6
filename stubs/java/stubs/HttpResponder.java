// Stand-in for the game's server: the tiny HTTP responder that tells the client the game server's "host:port".
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Answers any HTTP request on 127.0.0.1 with the body {@code 127.0.0.1:<gamePort>} (no line end: the client
 * parses the port with Integer.parseInt of everything after the first ':'), with a Content-Length because the
 * client reads exactly getLength() bytes.
 */
final class HttpResponder implements Runnable {
    private final ServerSocket socket;
    private final byte[] body;
    private volatile boolean running = true;

    HttpResponder(int port, int gamePort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        body = ("127.0.0.1:" + gamePort).getBytes("US-ASCII");
        Thread t = new Thread(this, "server-http");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    public void run() {
        while (running) {
            try {
                Socket s = socket.accept();
                try {
                    s.setSoTimeout(5000);
                    readHeaders(s.getInputStream());
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                    out.write(body);
                    out.flush();
                } finally {
                    s.close();
                }
            } catch (IOException e) {
                if (running) {
                    System.out.println("[server] http: " + e);
                }
            }
        }
    }

    /** Reads the request up to the empty line that ends its headers. */
    private static void readHeaders(InputStream in) throws IOException {
        int lineLength = 0;
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                if (lineLength == 0) {
                    return;
                }
                lineLength = 0;
            } else if (c != '\r') {
                lineLength++;
            }
        }
    }
}
