package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One-shot animation at a point of the battle (explosion, pop, splash, item icon ...). The
 * constructor adds it to the battle's effectList and it removes itself when its frames are over;
 * update and paint are driven by the owner, paint in the owner's coordinates.
 */
public final class Effect {

   /** Bomb marker sprite: two 28x15 rows stacked vertically. */
   public static Image bombMarkerImage;
   /** Icon drawn over a unit that shows an item is in use. */
   public static Image itemIcon;

   private BattleScreen battle;
   private Vector list;
   private int x;
   private int y;
   private byte kind;
   private byte itemId;
   private int frame;
   private int length;

   static {
      // Built from ARGB pixels so that the corners stay transparent.
      int[] rgb = new int[28 * 30];
      for (int row = 0; row < 2; row++) {
         for (int py = 0; py < 15; py++) {
            for (int px = 0; px < 28; px++) {
               int dx = px - 14, dy = py - 9;
               int c = 0;
               if (dx * dx + dy * dy <= 36) c = 0xFF202020;
               else if (px >= 13 && px <= 14 && py <= 3) c = row == 0 ? 0xFFFF3000 : 0xFFFFD000;
               rgb[(row * 15 + py) * 28 + px] = c;
            }
         }
      }
      bombMarkerImage = Image.createRGBImage(rgb, 28, 30, true);
      rgb = new int[12 * 12];
      for (int py = 0; py < 12; py++) {
         for (int px = 0; px < 12; px++) {
            int dx = 2 * px - 11, dy = 2 * py - 11;
            int d = dx * dx + dy * dy;
            rgb[py * 12 + px] = d <= 81 ? 0xFFF0C000 : (d <= 121 ? 0xFF804000 : 0);
         }
      }
      itemIcon = Image.createRGBImage(rgb, 12, 12, true);
   }

   public Effect(BattleScreen battle, int x, int y, byte kind) {
      this(battle, x, y, kind, (byte) -1, (byte) -1);
   }

   /**
    * Kinds 3, 4 and 5 belong to item use: 5 pops the item icon up, 3 is the item aura, 4 a smoke
    * cloud.
    */
   public Effect(BattleScreen battle, int x, int y, byte kind, byte playerIndex, byte itemId) {
      this.battle = battle;
      this.x = x;
      this.y = y;
      this.kind = kind;
      this.itemId = itemId;
      switch (kind) {
         case 1: case 8: this.length = 6; break;
         case 2: case 6: case 9: this.length = 8; break;
         case 4: this.length = 20; break;
         case 5: this.length = 16; break;
         case 7: case 14: this.length = 12; break;
         case 15: this.length = 16; break;
         default: this.length = 10; break;
      }
      if (battle != null) {
         if (battle.effectList == null) battle.effectList = new Vector();
         this.list = battle.effectList;
         this.list.addElement(this);
      }
   }

   public final void update() {
      if (++this.frame >= this.length) {
         if (this.list != null) this.list.removeElement(this);
         return;
      }
      // Dust, puffs and smoke drift upward.
      if (this.kind == 2 || this.kind == 10 || this.kind == 15 || this.kind == 4) this.y--;
      if (this.kind == 5) this.y -= 2;
   }

   /** A circle of radius r around the effect's point, filled or as a ring. */
   private void circle(Graphics g, int r, int color, boolean fill) {
      g.setColor(color);
      if (fill) {
         g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
      } else {
         g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
      }
   }

   public final void paint(Graphics g) {
      int f = this.frame;
      int r;
      switch (this.kind) {
         case 1:
            circle(g, 3 + f * 2, 0xFFFFFF, false);
            break;
         case 2:
            circle(g, 2 + f, 0xA08050, true);
            break;
         case 3:
            circle(g, 14 + f, f % 2 == 0 ? 0xFFE040 : 0xFFFFA0, false);
            break;
         case 4:
            circle(g, 6 + f, 0x909090, true);
            break;
         case 5:
            // Same icon rows as ItemSlot: item n is row n + 2 of item.png.
            if (BattleScreen.itemImage != null && this.itemId >= 0
                  && (this.itemId + 3) * 16 <= BattleScreen.itemImage.getHeight()) {
               g.drawRegion(BattleScreen.itemImage, 0, 16 * (this.itemId + 2), 16, 16, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
            } else {
               g.setColor(0xF0C000);
               g.fillRect(x - 8, y - 8, 16, 16);
               g.setColor(0x000000);
               g.drawRect(x - 8, y - 8, 15, 15);
            }
            break;
         case 6:
            g.setColor(0x40A0FF);
            g.fillRect(x - 4 - f, y - f * 2, 2, 3);
            g.fillRect(x + 3 + f, y - f * 2, 2, 3);
            g.fillRect(x, y - f * 3, 2, 3);
            break;
         case 7:
            circle(g, 6 + f * 3, f < 4 ? 0xFFFFC0 : (f < 8 ? 0xFFA020 : 0xA04010), true);
            break;
         case 8:
            r = 2 + f;
            g.setColor(0xFFFF80);
            g.drawLine(x - r, y, x + r, y);
            g.drawLine(x, y - r, x, y + r);
            break;
         case 9:
            circle(g, 3 + f * 2, 0x80FFFF, true);
            break;
         case 10:
            circle(g, 3 + f / 2, 0x60E040, true);
            break;
         case 12:
            circle(g, 4 + f * 2, 0xC040FF, false);
            break;
         case 14:
            circle(g, 4 + f * 2, f < 6 ? 0xFF6020 : 0xC02010, true);
            break;
         case 15:
            circle(g, 4 + f / 2, 0x505050, true);
            break;
         default:
            // Explosion: a bright core that grows and cools.
            circle(g, 4 + f * 2, f < 3 ? 0xFFFFA0 : (f < 6 ? 0xFFB030 : 0xD05010), true);
            break;
      }
   }
}
