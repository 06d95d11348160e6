// Stand-in for the game's server: one outgoing message (command byte and payload) built with DataOutputStream.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One server-to-client message: the command byte and its payload, written big-endian as the client's
 * DataInputStream reads it. The writers return this message so a reply is written in one chain.
 */
public final class Msg {
    public final int command;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buffer);

    public Msg(int command) {
        this.command = command;
    }

    public Msg b(int value) {
        try { out.writeByte(value); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg z(boolean value) {
        try { out.writeBoolean(value); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg s(int value) {
        try { out.writeShort(value); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg i(int value) {
        try { out.writeInt(value); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg u(String value) {
        try { out.writeUTF(value == null ? "" : value); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public Msg bytes(byte[] data) {
        try { out.write(data); } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    /** A blob preceded by its length as an unsigned short. */
    public Msg blob(byte[] data) {
        return s(data.length).bytes(data);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
