package unnamed;

/**
 * One row of the clan member screen (reply -12).
 */
public final class ClanMember {
    public byte id;
    public String name;
    public int exp;
    public int money;
    public byte level;
    public byte role;
}
