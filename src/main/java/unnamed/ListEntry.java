/*
 * Data record for one formula entry, read by ListScreen.paint and UseItemAction. icons sets the
 * number of material rows, and leftTexts and labels must be at least that long.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ListEntry {
    public String[] leftTexts;
    public int formulaId;
    public String[] detailLines;
    public Item requiredPart;
    public int yOffset;
    public Image[] icons;
    public int[] materialIds;
    public String[] labels;
    public int requiredLevel;
    public boolean finished;
    public boolean owned;
    public Item product;
}
