/*
 * The loader works in three stages. load finds the level's bytes in the shared static entries
 * list, then creates one object per map record, using cached images or leaving them empty.
 * onImageLoaded fills in the empty images as they arrive and counts them against totalImages to
 * detect completion. loadBackdrop reads the same entry's shorts to set up the sky, HUD offset and
 * impact behaviour. trySpawnEffect and onHit work on the objects built by load.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Builds a level from map bytes. It creates one TerrainObject per placed object and asks the network
 * for images of types not cached. It also provides pixel hit tests, impact effects and blast
 * handling.
 */
public final class SceneLoader {
    /**
     * Supplies the network slot, effect list, particles, squad and markers used below.
     */
    private BattleScreen battle;

    public int width;
    public int height;

    /**
     * Taken from the level entry's mode in loadBackdrop; values 0, 1 and 2 pick a trySpawnEffect
     * branch, and any other value spawns nothing.
     */
    public byte behavior;
    public boolean pending;
    public SkyBackdrop backdrop;
    public int sceneId;
    public Vector objects = new Vector();
    /**
     * Static, so every loader shares it; clearEntries empties it.
     */
    public static Vector entries = new Vector();
    /**
     * Must be set before load, since containsId scans it without a null check.
     */
    public static short[] ids;
    public static byte mapCount;

    /**
     * totalImages is the number of distinct object types this load requested; loadedImages counts
     * calls to onImageLoaded.
     */
    private int totalImages;
    private int loadedImages;

    public static String[] mapNames;
    public static String[] mapImageNames;
    /**
     * Static list of received images, oldest first, trimmed in onImageLoaded.
     */
    private static Vector imageCache = new Vector();

    public SceneLoader(BattleScreen battle) {
        this.battle = battle;
        this.totalImages = 0;
        this.loadedImages = 0;
    }

    public final void load(int sceneId) {
        this.pending = false;
        this.sceneId = sceneId;
        byte[] mapData = null;
        // The loop does not stop at a match, so the last entry with this levelId supplies the
        // bytes.
        for (int i = 0; i < entries.size(); ++i) {
            SceneEntry map = (SceneEntry) entries.elementAt(i);
            if (map.levelId == sceneId) mapData = map.data;
        }

        this.totalImages = 0;
        this.loadedImages = 0;
        int dataIndex = 0;
        // Layout: bytes 0-1 width, 2-3 height, byte 4 object count, then five bytes per object:
        // type, x short, y short. For a count of 2, the records start at bytes 5 and 10.
        this.width = GameUtils.readShort(dataIndex, mapData);
        dataIndex += 2;
        this.height = GameUtils.readShort(dataIndex, mapData);
        dataIndex += 2;
        // One entry per object of the level.
        int[] objTypes = new int[mapData[dataIndex]];
        ++dataIndex;
        Hashtable uniqueImages = new Hashtable();

        for (int i = 0; i < objTypes.length; ++i) {
            objTypes[i] = mapData[dataIndex];
            // A type already in imageCache gets its image at once; otherwise the object starts
            // without one and waits for onImageLoaded.
            if (hasImage(objTypes[i])) {
                this.objects.addElement(new TerrainObject(this.battle, objTypes[i], GameUtils.readShort(dataIndex + 1, mapData), GameUtils.readShort(dataIndex + 3, mapData), findImage(objTypes[i]), !containsId(objTypes[i])));
            } else {
                this.objects.addElement(new TerrainObject(this.battle, objTypes[i], GameUtils.readShort(dataIndex + 1, mapData), GameUtils.readShort(dataIndex + 3, mapData), null, !containsId(objTypes[i])));
                // Only the first object of a missing type sends a request. put reuses the same
                // key, so the table size counts distinct types. For example, missing types 3, 3
                // and 7 send two requests and give totalImages 2.
                if (!uniqueImages.containsKey(String.valueOf(objTypes[i]))) {
                    Network.get(this.battle.slot).requestMapObjectIcon((byte) 2, (byte) objTypes[i], (byte) -1);
                }

                uniqueImages.put(String.valueOf(objTypes[i]), new ImageEntry(null, objTypes[i]));
            }

            dataIndex += 5;
        }

        this.totalImages = uniqueImages.size();

        // With nothing to fetch, onImageLoaded will not run for this level, so the training-ready
        // message and the completion call must happen here.
        if (uniqueImages.size() == 0 && TeamSelectMenu.matchStarted) {
            TeamSelectMenu.matchStarted = false;
            Network.get(this.battle.slot).sendTrainingMapReady((byte) 0);
        }

        if (this.totalImages == 0) {
            GameCanvas.onAllImagesLoaded();
        }
    }

