package unnamed;

import java.io.IOException;
import java.io.PrintStream;

final class ReadLoop implements Runnable {
  private Session2 session;

  ReadLoop(Session2 session) {
    this.session = session;
  }

  public final void run() {
    try {
      while (this.session.connected) {
        byte command = this.session.input.readByte();
        if (this.session.encrypted) {
          command = Session2.decryptByte(this.session, command);
        }

        byte[] data;
        // Command 90 carries an unencrypted int length and payload
        if (command == 90) {
          int size = this.session.input.readInt();
          PrintStream log = System.out;
          new StringBuffer("[ci] SIZE INT =  ").append(size);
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
            if ((read = this.session.input.read(data, total, size - total)) > 0) {
              total += read;
            }
          }

          this.session.bytesReceived += total + 5;
        } else {
          int size;
          if (this.session.encrypted) {
            byte high = this.session.input.readByte();
            byte low = this.session.input.readByte();
            size = (Session2.decryptByte(this.session, high) & 255) << 8 | Session2.decryptByte(this.session, low) & 255;
          } else {
            size = this.session.input.readUnsignedShort();
          }

          data = new byte[size];
          int read = 0;
          int total = 0;

          while (read != -1 && total < size) {
            if ((read = this.session.input.read(data, total, size - total)) > 0) {
              total += read;
            }
          }

          this.session.bytesReceived += total + 5;
          if (this.session.encrypted) {
            for (int i = 0; i < data.length; ++i) {
              data[i] = Session2.decryptByte(this.session, data[i]);
            }
          }
        }

        Packet packet = new Packet(command, data);

        try {
          PrintStream log = System.out;
          new StringBuffer("Receive Message command=").append(packet.command);
          if (packet.command == -27) {
            this.applyKey(packet);
          } else {
            this.session.listener.onPacket(packet);
          }
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
    }

    if (this.session.connected) {
      if (this.session.listener != null) {
        this.session.listener.onClosed();
      }

      if (Session2.socketOf(this.session) != null) {
        Session2.closeConnection(this.session);
      }
    }

  }

  // Key bytes arrive chained: each byte is XORed with the previous decoded one
  private void applyKey(Packet packet) throws IOException {
    byte length = packet.getInputStream().readByte();
    this.session.cipherKey = new byte[length];

    for (int i = 0; i < length; ++i) {
      this.session.cipherKey[i] = packet.getInputStream().readByte();
    }

    for (int i = 0; i < this.session.cipherKey.length - 1; ++i) {
    	session.cipherKey[i + 1] ^= session.cipherKey[i];
    }
    session.encrypted = true;
  }
}
