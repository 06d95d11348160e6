package unnamed;

import java.util.Vector;

/**
 * One part type of an ItemGroup (a character's catalogue); items holds its Item entries, found by
 * id in Avatar.findPart.
 */
public final class PartGroup {
    public byte type;
    public Vector items;

    public PartGroup(byte type) {
        this.type = type;
        this.items = new Vector();
    }
}
