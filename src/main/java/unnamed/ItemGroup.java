/*
 * One catalog group of a type, holding a vector of PartGroup entries that Avatar searches, plus
 * flags.
 */
package unnamed;

import java.util.Vector;

public final class ItemGroup
{

    public byte type;
    public Vector parts;
    public short flags;

    public ItemGroup(final byte type) {
        this.type = type;
    }
}
