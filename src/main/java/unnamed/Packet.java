/*
 * One protocol message made of a command byte and a body. The body is either being written or
 * being read. The one-argument constructor gives a DataOutputStream over a growable buffer. The
 * two-argument constructor, which ReadLoop uses, gives a DataInputStream over received bytes. The
 * no-argument form has neither stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
  public byte command;
  private ByteArrayOutputStream outBuffer = null;
  private DataOutputStream outStream = null;
  private ByteArrayInputStream inBuffer = null;
  private DataInputStream inStream = null;

  public Packet() {
  }
  public Packet(byte command) {
    this.command = command;
    this.outBuffer = new ByteArrayOutputStream();
    this.outStream = new DataOutputStream(this.outBuffer);
  }

  public Packet(byte command, byte[] data) {
    this.command = command;
    this.inBuffer = new ByteArrayInputStream(data);
    this.inStream = new DataInputStream(this.inBuffer);
  }

  /**
   * Valid only for packets built with the one-argument constructor; otherwise outBuffer is null
   * and this throws NullPointerException.
   */
  public final byte[] toByteArray() {
    return this.outBuffer.toByteArray();
  }

  public final DataInputStream getInputStream() {
    return this.inStream;
  }

  public final DataOutputStream getOutputStream() {
    return this.outStream;
  }


  /**
   * Closes whichever streams exist and drops any IOException.
   */
  public final void close() {
    try {
      if (this.inStream != null) {
        this.inStream.close();
      }

      if (this.outStream == null) {
        return;
      } else {
        this.outStream.close();
      }
    } catch (IOException e) {
    }
  }
}
