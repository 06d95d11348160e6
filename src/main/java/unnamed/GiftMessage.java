package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Floating text of a gift received in battle (packet 119), with the part's picture when the gift is
 * an equipment part. It waits in battle.gifts until the battle marks it ready, rises for a
 * while above the middle of the view and then removes itself.
 */
public final class GiftMessage {

   public boolean ready;
   private BattleScreen battle;
   private String text;
   private Item item;
   private int age;

   public GiftMessage(BattleScreen battle, String text, Item item) {
      this.battle = battle;
      this.text = text;
      this.item = item;
   }

   public final void update() {
      if (!this.ready) return;
      if (++this.age > 50) this.battle.gifts.removeElement(this);
   }

   /** Drawn in world coordinates, so the camera offset is added back. */
   public final void paint(Graphics g) {
      if (!this.ready) return;
      int x = this.battle.camera.offsetX + GameCanvas.width / 2;
      int y = this.battle.camera.offsetY + GameCanvas.height / 2 - this.age;
      if (this.item != null) {
         this.item.draw(g, 0, 0, x, y - 14);
      }
      Fonts.boldFont.drawText(g, this.text, x, y, 2);
   }
}
