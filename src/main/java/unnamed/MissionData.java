/*
 * Holds one mission's id, texts, and its require and have progress counts.
 */
package unnamed;

public final class MissionData {
    
    public byte slot;
    
    public byte level;
    
    public byte id;
    
    public String label = "";
    
    public String name;
    
    public String reward;
    
    public int require;
    
    public int have;
    
    public boolean completed;
    
    public MissionData(byte id) {
        // This constructor starts slot at -1, while the no-argument one leaves it at 0.
        this.slot = -1;
        this.level = 0;
        this.id = id;
    }
    
    public MissionData() {
    }
}
