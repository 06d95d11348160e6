package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One clan: a row of the clan list (reply 116), the clan details (reply 117) and the clan icon
 * cache entry (reply 115, coreLG.Platform.clanIcons).
 */
public final class ClanData {
    public short id;
    public String name;
    public byte level;
    public byte memberCount;
    public String leader;
    public int exp;
    public int money;
    public int cup;
    public int expNext;
    public int points;
    public byte rank;
    public byte status;
    public String description;
    public String notice;
    public String[] itemNames;
    public int[] itemCounts;
    public Image image;
}
