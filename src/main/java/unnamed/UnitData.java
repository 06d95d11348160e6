/*
 * Holds one unit's stats, equipped part ids and five-slot combat counters, plus static level
 * tables shared by all units. The constructor sizes every array, so the methods can index slots
 * 0..4 without null checks. buildAvatar and buildVipAvatar read the part-id row selected by kind,
 * so kind must be set first. computeLevelIndex needs levelThresholds assigned beforehand.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class UnitData {

    public static String[] levelNames;
    /**
     * Scanned from index 0 by computeLevelIndex, where the first entry not above level wins.
     */
    public static int[] levelThresholds;

    public static int levelIndexCap;
    
    public short[][] partIds;
    public int[] damageDealt;
    public short[] skills;
    public int[] damageTaken;
    public short[] currentValues;
    public int[] tempValues;
    
    public boolean[] vip;
    public byte[] effectTimers;
    public byte[] effectCounts;
    public short[][] vipPartIds;

    public String rankValue;
    public String clanName;
    public String name;
    public String clanRole;
    
    
    public int rankPlace;
    public int xu;
    public int levelPercent;
    public int cost;
    public int damage;
    public int luong;
    public int level;
    public int levelIndex;
    public int id;
    public int bossHp;
    public int cup;
    public int exp;
    public int nextExp;
    public int[] dbKeys = new int[5];
    

    public byte team;
    public byte kind;
    
    public short clanId;
    public short abilityPoints;

    public boolean selected;
    public boolean isBoss;
    
    public Avatar avatar;
    public Avatar vipAvatar;
    
    public Image icon;
    
    public UnitData() {
        this.vip = new boolean[10];
        this.id = -1;
        // Ten rows indexed by kind, each holding five part ids; a kind outside 0..9 makes the
        // avatar builders throw.
        this.partIds = new short[10][5];
        this.vipPartIds = new short[10][5];
        this.currentValues = new short[5];
        this.effectTimers = new byte[5];
        this.effectCounts = new byte[5];
        this.damageDealt = new int[5];
        this.damageTaken = new int[5];
        this.skills = new short[5];
        this.tempValues = new int[5];
    }
    
    /**
     * Copies skills into currentValues and zeroes both damage counters, leaving effect timers and
     * counts as they are.
     */
    public final void resetCurrent() {
        for (int i = 0; i < this.skills.length; ++i) {
            this.currentValues[i] = this.skills[i];
            this.damageDealt[i] = 0;
            this.damageTaken[i] = 0;
        }
    }

    public final void buildAvatar() {
        // Each triple is {kind, slot, part id} for slots 0 to 4, taken from the current kind's
        // row.
        this.avatar = new Avatar(new short[][]{
                new short[]{this.kind, 0, this.partIds[this.kind][0]},
                new short[]{this.kind, 1, this.partIds[this.kind][1]},
                new short[]{this.kind, 2, this.partIds[this.kind][2]},
                new short[]{this.kind, 3, this.partIds[this.kind][3]},
                new short[]{this.kind, 4, this.partIds[this.kind][4]}
        });
    }

    public final void buildVipAvatar() {
        this.vipAvatar = new Avatar(new short[][]{
                new short[]{this.kind, 0, this.vipPartIds[this.kind][0]},
                new short[]{this.kind, 1, this.vipPartIds[this.kind][1]},
                new short[]{this.kind, 2, this.vipPartIds[this.kind][2]},
                new short[]{this.kind, 3, this.vipPartIds[this.kind][3]},
                new short[]{this.kind, 4, this.vipPartIds[this.kind][4]}
        });
    }

    /** After a part of avatar was updated in place: every equipped part recomputes its totals. */
    public final void refreshEquipSet() {
        // Nothing is refreshed until an avatar has been built, and null part entries are skipped
        // below.
        if (this.avatar == null || this.avatar.parts == null) {
            return;
        }
        for (int i = 0; i < this.avatar.parts.length; ++i) {
            if (this.avatar.parts[i] != null) {
                this.avatar.parts[i].refresh();
            }
        }
    }

    /**
     * Unlike clearAll, this keeps effect timers and counts.
     */
    public final void clearCounters() {
        for (int i = 0; i < 5; ++i) {
            this.damageDealt[i] = 0;
            this.damageTaken[i] = 0;
        }
    }

    public final void clearAll() {
        for (int i = 0; i < 5; ++i) {
            this.damageDealt[i] = 0;
            this.damageTaken[i] = 0;
            this.effectTimers[i] = 0;
            this.effectCounts[i] = 0;
        }
    }

    public final void computeLevelIndex() {
        // Example: with thresholds {50, 20, 0} and level 25, index 0 fails and index 1 matches,
        // giving levelIndex 1. If nothing matches, levelIndex keeps its old value.
        for (int i = 0; i < UnitData.levelThresholds.length; ++i) {
            if (this.level >= UnitData.levelThresholds[i]) {
                this.levelIndex = i;
                return;
            }
        }
    }
}
