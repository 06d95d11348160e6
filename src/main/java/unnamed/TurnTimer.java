package unnamed;

import coreLG.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Turn countdown of a battle (BattleScreen.turnTimer). restart() begins a turn with the full time,
 * tick() counts it down once per frame, and every pause of the network thread for an animation
 * gives 2 seconds back (secondsLeft += 2). paint draws the seconds left in screen coordinates.
 */
public final class TurnTimer {

   /** Seconds left in the current turn. */
   public int secondsLeft;
   private int turnLength = 30;
   private long lastSecond;
   private boolean running;
   private boolean visible;

   /** The turn length in seconds from the battle start; 0 or less keeps 30. */
   public final void setTurnLength(byte seconds) {
      this.turnLength = seconds > 0 ? seconds : 30;
      this.secondsLeft = this.turnLength;
   }

   public final void restart() {
      this.secondsLeft = this.turnLength;
      this.lastSecond = System.currentTimeMillis();
      this.running = true;
      this.visible = true;
   }

   /** Charging has started: the count stops but stays shown. */
   public final void pause() {
      this.running = false;
   }

   /** The move is committed: the count stops and is hidden. */
   public final void stop() {
      this.running = false;
      this.visible = false;
   }

   /** The result banner is up. */
   public final void clearPanel() {
      this.running = false;
      this.visible = false;
   }

   public final void tick() {
      if (!this.running) return;
      long now = System.currentTimeMillis();
      if (now - this.lastSecond >= 1000) {
         this.lastSecond = now;
         if (this.secondsLeft > this.turnLength) this.secondsLeft = this.turnLength;
         if (this.secondsLeft > 0) this.secondsLeft--;
      }
   }

   public final void paint(Graphics g) {
      if (!this.visible) return;
      int x = GameCanvas.width - 30;
      int y = 40 + (GameCanvas.touchScreen ? 25 : 0);
      g.setColor(0x000000);
      g.fillRect(x, y, 26, 16);
      g.setColor(this.secondsLeft <= 5 ? 0xFF3030 : 0xFFFFFF);
      g.drawRect(x, y, 25, 15);
      (this.secondsLeft <= 5 ? Fonts.redFont : Fonts.infoFont).drawText(g, String.valueOf(this.secondsLeft), x + 13, y + 2, 2);
   }
}
