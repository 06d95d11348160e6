package unnamed;

/**
 * One room of the room list (reply 6): room id, player count and the image row drawn beside it.
 */
public final class RoomEntry {
    public byte id;
    public byte playerCount;
    public byte imageId;
}
