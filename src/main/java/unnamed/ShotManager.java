package unnamed;

import coreLG.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shot manager of one battle (BattleScreen.shots): launch() turns the paths of a shot
 * (packet 22/84) into Projectiles, tick() moves them one path point per frame and runs the
 * follow-ups that some bullets start when they explode (beam, flash, sweep, extra hits ...).
 * When every bullet and follow-up is over, active drops and stopped is raised; BattleScreen then
 * flushes the network and releases the waiting network thread.
 */
public final class ShotManager {

   public BattleScreen owner;
   /** Shot variant from the packet (the "angry" flag); Projectile picks sprites by it. */
   public byte variant;
   public Vector bullets = new Vector();
   public boolean active;
   public boolean stopped;
   public int flightCount;
   public int cursor;
   /** Spark axis of bullets 14/40 and beam steps of bullet 49, written by the packet reader. */
   public int angle;
   public int deltaX;
   public int deltaY;
   /** Point where a bullet starts its explosion frames: the shot's "super" point, if any. */
   public int goalX = Integer.MIN_VALUE;
   public int goalY = Integer.MIN_VALUE;
   public int pendingHits;
   /** 1 for a normal shot; above 1 the homing follow-ups of bullets 17/19/26 are enabled. */
   public int shotPower = 1;
   /** Frame of flight at which a homing bullet triggers. */
   public int forceTimer;
   public Vector sparks = new Vector();
   public boolean chargingFlash;
   /** Focus point of the shot (the first bullet), followed by camera type 3. */
   public int posX;
   public int posY;
   public int originX = -1;
   public int originY = -1;
   /** Running fire columns (FireColumn). */
   public Vector fireColumns = new Vector();

   /** Running follow-ups, each {kind, x, y, frame, hitsLeft}. */
   private Vector followUps = new Vector();
   private Vector removedEarly = new Vector();
   private int flashTimer;

   private static final int BEAM = 0, FLASH = 1, SPARK = 2, CHARGE = 3, SWEEP = 4, HITS = 5, BURST = 6, DASH = 7;

   static {
      if (FireColumn.tileImage == null) {
         // Three 40x32 frames of a flickering fire column, stacked vertically.
         int[] rgb = new int[40 * 96];
         for (int f = 0; f < 3; f++) {
            for (int y = 0; y < 32; y++) {
               for (int x = 0; x < 40; x++) {
                  int half = 12 + ((y + f * 7) % 9) - 4;
                  int d = Math.abs(x - 20);
                  int c = 0;
                  if (d < half / 2) c = 0xFFFFF0A0;
                  else if (d < half) c = 0xFFFF8020;
                  else if (d < half + 3) c = 0x80FF4010;
                  rgb[(f * 32 + y) * 40 + x] = c;
               }
            }
         }
         FireColumn.tileImage = Image.createRGBImage(rgb, 40, 96, true);
      }
   }

   public ShotManager(BattleScreen owner) {
      this.owner = owner;
   }

   /** Clears everything left from an earlier battle. */
   public final void reset() {
      this.bullets.removeAllElements();
      this.followUps.removeAllElements();
      this.removedEarly.removeAllElements();
      this.fireColumns.removeAllElements();
      this.sparks.removeAllElements();
      this.active = false;
      this.stopped = false;
      this.chargingFlash = false;
      this.flashTimer = 0;
      this.flightCount = 0;
      this.cursor = 0;
      this.pendingHits = 0;
      this.shotPower = 1;
      this.forceTimer = 0;
      this.angle = 0;
      this.deltaX = 0;
      this.deltaY = 0;
      this.originX = -1;
      this.originY = -1;
      this.goalX = Integer.MIN_VALUE;
      this.goalY = Integer.MIN_VALUE;
   }

