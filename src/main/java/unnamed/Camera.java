/*
 * Moves the battle view by keeping a top-left offset into the world that update recomputes once
 * per frame. A setter picks the mode in type and stores what it follows: a squad unit index, a
 * projectile, or a fixed point. update first saves the previous offset, then eases toward that
 * mode's goal through moveTowards, adds any shake, and clamps the result to the world unless the
 * mode is 5. The offset only changes when update is called, so it must run every frame.
 */
package unnamed;

import coreLG.GameCanvas;

public final class Camera {
    
    private BattleScreen battle;
    
    public byte type;
    
    public int shakeMode = 0;
    
    public int offsetX = 0;
    
    public int offsetY = 0;
    
    public int prevOffsetX = 0;
    
    public int prevOffsetY = 0;
    
    /**
     * fixedX and fixedY hold the top-left offset that puts the chosen point in the screen's
     * middle, for types 4 and 5.
     */
    private int fixedX;
    
    private int fixedY;
    
    /**
     * Index into battle.squad.units, read by type 1.
     */
    private int targetIndex;
    
    /**
     * The projectile followed by types 2, 6, 7 and 8; its current point is xs and ys at pathIndex.
     */
    private Projectile target;
    
    /**
     * Counts the frames of the current shake and restarts at 0 when the shake ends.
     */
    private int shakeTimer;
    
    public int nudgeX;
    
    public int nudgeY;
    
    private int shakeAmplitude;
    
    public Camera(BattleScreen battle) {
        this.battle = battle;
        this.shakeTimer = 0;
        // 20 is the same value the shake end restores, so each mode 3 shake starts at full
        // strength.
        this.shakeAmplitude = 20;
        this.prevOffsetX = 0;
        this.prevOffsetY = 0;
        this.shakeMode = 0;
    }
    
    public final void setTargetIndex(int index) {
        this.type = 1;
        this.targetIndex = index;
    }
    
    public final void followTarget(Projectile target) {
        this.type = 2;
        this.target = target;
    }
    
    public final void trackTarget(Projectile target) {
        this.type = 7;
        this.target = target;
    }
    
    public final void panToTarget(Projectile proj) {
        this.type = 6;
        this.target = proj;
    }
    
    public final void followTargetHeight(Projectile target) {
        this.type = 8;
        this.target = target;
    }
    
    public final void setFixedPoint(int x, int y) {
        this.type = 4;
        // The point is shifted by half the screen, so a point at x 500 on a 240 px screen gives an
        // offset of 380.
        this.fixedX = x - GameCanvas.width / 2;
        this.fixedY = y - GameCanvas.height / 2;
    }
    
    /**
     * Type 5 centres the point without clamping to the world, for targets beyond its edges.
     */
    public final void snapTo(int x, int y) {
        this.type = 5;
        this.fixedX = x - GameCanvas.width / 2;
        this.fixedY = y - GameCanvas.height / 2;
    }
    
