/*
 * Per-level record holding raw map bytes, a level id and five shorts copied in order from
 * initValues, which needs at least five elements.
 */
package unnamed;

public final class SceneEntry {
    public byte[] data;
    public byte levelId;
    public short kind;
    public short valueA;
    public short valueB;
    public short offset;
    public short mode;

    public SceneEntry(byte[] data, byte levelId, short[] initValues) {
        this.data = data;
        this.levelId = levelId;
        this.kind = initValues[0];
        this.valueA = initValues[1];
        this.valueB = initValues[2];
        this.offset = initValues[3];
        this.mode = initValues[4];
    }
}
