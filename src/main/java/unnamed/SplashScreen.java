/*
 * Startup screen that fills the view light blue and plays a centred logo animation. tick counts
 * updates and drives both the frame ramp and the handover.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runs once at startup: the first update starts the game load, a four-frame logo plays, and at
 * tick 55 it hands over to the login form (GameCanvas.leaveSplash).
 */
public final class SplashScreen extends GameScreen {
    /**
     * Set to null on leaving.
     */
    public static SplashScreen instance = new SplashScreen();

    private int tick = 0;
    private boolean starting;
    private int frame = 0;
    private boolean animating;

    public SplashScreen() {
        this.starting = true;
    }

    @Override
    public final void paint(Graphics g) {
        // Packs the RGB values 119, 210, 255 into 0xRRGGBB.
        g.setColor(119*65536+210*256+255);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);

        if (this.animating) {
            int centerX = GameCanvas.width / 2;
            int centerY = GameCanvas.height / 2;
            // The image is a vertical strip of 71 by 51 frames; frame selects the y offset.
            g.drawRegion(SkyBackdrop.splashImage, 0, this.frame * 51, 71, 51, Sprite.TRANS_NONE, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    @Override
    public final void update() {
        // Animation frame step
        if (this.animating) {
            // Frames climb to 3 and hold until tick 50, then fall one per update until animating
            // stops.
            if (this.tick < 50) {
                this.frame++;
                if (this.frame > 3) this.frame = 3;
            } else {
                this.frame--;
                if (this.frame < 0) {
                    this.frame = 0;
                    this.animating = false;
                }
            }
        }

        // Start loading the game
        if (this.starting) {
            // The first update only starts the game; tick becomes 1, so the handover happens on
            // the 56th update.
            GameCanvas.startGame();
            this.starting = false;
            this.animating = true;
        } else if (this.tick == 55) {
            SkyBackdrop.splashImage = null;
            GameCanvas.leaveSplash();
            instance = null;
            // Returning skips the tick increment.
            return;
        }

        this.tick++;
    }
}
