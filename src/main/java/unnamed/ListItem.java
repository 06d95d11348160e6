package unnamed;

/**
 * Row data for BoardListScreen. iconRow selects a 17 px row of the icon sheet, and an empty customName
 * falls back to the id.
 */
public final class ListItem {
    
    public byte id;
    
    public byte count;
    
    public boolean locked;
    
    public int bet;
    
    public String customName;
    
    public byte maxCount;
    
    public byte iconRow;
}
