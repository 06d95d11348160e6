package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One particle of the battle's ParticleSystem (puff, debris, drop, spark, star ...), or a short
 * bolt between two points. It moves by its velocity, debris and drops fall, and it removes itself
 * from owner.particles when its life is over. Drawn in world coordinates.
 */
public final class BattleParticle {

   private BattleScreen owner;
   private int x, y;
   private int x2, y2;
   private int vx, vy;
   private int type;
   private int life;
   private int age;
   private boolean line;
   private boolean gravity;

   public BattleParticle(BattleScreen owner, int x, int y, byte type) {
      this.owner = owner;
      this.x = x;
      this.y = y;
      this.type = type;
      switch (type) {
         case 1: case 15: case 19: this.vy = -1; this.life = 8; break;
         case 5: this.vy = -2; this.life = 15; break;
         case 7: case 13: case 21:
            this.vx = GameUtils.randomRange(-2, 2);
            this.vy = GameUtils.randomRange(-2, 2);
            this.life = 6;
            break;
         case 11: this.vy = -1; this.life = 10; break;
         case 20:
            this.vx = GameUtils.randomRange(-4, 4);
            this.vy = GameUtils.randomRange(-6, -2);
            this.gravity = true;
            this.life = 15;
            break;
         default: this.life = 8; break;
      }
   }

   /**
    * vx and vy are the starting velocity; debris, drops and sparks are thrown and then fall.
    */
   public BattleParticle(BattleScreen owner, int x, int y, int vx, int vy, byte type) {
      this.owner = owner;
      this.x = x;
      this.y = y;
      this.vx = vx;
      this.vy = vy;
      this.type = type;
      this.gravity = type != 1 && type != 5 && type != 10 && type != 15 && type != 19;
      this.life = type == 10 ? 12 : 20;
   }

   /** A bolt from (x1, y1) to (x2, y2), shown for a few frames. */
   public BattleParticle(BattleScreen owner, int x1, int y1, int x2, int y2, int type) {
      this.owner = owner;
      this.x = x1;
      this.y = y1;
      this.x2 = x2;
      this.y2 = y2;
      this.type = type;
      this.line = true;
      this.life = 8;
   }

   /**
    * Direction class of the step from (x0, y0) to (x1, y1): 0 right, 1 left (mostly horizontal),
    * 2 down, 3 up (mostly vertical).
    */
   public static int classify(int x0, int y0, int x1, int y1) {
      int dx = x1 - x0;
      int dy = y1 - y0;
      if (Math.abs(dx) >= Math.abs(dy)) return dx >= 0 ? 0 : 1;
      return dy >= 0 ? 2 : 3;
   }

   public final void update() {
      if (++this.age >= this.life) {
         this.owner.particles.removeParticle(this);
         return;
      }
      if (this.line) return;
      this.x += this.vx;
      this.y += this.vy;
      if (this.gravity) this.vy++;
      // Falling debris stops at the terrain.
      if (this.gravity && this.vy > 0 && this.owner.world != null && this.owner.world.hitsObject(this.x, this.y)) {
         this.owner.particles.removeParticle(this);
      }
   }

   public final void paint(Graphics g) {
      if (this.line) {
         g.setColor(this.age % 2 == 0 ? 0xFFFFFF : 0x80C0FF);
         int mx = (this.x + this.x2) / 2 + GameUtils.randomRange(-6, 6);
         int my = (this.y + this.y2) / 2 + GameUtils.randomRange(-6, 6);
         g.drawLine(this.x, this.y, mx, my);
         g.drawLine(mx, my, this.x2, this.y2);
         return;
      }
      int size = 2;
      int color;
      switch (this.type) {
         case 0: color = 0xE0E0E0; size = 2 + this.age; break;
         case 1: case 15: case 19: color = 0xB0B0B0; size = 2 + this.age / 2; break;
         case 2: color = 0x8A6A3A; size = 3; break;
         case 3: color = 0x4A3A2A; size = 3; break;
         case 4: color = 0xFF9030; size = 3 + this.age; break;
         case 5: color = 0xF0F0FF; size = 4; break;
         case 6: color = 0x3090FF; break;
         case 7: case 13: case 21: color = this.age % 2 == 0 ? 0xFFFFFF : 0xFFE060; break;
         case 9: case 14: color = 0xFF4010; size = 3; break;
         case 10: color = 0x60E040; size = 3; break;
         case 11: case 20: color = 0xFFD700; size = 3; break;
         case 12: color = 0xC040FF; break;
         default: color = 0xFFFFFF; break;
      }
      g.setColor(color);
      if (size <= 3) g.fillRect(this.x - size / 2, this.y - size / 2, size, size);
      else g.fillArc(this.x - size / 2, this.y - size / 2, size, size, 0, 360);
   }
}
