package unnamed;

public final class ItemInfo {
    
    public byte slot;
    
    public byte level;
    
    public byte id;
    
    public String label = "";
    
    /**
     * Slot starts at -1 here. The no-argument constructor leaves slot, level and id at 0.
     */
    public ItemInfo(byte id) {
        this.slot = -1;
        this.level = 0;
        this.id = id;
    }
    
    public ItemInfo() {
    }
}
