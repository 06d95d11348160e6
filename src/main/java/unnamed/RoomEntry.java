package unnamed;

/**
 * One room of the room list (reply 6): room id, value and the image row drawn beside it.
 */
public final class RoomEntry {
    public byte id;
    public byte value;
    public byte imageId;
}
