/*
 * Reader thread for one ServerConnection. While connected, it reads frames, each made of a command
 * byte, a length and a body. Once the key exchange has set encrypted, it decrypts each frame. It
 * passes every packet to the listener except the -27 key packet, which it applies itself. If
 * reading fails while still connected, it calls onClosed and closes the connection.
 */
package unnamed;

import java.io.IOException;

final class ReadLoop implements Runnable {
  private ServerConnection connection;

  ReadLoop(ServerConnection connection) {
    this.connection = connection;
  }

  public final void run() {
    try {
      while (this.connection.connected) {
        byte command = this.connection.input.readByte();
        if (this.connection.encrypted) {
          command = ServerConnection.decryptByte(this.connection, command);
        }

        byte[] data;
        // Command 90 carries an unencrypted int length and payload
        if (command == 90) {
          int size = this.connection.input.readInt();
          new StringBuffer("[ci] SIZE INT =  ").append(size);
          // A negative length or an unallocatable buffer ends the loop through the outer catch,
          // the same way a socket failure does.
          if (size < 0) {
            throw new IOException("Invalid packet size");
          }

          try {
            data = new byte[size];
          } catch (OutOfMemoryError e) {
            throw new IOException("Packet too large");
          }
          int read = 0;
          int total = 0;

          while (read != -1 && total < size) {
            if ((read = this.connection.input.read(data, total, size - total)) > 0) {
              total += read;
            }
          }

          this.connection.bytesReceived += total + 5;
        } else {
          int size;
          if (this.connection.encrypted) {
            byte high = this.connection.input.readByte();
            byte low = this.connection.input.readByte();
            // Big-endian 16-bit length built from two decrypted bytes; decrypted 0x01 and 0x2C
            // give 256 + 44 = 300.
            size = (ServerConnection.decryptByte(this.connection, high) & 255) << 8 | ServerConnection.decryptByte(this.connection, low) & 255;
          } else {
            size = this.connection.input.readUnsignedShort();
          }

          data = new byte[size];
          int read = 0;
          int total = 0;

          // read may return fewer bytes than asked, so the loop keeps filling from offset total
          // until size bytes arrive or the stream ends.
          while (read != -1 && total < size) {
            if ((read = this.connection.input.read(data, total, size - total)) > 0) {
              total += read;
            }
          }

          this.connection.bytesReceived += total + 5;
          if (this.connection.encrypted) {
            for (int i = 0; i < data.length; ++i) {
              data[i] = ServerConnection.decryptByte(this.connection, data[i]);
            }
          }
        }

        Packet packet = new Packet(command, data);

        try {
          new StringBuffer("Receive Message command=").append(packet.command);
          // The key packet never reaches the listener; exceptions from either branch are dropped
          // so one bad packet does not stop the loop.
          if (packet.command == -27) {
            this.applyKey(packet);
          } else {
            this.connection.listener.onPacket(packet);
          }
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
    }

    // Only a loop that ended while connected was still true calls onClosed; if connected was
    // cleared first, nothing is reported.
    if (this.connection.connected) {
      if (this.connection.listener != null) {
        this.connection.listener.onClosed();
      }

      if (ServerConnection.socketOf(this.connection) != null) {
        ServerConnection.closeConnection(this.connection);
      }
    }

  }

  // Key bytes arrive chained: each byte is XORed with the previous decoded one
  private void applyKey(Packet packet) throws IOException {
    byte length = packet.getInputStream().readByte();
    this.connection.cipherKey = new byte[length];

    for (int i = 0; i < length; ++i) {
      this.connection.cipherKey[i] = packet.getInputStream().readByte();
    }

    // For example, the received key 3, 5, 6 becomes 3, 6, 0, since 5 ^ 3 = 6 and 6 ^ 6 = 0.
    for (int i = 0; i < this.connection.cipherKey.length - 1; ++i) {
    	connection.cipherKey[i + 1] ^= connection.cipherKey[i];
    }
    connection.encrypted = true;
  }
}
