/*
 * Runs falling particles over a BattleScreen's world. initParticles sizes and seeds parallel
 * per-particle arrays. updateParticles moves them each frame by battle.windX and respawns any that
 * leave the area. drawFlakes renders kind 2 particles, drawSmallParticles renders the others, and
 * drawStreaks renders all of them in mode 1. mode picks an image and slow wind-scaled drift (0) or
 * line strokes with fixed-strength drift (1). initParticles must run before the other methods,
 * which read the arrays and count it sets.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SnowEffect {
    /**
     * Shared by all instances and loaded once; a failed load leaves it null without any report.
     */
    private static Image snowImage;
    private int[] x;
    private int[] y;
    private int[] driftX;
    private int[] speedY;
    private int[] kind;
    private boolean[] reverseDrift;
    /**
     * Particle count range for mode 1; with the defaults 99 and 100, randomRange always yields 99.
     */
    public int minCount;
    public int maxCount;
    /**
     * Fall speed per frame for mode 1, 15 to 19 with the defaults.
     */
    public int minSpeedY;
    public int maxSpeedY;
    /**
     * Subtracted from world height only for the first spawn; respawns do not use it.
     */
    public int verticalOffset;
    public int windStrength;
    private int count;
    private int mode;
    private BattleScreen battle;

    public SnowEffect(BattleScreen battle) {
        this.battle = battle;
        this.verticalOffset = 0;
        this.minCount = 99;
        this.maxCount = 100;
        this.minSpeedY = 15;
        this.maxSpeedY = 20;
        this.windStrength = 7;
    }

    /**
     * Any other mode leaves count as it was, 0 on a fresh instance, and leaves every falling speed
     * at 0.
     */
    public final void initParticles(int mode) {
        this.mode = mode;
        if (this.mode == 0) {
            this.count = GameUtils.randomRange(150, 200);
        }

        if (this.mode == 1) {
            this.count = GameUtils.randomRange(this.minCount, this.maxCount);
        }

        if (snowImage == null) {
            try {
                snowImage = Image.createImage("/tuyet.png");
            } catch (IOException e) {
            }
        }

        // The arrays are replaced on each call, so earlier particles are dropped.
        this.x = new int[this.count];
        this.y = new int[this.count];
        this.driftX = new int[this.count];
        this.speedY = new int[this.count];
        this.kind = new int[this.count];
        this.reverseDrift = new boolean[this.count];

        for(int i = 0; i < this.count; ++i) {
            // x spans -10 to world width - 1, and y spans -100 to world height - verticalOffset -
            // 1, so some particles start above the view.
            this.x[i] = GameUtils.randomRange(-10, this.battle.world.width);
            this.y[i] = GameUtils.randomRange(-100, this.battle.world.height - this.verticalOffset);
            this.driftX[i] = 0;
            if (this.mode == 0) {
                this.speedY[i] = GameUtils.randomRange(1, 3);
            }

            if (this.mode == 1) {
                this.speedY[i] = GameUtils.randomRange(this.minSpeedY, this.maxSpeedY);
            }

            // kind is 1 or 2, which splits the particles between drawFlakes and
            // drawSmallParticles.
            this.kind[i] = GameUtils.randomRange(1, 3);
            if (this.kind[i] == 2 && i % 2 == 0) {
                this.reverseDrift[i] = true;
            }
        }

    }

    public final void updateParticles() {
        for(int i = 0; i < this.count; ++i) {
            this.y[i] += this.speedY[i];
            if (this.mode == 0) {
                // The arithmetic shift rounds down: windX 40 drifts 2, and -40 drifts -3.
                this.driftX[i] = this.battle.windX >> 4;
            }

            // In mode 1 the drift follows the wind sign at windStrength.
            if (this.mode == 1) {
                // Zero wind still drifts 1 pixel to the right each frame.
                this.driftX[i] = this.battle.windX == 0 ? 1 : (this.battle.windX <= 0 ? -this.windStrength : this.windStrength);
            }
            this.x[i] += this.driftX[i];
            // Bounds use GameCanvas.height, not world height. Leaving the bottom spawns an
            // Effect before the particle respawns.
            if (this.y[i] < -200 || this.y[i] > GameCanvas.height + 40 || this.x[i] > this.battle.world.width || this.x[i] < -10) {
                if (this.y[i] > GameCanvas.height + 40) {
                    // The Effect takes the position where the particle left, before the particle
                    // is reset.
                    new Effect(this.battle, this.x[i], this.y[i], (byte)6);
                }

                this.x[i] = GameUtils.randomRange(-10, this.battle.world.width);
                // Respawn y reaches GameCanvas.height + 39, so a particle can reappear mid-screen
                // rather than only above it.
                this.y[i] = GameUtils.randomRange(-100, GameCanvas.height + 40);
            }
        }

    }

    /**
     * In mode 0 the image is drawn with its top-left corner at the particle, since anchor 0 means
     * top-left; mode 1 draws a doubled slanted stroke instead.
     */
    public final void drawFlakes(Graphics g) {
        for(int i = 0; i < this.count; ++i) {
            if (this.kind[i] == 2) {
                if (this.mode == 0) {
                    g.drawImage(snowImage, this.x[i], this.y[i], 0);
                }

                if (this.mode == 1) {
                    g.setColor(15987699);
                    int strength = Math.abs(this.battle.windX);
                    int direction = this.battle.windX;
                    // Only the sign of windX matters here. Zero gives a near-vertical stroke;
                    // negative leans left.
                    if (strength == 0) {
                        g.drawLine(this.x[i], this.y[i], this.x[i] + 1, this.y[i] + 4);
                    }

                    if (strength > 0) {
                        // Two lines ending 4 and 3 pixels to the side form a thicker stroke that
                        // leans with the wind.
                        g.drawLine(this.x[i], this.y[i], this.x[i] + (direction <= 0 ? -4 : 4), this.y[i] + 4);
                        g.drawLine(this.x[i], this.y[i], this.x[i] + (direction <= 0 ? -3 : 3), this.y[i] + 4);
                    }
                }
            }
        }

    }

    /**
     * Draws a stroke 2 pixels tall for every particle of both kinds in mode 1, and nothing in mode
     * 0.
     */
    public final void drawStreaks(Graphics g) {
        for(int i = 0; i < this.count; ++i) {
            if (this.mode == 1) {
                g.setColor(10921638);
                int strength = Math.abs(this.battle.windX);
                int direction = this.battle.windX;
                if (strength == 0) {
                    g.drawLine(this.x[i], this.y[i], this.x[i] + 1, this.y[i] + 2);
                }

                if (strength > 0) {
                    g.drawLine(this.x[i], this.y[i], this.x[i] + (direction <= 0 ? -2 : 2), this.y[i] + 2);
                }
            }
        }

    }

    public final void drawSmallParticles(Graphics g) {
        // This color applies only to mode 0; in mode 1 the color is set again for each particle.
        g.setColor(10742731);

        for(int i = 0; i < this.count; ++i) {
            if (this.kind[i] != 2) {
                if (this.mode == 0) {
                    g.fillRect(this.x[i], this.y[i], 2, 2);
                }

                if (this.mode == 1) {
                    g.setColor(11908790);
                    int strength = Math.abs(this.battle.windX);
                    int direction = this.battle.windX;
                    if (strength == 0) {
                        g.drawLine(this.x[i], this.y[i], this.x[i] + 1, this.y[i] + 2);
                    }

                    if (strength > 0) {
                        g.drawLine(this.x[i], this.y[i], this.x[i] + (direction <= 0 ? -2 : 2), this.y[i] + 2);
                    }
                }
            }
        }

    }
}
