/*
 * Keeps one server connection per session slot and writes outgoing packets to its socket.
 * getConnection builds a slot's instance on first use, pairing it with a ServerMessageHandler as
 * listener and a ServerReplyCallbacks, and registers both with that slot's Network. connect starts
 * a ConnectTask thread, and enqueue hands packets to a SendQueue bound to this connection. A frame
 * is a command byte, a two-byte big-endian length and the payload; when encrypted is set, every
 * byte is XORed with cipherKey. The package-level static accessors open the private socket,
 * stream, queue, writer and close to other classes of the package.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class ServerConnection implements SessionLink {
  /**
   * Eight session slots; getConnection with a slot outside 0..7 throws
   * ArrayIndexOutOfBoundsException.
   */
  private static ServerConnection[] connections = new ServerConnection[8];
  private DataOutputStream out;
  public DataInputStream input;
  public SessionListener listener;
  private SocketConnection socket;
  public boolean connected;
  public boolean connecting;
  private final SendQueue queue = new SendQueue(this);
  private Thread connectThread;
  public Thread readThread;
  private int bytesSent;
  public int bytesReceived;
  /**
   * When true, writePacket XORs every outgoing byte, and cipherKey must then be non-null because
   * encryptByte indexes it.
   */
  boolean encrypted;
  public byte[] cipherKey = null;
  /**
   * Read and write keep separate positions in the key, so each direction cycles through it
   * independently.
   */
  private byte readKeyPos;
  private byte writeKeyPos;

  public static boolean closing;

  private ServerConnection(int slot) {
  }

  /**
   * Lazy per-slot construction: the connection, its handler and its callbacks are created together
   * once, and later calls return the same instance.
   */
  public static ServerConnection getConnection(int slot) {
    if (connections[slot] == null) {
      new StringBuffer("New session: ").append(slot);
      connections[slot] = new ServerConnection(slot);
      ServerMessageHandler handler = new ServerMessageHandler(slot);
      ServerReplyCallbacks callbacks = new ServerReplyCallbacks(slot);
      handler.setCallbacks(callbacks);
      connections[slot].listener = handler;
      Network.get(slot).add(connections[slot]);
      Network.get(slot).add(callbacks);
    }

    return connections[slot];
  }

  /**
   * A second call while a connection exists or is still being made does nothing. Clearing
   * encrypted and socket first makes the new link start in plain text with no old socket.
   */
  public final void connect(String host, int port) {
    if (connected || connecting) {
      return;
    }
    encrypted = false;
    socket = null;
    connectThread = new Thread(new ConnectTask(this, host, port));
    connectThread.start();
  }

  public final void enqueue(Packet packet) {
    this.queue.enqueue(packet);
  }


  /**
   * Synchronized so that two packets written from different threads cannot interleave their bytes
   * on the stream.
   */
  private synchronized void writePacket(Packet packet) {
    new StringBuffer("Send mesage command=").append(packet.command);
    byte[] data = packet.toByteArray();

    try {
      // The command byte is encrypted first, so it takes the current key byte and the length bytes
      // take the next ones.
      if (this.encrypted) {
        this.out.writeByte(encryptByte(packet.command));
      } else {
        this.out.writeByte(packet.command);
      }

      if (data != null) {
        int length = data.length;
        if (this.encrypted) {
          // Encrypted length goes out high byte first, the same order writeShort uses in plain
          // mode. For example, 300 becomes 1 then 44.
          this.out.writeByte(encryptByte((byte) (length >> 8)));
          this.out.writeByte(encryptByte((byte) length));
        } else {
          this.out.writeShort(length);
        }

        if (this.encrypted) {
          // Encrypts in place, overwriting the bytes of the array toByteArray returned before it
          // is written.
          for (int i = 0; i < data.length; ++i) {
            data[i] = encryptByte(data[i]);
          }
        }

        this.out.write(data);
        this.bytesSent += 5 + data.length;
      } else {
        // A packet without data still sends a zero length, so the frame layout stays the same.
        if (this.encrypted) {
          this.out.writeByte(encryptByte((byte) 0));
          this.out.writeByte(encryptByte((byte) 0));
        } else {
          this.out.writeShort(0);
        }
        this.bytesSent += 5;
      }

      // Any exception during the write or flush is caught here, and the caller gets no sign of it.
      this.out.flush();
    } catch (Exception e) {
    }

  }

  // XOR with the server-supplied key, cycling through it
  private byte encryptByte(byte value) {
    // Example: with a 4-byte key and writeKeyPos 3, key[3] is used, the position becomes 4, and 4
    // % 4 brings it back to 0.
    byte result = (byte) (this.cipherKey[this.writeKeyPos++] & 255 ^ value & 255);
    if (this.writeKeyPos >= this.cipherKey.length) {
      this.writeKeyPos %= this.cipherKey.length;
    }

    return result;
  }


  public final void disconnect() {
    this.closeConnection();
  }

  /**
   * Dropping the key and zeroing both positions means a later encrypted session starts again at
   * key index 0.
   */
  private void closeConnection() {
    this.cipherKey = null;
    this.readKeyPos = 0;
    this.writeKeyPos = 0;
    this.queue.clear(); // what was queued for this connection (a failed one's login) is not sent on the next

    try {
      // The flags are cleared before the streams are closed, so connect accepts a new call even if
      // a close below throws. In that case the remaining closes are skipped.
      this.connected = false;
      this.connecting = false;
      if (this.socket != null) {
        this.socket.close();
        this.socket = null;
      }

      if (this.out != null) {
        this.out.close();
        this.out = null;
      }

      if (this.input != null) {
        this.input.close();
        this.input = null;
      }

      this.readThread = null;
      System.gc();
    } catch (Exception e) {
    }

  }

  static SocketConnection socketOf(ServerConnection connection) {
    return connection.socket;
  }

  static void setSocket(ServerConnection connection, SocketConnection socket) {
    connection.socket = socket;
  }

  static void setOut(ServerConnection connection, DataOutputStream out) {
    connection.out = out;
  }

  static SendQueue queueOf(ServerConnection connection) {
    return connection.queue;
  }

  static void writePacket(ServerConnection connection, Packet packet) {
    connection.writePacket(packet);
  }

  static void closeConnection(ServerConnection connection) {
    connection.closeConnection();
  }

  /**
   * Mirror of encryptByte for incoming bytes, using readKeyPos, which wraps the same way.
   */
  static byte decryptByte(ServerConnection connection, byte value) {
    byte result = (byte) (connection.cipherKey[connection.readKeyPos++] & 255 ^ value & 255);
    if (connection.readKeyPos >= connection.cipherKey.length) {
      connection.readKeyPos %= connection.cipherKey.length;
    }

    return result;
  }
}
