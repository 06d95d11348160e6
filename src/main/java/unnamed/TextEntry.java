package unnamed;

/**
 * Holder for three strings; each stays null until assigned.
 */
public final class TextEntry
{

    public String first;
    public String second;
    public String third;
}