    public final void loadBackdrop() {
        // Computed before the mode check so mode 2 still gets a HUD position. For example, height
        // 500 with bars 30 and 20 gives 487.
        SkyBackdrop.hudTop = this.height - (SkyBackdrop.topBar.getHeight() + SkyBackdrop.bottomBar.getHeight()) + 37;
        if (BattleScreen.mode == 2) return;

        // Unlike load, this takes the first matching entry and returns.
        for (int i = 0; i < entries.size(); ++i) {
            SceneEntry entry = (SceneEntry) entries.elementAt(i);
            if (this.sceneId == entry.levelId) {
                this.backdrop = new SkyBackdrop(this.battle, (byte) entry.kind);
                // A value of -1 in any of these shorts means keep the default.
                if (entry.valueA != -1) this.backdrop.offsetX = entry.valueA;
                // Stored 100 lower; for example, 250 becomes 150.
                if (entry.valueB != -1) this.backdrop.offsetY = entry.valueB - 100;
                if (entry.offset != -1) SkyBackdrop.hudTop += entry.offset;
                // pending tells that a behaviour came from the entry; load clears it again.
                if (entry.mode != -1) {
                    this.behavior = (byte) entry.mode;
                    this.pending = true;
                }

                return;
            }
        }
    }

    public static void clearEntries() {
        entries.removeAllElements();
    }

    private static boolean containsId(int id) {
        // Linear scan; the result is passed inverted as the last TerrainObject argument.
        for (int i = 0; i < ids.length; ++i) {
            if (id == ids[i]) return true;
        }

        return false;
    }

    public final void onImageLoaded(int id, Image image) {
        // Every object of this type gets the image.
        for (int i = 0; i < this.objects.size(); ++i) {
            TerrainObject obj = (TerrainObject) this.objects.elementAt(i);
            if (obj.objectType == id) {
                obj.setImage(image);
            }
        }
        // Check whether every image has arrived.
        ++this.loadedImages;
        if (this.loadedImages == this.totalImages) {
            GameCanvas.onAllImagesLoaded();
            if (TeamSelectMenu.matchStarted) {
                TeamSelectMenu.matchStarted = false;
                Network.get(this.battle.slot).sendTrainingMapReady((byte) 0);
            }
        }
        imageCache.addElement(new ImageEntry(image, id));
        // Five entries in mode 2, thirty otherwise; the oldest are removed from the front until
        // the size equals the limit. For example, 31 entries with limit 30 removes index 0 once.
        byte limit = (byte) ((BattleScreen.mode == 2) ? 5 : 30);

        if (imageCache.size() >= limit) {
            while (imageCache.size() > limit) {
                imageCache.removeElementAt(0);
            }

        }
        new StringBuffer("[u] Image map size= ").append(imageCache.size());
    }

    private static boolean hasImage(int id) {
        for (int i = 0; i < imageCache.size(); ++i) {
            ImageEntry entry = (ImageEntry) imageCache.elementAt(i);
            if (entry.id == id) return true;
        }

        return false;
    }

    private static Image findImage(int id) {
        for (int i = 0; i < imageCache.size(); ++i) {
            ImageEntry entry = (ImageEntry) imageCache.elementAt(i);
            if (entry.id == id) return entry.image;
        }

        return null;
    }

    public final int[] getPoints(int id) {
        for (int i = 0; i < this.objects.size(); ++i) {
            TerrainObject obj = (TerrainObject) this.objects.elementAt(i);
            // Returns the first object of that type, or null if none exists.
            if (obj.objectType == id) return obj.points;
        }

        return null;
    }

    public final boolean hitsObject(int x, int y) {
        for (int i = 0; i < this.objects.size(); ++i) {
            TerrainObject obj = (TerrainObject) this.objects.elementAt(i);
            // A cheap bounding-rectangle test comes first, then the pixel at local coordinates
            // must have alpha.
            if (GameUtils.pointInRect(x, y, obj.originX, obj.originY, obj.hitWidth, obj.hitHeight) && GameUtils.hasAlpha(obj.sampleAt(x - obj.originX, y - obj.originY))) {
                return true;
            }
        }

        return false;
    }

