package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One catalogue entry: an equipment part of a character (groupType) or a material. A part is
 * drawn from the character's big sheet Avatar.bigImages[groupType]; per body frame f it takes the
 * region (frameX[f], frameY[f], frameWidth[f], frameHeight[f]) and puts its top-left corner at
 * (offsetX[f], offsetY[f]) from the body's bottom centre, mirrored for Sprite.TRANS_MIRROR.
 */
public final class Item {
    public byte groupType;
    public byte type;
    public byte partIndex;
    public String name;
    public String description;
    public short id;
    public int bulletId;
    public int dbKey;
    public int price;
    public int priceGold;
    public byte priceType;
    public short[] frameX;
    public short[] frameY;
    public short[] frameWidth;
    public short[] frameHeight;
    public short[] offsetX;
    public short[] offsetY;
    public int duration;
    public int level;
    public int minLevel;
    public int attack;
    public int defense;
    public int bonus;
    public byte stars;
    public byte location;
    public byte vipId;
    public int vipLevel;
    public int count;
    public int listIndex;
    public int iconId;
    public Image icon;
    public boolean isMaterial;
    public boolean isNew;
    public boolean owned;
    public int[] stats = new int[5];
    public int[] bonusStats = new int[5];
    public int[] totalStats = new int[5];

    /**
     * The first five abilities are the part's own stats, the next five (if sent) its bonus.
     */
    public final void setAbilities(byte[] abilities) {
        for (int i = 0; i < 5; i++) {
            this.stats[i] = i < abilities.length ? abilities[i] : 0;
            this.bonusStats[i] = i + 5 < abilities.length ? abilities[i + 5] : 0;
        }
        refresh();
    }

    /**
     * totalStats holds the totals, stats plus bonus.
     */
    public final void refresh() {
        for (int i = 0; i < 5; i++) {
            this.totalStats[i] = this.stats[i] + this.bonusStats[i];
        }
    }

    /**
     * Copies what the server may change on an owned part: abilities, slot and stars.
     */
    public final void copyFrom(Item other) {
        for (int i = 0; i < 5; i++) {
            this.stats[i] = other.stats[i];
            this.bonusStats[i] = other.bonusStats[i];
            this.totalStats[i] = other.totalStats[i];
        }
        this.location = other.location;
        this.stars = other.stars;
    }

    /**
     * Draws this part on body frame frame; (x, y) is the bottom centre of the body.
     */
    public final void draw(Graphics g, int transform, int frame, int x, int y) {
        Image sheet = Avatar.bigImages[this.groupType];
        if (sheet == null || this.frameX == null || frame < 0 || frame >= this.frameX.length) {
            return;
        }
        int w = this.frameWidth[frame];
        int h = this.frameHeight[frame];
        int dx = this.offsetX[frame];
        int left = transform == Sprite.TRANS_MIRROR ? x - dx - w : x + dx;
        g.drawRegion(sheet, this.frameX[frame], this.frameY[frame], w, h, transform, left, y + this.offsetY[frame],
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the icon with its top-left corner at (x, y).
     */
    public final void draw(Graphics g, int x, int y) {
        if (this.icon != null) {
            g.drawImage(this.icon, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
