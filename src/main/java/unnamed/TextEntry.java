/*
 * Plain holder of an id, a text and a link string, with no behavior.
 */
package unnamed;

public final class TextEntry
{

    public String id;
    public String text;
    public String link;
}