    public final boolean trySpawnEffect(int x, int y, byte kind) {
        // When the mode's effect cap is exceeded (more than 3 in mode 2, more than 6 in mode 1),
        // this returns true without spawning anything.
        if (BattleScreen.mode == 2) {
            if (this.battle.effectList.size() > 3) return true;
        }

        if (BattleScreen.mode == 1 && this.battle.effectList.size() > 6) return true;

        if (this.behavior == 0) {
            // Points above hudTop plus 48 get nothing. Kind 0 gives one effect, kind 1 two stacked
            // 11 pixels apart, and kind 2 three in a triangle; other kinds return false.
            if (y < SkyBackdrop.hudTop + 48) return false;

            switch(kind) {
            case 0:
                new Effect(this.battle, x, y, (byte) 2);
                return true;
            case 1:
                new Effect(this.battle, x, y - 5, (byte) 2);
                new Effect(this.battle, x, y + 6, (byte) 2);
                return true;
            case 2:
                new Effect(this.battle, x, y - 10, (byte) 2);
                new Effect(this.battle, x + 12, y, (byte) 2);
                new Effect(this.battle, x - 12, y, (byte) 2);
                return true;
            }

            return false;
        } else if (this.behavior == 1) {
            // Behaviours 1 and 2 differ only in particle size, 6 or 14. Higher kinds add particles
            // with larger upward launch speeds, up to -17 to -15.
            if (y < SkyBackdrop.hudBottom) return false;

            switch(kind) {
            case 0:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-11, -9), (byte) 6);
                return true;
            case 1:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-14, -12), (byte) 6);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-6, 6), GameUtils.randomRange(-11, -9), (byte) 6);
                return true;
            case 2:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-13, -11), (byte) 6);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-6, 6), GameUtils.randomRange(-11, -9), (byte) 6);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-2, 2), GameUtils.randomRange(-17, -15), (byte) 6);
                return true;
            }

            return false;
        } else if (this.behavior == 2) {
            if (y < SkyBackdrop.hudBottom) return false;

            switch(kind) {
            case 0:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-11, -9), (byte) 14);
                return true;
            case 1:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-14, -12), (byte) 14);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-6, 6), GameUtils.randomRange(-11, -9), (byte) 14);
                return true;
            case 2:
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-4, 4), GameUtils.randomRange(-13, -11), (byte) 14);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-6, 6), GameUtils.randomRange(-11, -9), (byte) 14);
                this.battle.particles.spawnSized(x, y, GameUtils.randomRange(-2, 2), GameUtils.randomRange(-17, -15), (byte) 14);
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    public final void onHit(int x, int y, byte kind) {
        new StringBuffer("[u] x= ").append(x).append(" y=").append(y);
        // The blast rectangle is sized by kind and centred on x, y.
        int width = TerrainObject.widthOf(kind);
        int height = TerrainObject.heightOf(kind);

        int i;
        int unitX;
        for (i = 0; i < this.objects.size(); ++i) {
            TerrainObject obj = (TerrainObject) this.objects.elementAt(i);
            // Only active objects that overlap the blast rectangle are hit.
            if (obj.active && GameUtils.rectsOverlap(x - width / 2, y - height / 2, width, height, obj.originX, obj.originY, obj.hitWidth, obj.hitHeight)) {
                obj.hit(x, y, kind);
            }
        }

        for (i = 0; i < this.battle.squad.units.length; ++i) {
            if (this.battle.squad.units[i] != null) {
                Actor unit = this.battle.squad.units[i];
                unitX = unit.posX;
                // Units are tested at a point 12 pixels above their position.
                int unitY = unit.posY - 12;
                if (GameUtils.pointInRect(unitX, unitY, x - width / 2, y - height / 2, width, height)) {
                    // Units in state 5 or with bulletType 30 are not stunned, but they still get the
                    // fall flags.
                    if (unit.state != 5 && this.battle.squad.units[i].bulletType != 30) {
                        // Stun direction is 0 when the blast is at or left of the unit, and 2
                        // otherwise.
                        unit.stun(x <= unit.posX?0:2);
                    }

                    unit.landed = false;
                    unit.pendingFall = true;
                    unit.canFall = true;
                }

                // This runs for every type-16 unit, not only those in the blast. groundProbe moves
                // down one pixel at a time until terrain is found or it passes the map height; for
                // example, a probe at 100 with terrain at 103 stops at 103.
                if (unit.characterType == 16) {
                    while (!this.hitsObject(unit.posX, unit.groundProbe)) {
                        ++unit.groundProbe;
                        if (unit.groundProbe > this.height) break;
                    }
                }
            }
        }

        for (i = 0; i < this.battle.markers.size(); ++i) {
            BombMarker obj = (BombMarker) this.battle.markers.elementAt(i);
            // Every marker is flagged after any blast.
            if (obj != null && !obj.needsCheck) obj.needsCheck = true;
        }

    }
}
