package unnamed;

// Callback interface for game session network events
public interface SessionListener {
    void onPacket(Packet packet);
    void onConnectFailed();
    void onClosed();
    void onConnected();
}