   /**
    * One Projectile per path; bullet 48 also gets its waypoints. Bullets 31, 32 and 35 explode in
    * their constructor and are then already reported as removed.
    */
   public final void launch(byte shotType, byte unit, byte bullet, short[][] pathX, short[][] pathY, byte shotPower,
         byte shotExtra, short[][] trailX, short[][] trailY, int bulletId) {
      this.variant = shotType;
      this.shotPower = shotPower;
      this.forceTimer = shotExtra;
      this.pendingHits = 0;
      this.stopped = false;
      this.removedEarly.removeAllElements();
      if (this.originX != -1) {
         this.goalX = this.originX;
         this.goalY = this.originY;
      } else {
         this.goalX = Integer.MIN_VALUE;
         this.goalY = Integer.MIN_VALUE;
      }
      int n = pathX.length;
      this.flightCount = n;
      Projectile first = null;
      for (int i = 0; i < n; i++) {
         if (pathX[i] == null || pathX[i].length == 0) {
            this.flightCount--;
            continue;
         }
         Projectile p;
         if (bullet == 48 && trailX != null && i < trailX.length && trailX[i] != null) {
            p = new Projectile(this, bullet, pathX[i], pathY[i], unit, trailX[i], trailY[i]);
         } else {
            p = new Projectile(this, bullet, pathX[i], pathY[i], unit, bulletId);
         }
         if (this.removedEarly.contains(p)) continue;
         this.bullets.addElement(p);
         if (first == null) first = p;
      }
      this.removedEarly.removeAllElements();
      // Raised only now, so that a frame running meanwhile does not find an empty shot over.
      this.active = true;
      if (first != null) {
         this.posX = first.xs[0];
         this.posY = first.ys[0];
         Camera camera = this.owner.camera;
         if (bullet == 36 || bullet == 43) camera.followTargetHeight(first);
         else if (bullet == 19 || bullet == 49) camera.panToTarget(first);
         else if (bullet >= 50 && bullet <= 57) camera.trackTarget(first);
         else camera.followTarget(first);
      }
   }

   public final void onBulletRemoved(Projectile p, boolean exploded, int x, int y, int lastX, int lastY, byte owner) {
      if (this.bullets.contains(p)) {
         this.bullets.removeElement(p);
      } else {
         this.removedEarly.addElement(p);
      }
      if (this.flightCount > 0) this.flightCount--;
      this.posX = x;
      this.posY = y;
   }

   public final void tick() {
      // A copy, because update may remove the bullet.
      Projectile[] list;
      synchronized (this.bullets) {
         list = new Projectile[this.bullets.size()];
         this.bullets.copyInto(list);
      }
      for (int i = 0; i < list.length; i++) {
         list[i].update();
      }
      if (list.length > 0 && this.bullets.contains(list[0])) {
         Projectile p = list[0];
         this.posX = p.xs[p.pathIndex];
         this.posY = p.ys[p.pathIndex];
      }

      for (int i = this.fireColumns.size() - 1; i >= 0; i--) {
         FireColumn column = (FireColumn) this.fireColumns.elementAt(i);
         if (GameCanvas.frame % 10 == 0) column.life--;
         column.scroll();
      }

      for (int i = this.followUps.size() - 1; i >= 0; i--) {
         int[] f = (int[]) this.followUps.elementAt(i);
         if (this.runFollowUp(f)) this.followUps.removeElementAt(i);
      }

      if (this.chargingFlash && ++this.flashTimer > 10) {
         this.chargingFlash = false;
         this.flashTimer = 0;
         this.sparks.removeAllElements();
      }

      if (this.active && this.bullets.size() == 0 && this.followUps.size() == 0 && this.fireColumns.size() == 0) {
         this.active = false;
         this.stopped = true;
         this.flightCount = 0;
         this.pendingHits = 0;
         Camera camera = this.owner.camera;
         if (camera.type != 0 && this.owner.squad != null) camera.setTargetIndex(this.owner.squad.currentIndex);
      }
   }

