/*
 * Builds a character figure from five catalog parts and draws them in layers around a body image.
 * The part catalog is a shared static vector of ItemGroup, each holding PartGroup entries that
 * hold Item records. findGroup, findPart and copyPart search it in that order, and copyPart
 * returns a fresh Item so an Avatar's slots are not the catalog entries themselves. setPartCatalog
 * must run before an Avatar is built from ids, or every part slot ends up null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Figure made of five parts drawn around a body image; part data is looked up in the shared
 * part catalog.
 */
public final class Avatar
{

    /**
     * Shared by all avatars; null until setPartCatalog is called, and then every lookup finds
     * nothing.
     */
    public static Vector partCatalog;
    public static Image[] bigImages;
    public static Image[] smallImages;
    /**
     * Five slots; draw puts slots 0 and 4 behind the body image and slots 1 to 3 in front of it.
     */
    public Item[] parts;

    static {
        bigImages = new Image[10];
        smallImages = new Image[10];
    }

    /**
     * Empty avatar: all five slots stay null, so draw shows nothing until parts are set.
     */
    public Avatar() {
        this.parts = new Item[5];
    }

    /**
     * Each row of ids holds group type, part type and id, cast to byte, byte and short; ids needs
     * at least five rows of three. A part that is not found leaves its slot null.
     */
    public Avatar(final short[][] ids) {
        this.parts = new Item[5];
        this.parts[0] = copyPart((byte) ids[0][0], (byte) ids[0][1], ids[0][2]);
        this.parts[1] = copyPart((byte) ids[1][0], (byte) ids[1][1], ids[1][2]);
        this.parts[2] = copyPart((byte) ids[2][0], (byte) ids[2][1], ids[2][2]);
        this.parts[3] = copyPart((byte) ids[3][0], (byte) ids[3][1], ids[3][2]);
        this.parts[4] = copyPart((byte) ids[4][0], (byte) ids[4][1], ids[4][2]);
    }

    public static void setPartCatalog(final Vector partCatalog) {
        Avatar.partCatalog = partCatalog;
    }

    /**
     * Without a catalogue (partCatalog) nothing is found; null entries are skipped and the first
     * group with a matching type wins.
     */
    public static ItemGroup findGroup(final byte type) {
        if (Avatar.partCatalog == null) {
            return null;
        }
        for (int i = 0; i < Avatar.partCatalog.size(); ++i) {
            final ItemGroup itemGroup = (ItemGroup) Avatar.partCatalog.elementAt(i);
            if (itemGroup != null && itemGroup.type == type) {
                return itemGroup;
            }
        }
        return null;
    }

    /**
     * Returns the first item with the id inside the first part group of the given type, within the
     * group found by findGroup; null when the group, part group or item is missing.
     */
    public static Item findPart(final byte groupType, final byte partType, final short id) {
        final ItemGroup group = findGroup(groupType);
        if (group == null) {
            return null;
        }
        for (int index = 0; index < group.parts.size(); ++index) {
            final PartGroup partGroup = (PartGroup) group.parts.elementAt(index);
            if (partGroup != null && partGroup.type == partType) {
                for (int j = 0; j < partGroup.items.size(); ++j) {
                    final Item item = (Item) partGroup.items.elementAt(j);
                    if (item != null && item.id == id) {
                        // The catalog item itself is changed to carry the requested group and part type.
                        item.groupType = groupType;
                        item.partIndex = partType;
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the fields below into a new Item. findPart has just stamped the requested group and
     * part type onto the catalog item, so the copy carries them too. Returns null when no part
     * matches.
     */
    public static Item copyPart(final byte groupType, final byte partType, final short id) {
        final Item item = new Item();
        final Item part = findPart(groupType, partType, id);
        if (part != null) {

            item.groupType = part.groupType;
            item.name = part.name;
            item.id = part.id;
            item.price = part.price;
            item.priceType = part.priceType;
            item.frameX = part.frameX;
            item.frameY = part.frameY;
            item.frameWidth = part.frameWidth;
            item.frameHeight = part.frameHeight;
            item.offsetX = part.offsetX;
            item.offsetY = part.offsetY;
            item.duration = part.duration;
            item.level = part.level;
            item.attack = part.attack;
            item.defense = part.defense;
            item.bonus = part.bonus;
            item.description = part.description;
            item.bulletId = part.bulletId;
            item.partIndex = part.partIndex;
            item.iconId = part.iconId;
            item.minLevel = part.minLevel;
            return item;
        }
        return null;
    }


    /**
     * Any exception ends drawing silently, so every layer after the failing one is skipped.
     */
    public final void draw(final Graphics graphics, final int transform, final int frame, final int x, final int y) {
        try {
            if (this.parts[0] != null) {
                this.parts[0].draw(graphics, transform, frame, x, y);
            }
            if (this.parts[4] != null) {
                this.parts[4].draw(graphics, transform, frame, x, y);
            }
            // The body image is chosen by part 0's group type; a null part 0 throws here, so only
            // part 4 gets drawn.
            final Image image = Actor.characterImages[this.parts[0].groupType];
            final int width = image.getWidth();
            // The body image stacks 10 frames vertically: a 300-pixel-tall image gives 30-pixel
            // frames, and frame 2 starts at y 60.
            final int frameHeight = image.getHeight() / 10;
            // x, y marks the bottom centre of the frame.
            graphics.drawRegion(image, 0, frame * frameHeight, width, frameHeight, transform, x, y, Graphics.BOTTOM | Graphics.HCENTER);
            if (this.parts[1] != null) {
                this.parts[1].draw(graphics, transform, frame, x, y);
            }
            if (this.parts[2] != null) {
                this.parts[2].draw(graphics, transform, frame, x, y);
            }
            if (this.parts[3] != null) {
                this.parts[3].draw(graphics, transform, frame, x, y);
            }
        } catch (Exception ex) {
        }
    }
}