    public final void update() {
        this.prevOffsetX = this.offsetX;
        this.prevOffsetY = this.offsetY;
        // A unit whose dir is neither 0 nor 2 leaves targetX at 0 in case 1.
        int targetX = 0;
        switch(this.type) {
        // Type 0 applies nudgeX/nudgeY once and then clears them, so each nudge moves
        // the view a single time.
        case 0:
            this.offsetX += this.nudgeX;
            if(this.nudgeX != 0) {
                this.nudgeX = 0;
            }
            this.offsetY += this.nudgeY;
            if(this.nudgeY != 0) {
                this.nudgeY = 0;
            }
            break;
        case 1:
            Actor unit;
            if((unit = this.battle.squad.units[this.targetIndex]) != null) {
                if(unit.dir == 0) {
                    // Dir 0 aims 40 px left of the unit and dir 2 aims 40 px right, with the unit
                    // 12 px above centre vertically.
                    targetX = unit.posX - 40 - GameCanvas.width / 2;
                } else if(unit.dir == 2) {
                    targetX = unit.posX + 40 - GameCanvas.width / 2;
                }
                this.moveTowards(targetX, unit.posY - GameCanvas.height / 2 - 12, 3);
            }
            break;
        case 2:
            // A type 37 projectile flying straight up (angle -90 or 270) stops being followed once
            // it rises to y -300 or higher; otherwise type 37 eases by half the gap each frame and
            // other types by a quarter.
            if(this.target.type != 37 || (this.target.angle != -90 && this.target.angle != 270) || this.target.ys[this.target.pathIndex] > -300) {
                targetX = this.target.xs[this.target.pathIndex] - GameCanvas.width / 2;
                int targetY = this.target.ys[this.target.pathIndex] - GameCanvas.height / 2;
                if(this.target.type != 37) {
                    this.moveTowards(targetX, targetY, 2);
                    break;
                }
                this.moveTowards(targetX, targetY, 1);
                break;
            }
            break;
        case 3:
            // A quarter of the width is subtracted instead of half, so the shots point sits a
            // quarter of the way in from the left.
            this.moveTowards(this.battle.shots.posX - GameCanvas.width / 4, this.battle.shots.posY - GameCanvas.height / 2, 2);
            break;
        case 4:
            this.moveTowards(this.fixedX, this.fixedY, 2);
            break;
        case 5:
            this.moveTowards(this.fixedX, this.fixedY, 3);
            break;
        case 6:
            // Height over 3 puts the projectile a third of the way down the screen, and the easing
            // covers half the gap each frame.
            this.moveTowards(this.target.xs[this.target.pathIndex] - GameCanvas.width / 2, this.target.ys[this.target.pathIndex] - GameCanvas.height / 3, 1);
            break;
        case 7:
            this.moveTowards(this.target.xs[this.target.pathIndex] - GameCanvas.width / 2, this.target.ys[this.target.pathIndex] - GameCanvas.height / 3, 1);
            break;
        case 8:
            // X follows the current player while y follows the projectile, keeping the player in
            // the frame as the shot climbs or falls.
            this.moveTowards(this.battle.squad.getCurrentPlayer().posX - GameCanvas.width / 2, this.target.ys[this.target.pathIndex] - GameCanvas.height / 2, 2);
        }
        // Shake is added after the easing, so it jitters around the goal and is eased back out on
        // the next frames.
        if(this.shakeMode != 0) {
            if(this.shakeMode == 1) {
                this.offsetX += GameUtils.randomRange(-5, 5);
                this.offsetY += GameUtils.randomRange(-5, 5);
            } else if(this.shakeMode == 2) {
                this.offsetX += GameUtils.randomRange(-20, 20);
                this.offsetY += GameUtils.randomRange(-20, 20);
            } else if(this.shakeMode == 3) {
                // vertical shake whose amplitude decays over time
                if(GameCanvas.frame % 3 == 0) {
                    this.offsetY += this.shakeAmplitude;
                } else {
                    this.offsetY -= this.shakeAmplitude;
                }
                if(this.shakeTimer % 2 == 0) {
                    --this.shakeAmplitude;
                }
                if(this.shakeAmplitude < 0) {
                    this.shakeAmplitude = 0;
                }
            }
            ++this.shakeTimer;
            // The timer must pass 10, or 30 for mode 3, so modes 1 and 2 last 11 frames and mode 3
            // lasts 31.
            if(this.shakeTimer > (this.shakeMode == 3 ? 30 : 10)) {
                this.shakeAmplitude = 20;
                this.shakeMode = 0;
                this.shakeTimer = 0;
            }
        }
        if(this.type != 5) {
            int width = this.battle.world.width;
            int height = this.battle.world.height;
            // Up to 1000 px above the world's top is allowed, for shots that leave the top of the
            // screen.
            if(this.offsetY < -1000) {
                this.offsetY = -1000;
            }
            if(this.offsetY > height - GameCanvas.height) {
                // prevOffsetY is set too, so a view held at the bottom edge shows no vertical
                // movement.
                this.prevOffsetY = this.offsetY = height - GameCanvas.height;
            }
            if(this.offsetX < 0) {
                this.offsetX = 0;
            }
            // This bound is checked last, so on a world narrower than the screen it wins and
            // offsetX ends negative.
            if(this.offsetX > width - GameCanvas.width) {
                this.offsetX = width - GameCanvas.width;
            }
        }
    }
    
    // eases the offset toward the target by 1/2^smooth of the remaining distance
    private void moveTowards(int targetX, int targetY, int smooth) {
        if(this.offsetX != targetX) {
            int dx = this.offsetX - targetX;
            this.offsetX -= dx >> smooth;
        }
        if(this.offsetY != targetY) {
            int dy = this.offsetY - targetY;
            this.offsetY -= dy >> smooth;
        }
    }
}