   /** Returns true when the follow-up is over. */
   private boolean runFollowUp(int[] f) {
      int kind = f[0], x = f[1], y = f[2];
      int frame = f[3]++;
      BattleScreen b = this.owner;
      switch (kind) {
         case FLASH:
            if (frame == 0) {
               new Effect(b, x, y, (byte) 7);
               this.chargingFlash = true;
               this.flashTimer = 0;
            }
            return frame >= 8;
         case SPARK:
            if (frame % 2 == 0) b.particles.spawn(x + GameUtils.randomRange(-10, 10), y + GameUtils.randomRange(-10, 10), (byte) 7);
            if (frame == 0) new Effect(b, x, y, (byte) 9);
            return frame >= 8;
         case CHARGE:
            if (frame == 0) {
               this.chargingFlash = true;
               this.flashTimer = 0;
            }
            if (frame % 2 == 0) b.particles.spawn(x + GameUtils.randomRange(-20, 20), y + GameUtils.randomRange(-20, 20), (byte) 11);
            return frame >= 12;
         case SWEEP:
            if (frame % 3 == 0) {
               int step = frame / 3 + 1;
               new Effect(b, x - step * 15, y, (byte) 0);
               new Effect(b, x + step * 15, y, (byte) 0);
            }
            return frame >= 12;
         case HITS:
            // One visible hit every 5 frames while hits are left.
            if (frame % 5 == 0) {
               if (f[4] <= 0) return true;
               f[4]--;
               new Effect(b, x + GameUtils.randomRange(-15, 15), y + GameUtils.randomRange(-10, 5), (byte) 0);
               b.particles.spawn(x, y, (byte) 4);
               b.camera.shakeMode = 1;
            }
            return false;
         case BURST:
            if (frame % 2 == 0) {
               new Effect(b, x + GameUtils.randomRange(-30, 30), y + GameUtils.randomRange(-30, 10), (byte) (frame % 4 == 0 ? 0 : 8));
            }
            return frame >= 16;
         case DASH:
            if (frame == 0) {
               new Effect(b, x, y, (byte) 14);
               b.camera.shakeMode = 1;
            }
            return frame >= 4;
         default:
            // BEAM: the fire column is a FireColumn; this only adds flames at its foot.
            if (frame % 4 == 0) new Effect(b, x + GameUtils.randomRange(-8, 8), y, (byte) 15);
            return frame >= 30;
      }
   }

   private void add(int kind, int x, int y, int hits) {
      this.followUps.addElement(new int[] { kind, x, y, 0, hits });
   }

   /** Bullet 4: a fire column at x. */
   public final void startBeam(int x, int y) {
      this.fireColumns.addElement(new FireColumn(this.owner, x, 3));
      this.add(BEAM, x, y, 0);
   }

   /** Bullet 14: a blast with a white flash. */
   public final void startFlash(int x, int y) {
      this.add(FLASH, x, y, 0);
   }

   /** Bullet 13: sparks at the impact. */
   public final void startSparks(int x, int y) {
      this.add(SPARK, x, y, 0);
   }

   /** Bullet 23: charging flash with stars around the shot's focus. */
   public final void startCharge() {
      this.add(CHARGE, this.posX, this.posY, 0);
   }

   /** Bullet 16: explosions running outward on both sides; the camera holds on the focus. */
   public final void startSweep(int x, int y) {
      this.posX = x;
      this.posY = y;
      this.owner.camera.type = 3;
      this.add(SWEEP, x, y, 0);
   }

   /** Bullet 17 thrown: the queued hits land one after another around the point. */
   public final void startHits(int x, int y) {
      this.add(HITS, x, y, this.pendingHits > 0 ? this.pendingHits : 1);
   }

   /** Bullet 26 locked on: the queued hits land around the shot's focus. */
   public final void startLockedHits() {
      this.add(HITS, this.posX, this.posY, this.pendingHits > 0 ? this.pendingHits : 1);
   }

   /** Bullet 28: a burst of blasts around the shot's focus. */
   public final void startBurst() {
      this.add(BURST, this.posX, this.posY, 0);
   }

   /** Bullet 19 at its trigger frame: a blast where it turns. */
   public final void startDash(int x, int y) {
      this.add(DASH, x, y, 0);
   }

   /** World coordinates: bullets, fire columns, spark lines and the charging flash. */
   public final void paint(Graphics g) {
      for (int i = 0; i < this.fireColumns.size(); i++) {
         ((FireColumn) this.fireColumns.elementAt(i)).paint(g);
      }
      for (int i = 0; i < this.bullets.size(); i++) {
         ((Projectile) this.bullets.elementAt(i)).render(g);
      }
      if (this.sparks.size() > 0) {
         g.setColor(GameCanvas.frame % 2 == 0 ? 0xFFFFFF : 0x80D0FF);
         for (int i = 0; i < this.sparks.size(); i++) {
            Rect r = (Rect) this.sparks.elementAt(i);
            int mx = (r.left + r.width) / 2 + GameUtils.randomRange(-8, 8);
            int my = (r.top + r.height) / 2 + GameUtils.randomRange(-8, 8);
            g.drawLine(r.left, r.top, mx, my);
            g.drawLine(mx, my, r.width, r.height);
         }
      }
      if (this.chargingFlash && this.flashTimer % 4 < 2) {
         g.setColor(0xFFFFFF);
         g.drawRect(this.owner.camera.offsetX + 2, this.owner.camera.offsetY + 2, GameCanvas.width - 5, GameCanvas.height - 5);
      }
   }
}
