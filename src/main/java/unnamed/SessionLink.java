package unnamed;

/**
 * Connection of one session slot as seen by Network: connect, queue a packet, close.
 */
public interface SessionLink {
    void connect(String host, int port);

    void enqueue(Packet packet);

    void disconnect();
}
