package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads named PNG images from an image pack.
 * <p>
 * A pack built from a jar path such as "/gui/gui" is the folder of that path: load("on.png") reads
 * the resource "/gui/on.png". A pack built from bytes (server data, e.g. the player and map-icon
 * packs) has this format, all numbers big-endian as written by DataOutputStream:
 * <pre>
 *   short count
 *   count times: UTF name (writeUTF), int length, length bytes of PNG data
 * </pre>
 * load returns null instead of throwing when the image is missing or unreadable.
 */
public final class ImagePack {
    private String folder;
    private byte[] data;

    public ImagePack(String packResource) {
        int slash = packResource.lastIndexOf('/');
        this.folder = slash > 0 ? packResource.substring(0, slash) : "";
    }

    public ImagePack(byte[] packData) {
        this.data = packData;
    }

    public final Image load(String name) {
        try {
            if (this.data == null) {
                return this.folder == null ? null : Image.createImage(this.folder + "/" + name);
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(this.data));
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                String entry = in.readUTF();
                int length = in.readInt();
                if (entry.equals(name)) {
                    byte[] png = new byte[length];
                    in.readFully(png);
                    return Image.createImage(png, 0, length);
                }
                in.skipBytes(length);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final Image loadImage(String name) {
        return load(name);
    }
}
