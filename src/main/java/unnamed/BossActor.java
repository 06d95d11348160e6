/*
 * Gives boss units and their mounted parts their own setup, drawing and per-tick motion, all
 * chosen by characterType on top of Actor. The constructor sets starting flags, scatters spike
 * slots for type 22 and spawns arrival effects. update runs Actor.update and then advances
 * per-type counters, offsets and positions, which draw reads to place images; draw also advances
 * some counters itself (beam width, fan frame, flame and box blinks), so those run at the draw
 * rate. The static carrierBob is written by a type 17 carrier's update and added to the y of types
 * 17 to 21 when drawn, and that carrier also moves types 18 to 21 in the squad each tick. Types 23
 * and 24 bring a box into place, then add two seconds to the turn timer and mark the game's slot
 * busy in ServerMessageHandler.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draw and update dispatch on characterType. Types without a branch here fall through to Actor. Type 14
 * draws its flames and then also goes through Actor's drawing.
 */
public final class BossActor extends Actor {

  /**
   * Actor's constructor runs before anything below, so posX, posY and characterType are the values
   * it stored, and this class's field initializers (box1Y 0, box2Y below the screen, empty spike
   * slots) are already in place when the type checks run.
   */
  public BossActor(BattleScreen screen, int playerId, byte playerIndex, int x, int y, boolean remote, int dir, byte characterType, int maxHp) {
    super(screen, playerId, playerIndex, x, y, remote, dir, characterType, null, maxHp);
    // Types 11, 23, 25 and 26 each spawn an Effect of kind 1 here; the type 23 one uses box1Y,
    // which is still 0 at this point, so it appears at (posX, 0).
    if (this.characterType == 11) {
      new Effect(screen, this.posX, this.posY, (byte) 1);
    }
    if (this.characterType == 13 || this.characterType == 14) {
      this.aiming = true;
    }
    // Ten types start with hovering set; type 14, whose draw checks hovering, is not among them.
    if (this.characterType == 16 || this.characterType == 17 || this.characterType == 19 || this.characterType == 18 || this.characterType == 21
        || this.characterType == 20 || this.characterType == 22 || this.characterType == 24 || this.characterType == 25 || this.characterType == 26) {
      this.hovering = true;
    }
    // Spike columns start 20 px or more from the left. Each later column sits at least 25 px right
    // of the one before it, so the columns only ever increase. For example, with GameCanvas.width 240
    // and a previous column at 40, the next lands between 65 and about 125.
    if (this.characterType == 22) {
      // scatter the spikes from left to right
      for (int index = 0; index < 6; index++) {
        // Each spike row is picked in the 44 px band from posY - 44 to posY, the same span that
        // draw's three guide lines cover from homeY - 44 to homeY.
        if (index == 0) {
          this.unitSlotCols[index] = GameUtils.randomRange(20, GameCanvas.width / 3);
          this.unitSlotRows[index] = GameUtils.randomRange(this.posY - 44, this.posY);
        } else {
          this.unitSlotCols[index] = this.unitSlotCols[index - 1] + 25 + GameUtils.randomRange(0, GameCanvas.width / 3 - 20);
          this.unitSlotRows[index] = GameUtils.randomRange(this.posY - 44, this.posY);
        }
      }
    }
    if (this.characterType == 23) {
      new Effect(screen, this.posX, this.box1Y, (byte) 1);
    }
    if (this.characterType == 25 || this.characterType == 26) {
      new Effect(screen, this.posX, this.posY, (byte) 1);
    }
  }

  /**
   * Anchor 0 draws as TOP|LEFT. Transform 2 is the Sprite mirror.
   */
  public final void draw(Graphics gc) {
    // A dead unit draws nothing, not even its HP bar or floating text.
    if (!this.alive) {
      return;
    }
    // Type 13 is layered as body (bugBodyImage, row bodyFrame), legs (bugLegImage, row legRow) and
    // a hand drawn through anim; the hand offsets persist in fields, so frames outside 1 to 3
    // reuse the last ones set.
    if (this.characterType == 13) {
      int transform;
      // dir 2 draws unmirrored with the hand to the right; any other dir mirrors and negates each
      // offset, e.g. frame 3 gives offHandX 7 for dir 2 and -7 otherwise.
      if (this.dir == 2) {
        transform = 0;
        if (this.spriteFrame == 1) {
          this.offHandX = 15;
          this.offHandY = 0;
        }
        if (this.spriteFrame == 2) {
          this.offHandX = 15;
          this.offHandY = -5;
        }
        if (this.spriteFrame == 3) {
          this.offHandX = 7;
          this.offHandY = -12;
        }
        this.offCarX = 4;
      } else {
        transform = 2;
        if (this.spriteFrame == 1) {
          this.offHandX = -15;
          this.offHandY = 0;
        }
        if (this.spriteFrame == 2) {
          this.offHandX = -15;
          this.offHandY = -5;
        }
        if (this.spriteFrame == 3) {
          this.offHandX = -7;
          this.offHandY = -12;
        }
        this.offCarX = -4;
      }
      // Facing dir 0 mirrors the recoil.
      int recoilX = this.dir == 0 ? -this.recoilOffsetX : this.recoilOffsetX;
      // recoilOffsetX shifts the body and hand only in spriteFrame 1 and 2. recoilOffsetY shifts them only in
      // states 2 and 3. fallSpeed adds the 1 px idle bob.
      int bodyX = this.posX - this.offCarX + (this.spriteFrame != 1 && this.spriteFrame != 2 ? 0 : recoilX);
      // Worked example: posY 200, fallSpeed 1, spriteFrame 2 and recoilOffsetY 3 give bodyY 200 -
      // 10 + 1 + 3 = 194, and with offHandY -5 handY = 200 - 15 + 1 - 5 + 3 = 184.
      int bodyY = this.posY - 10 + this.fallSpeed + (this.spriteFrame != 2 && this.spriteFrame != 3 ? 0 : this.recoilOffsetY);
      int handX = this.posX + this.offHandX + (this.spriteFrame != 1 && this.spriteFrame != 2 ? 0 : recoilX);
      int handY = this.posY - 15 + this.fallSpeed + this.offHandY + (this.spriteFrame != 2 && this.spriteFrame != 3 ? 0 : this.recoilOffsetY);
      // Body frames are 42x30 rows, so bodyFrame 1 (set by update in state 5) reads from y 30; leg
      // rows are 44x25, so legRow 2 reads from y 50.
      gc.drawRegion(Actor.bugBodyImage, 0, 30 * this.bodyFrame, 42, 30, transform, bodyX, bodyY, Graphics.BOTTOM | Graphics.HCENTER);
      gc.drawRegion(Actor.bugLegImage, 0, 25 * this.legRow, 44, 25, transform, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
      // This swap comes after handX and handY were computed, so for frame 0 or 6 the hand is
      // placed without recoil and with whatever offHand values an earlier frame left, while frame
      // 1 is shown.
      if (this.spriteFrame == 0 || this.spriteFrame == 6) {
        this.spriteFrame = 1;
      }
      this.anim.draw(this.spriteFrame, handX, handY, this.dir, 33, gc);
      // drawHpBar subtracts its argument from the bar's y, so 50 lifts the bar to posY - 45, above
      // this tall sprite.
      this.drawHpBar(gc, 50);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 15) {
      if (this.state == 5) {
        gc.drawImage(Actor.bodyInjuredImage, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
      } else {
        // Only frames 1 to 3 are drawn here; anything above 3 is written back as 1, while frame 0
        // passes unchanged.
        if (this.spriteFrame > 3) {
          this.spriteFrame = 1;
        }
        gc.drawImage(Actor.legImage, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
        byte anchor = (byte) (this.spriteFrame == 3 ? 33 : 3);
        if (this.spriteFrame != 2 && this.spriteFrame != 3) {
          this.offHandX = -20;
        } else {
          this.offHandX = -15;
        }
        // The same spriteFrame is drawn twice through anim, behind the body at posX + offHandX and
        // in front at posX, always with direction 0, so this type never mirrors.
        this.anim.draw(this.spriteFrame, this.posX + this.offHandX, this.posY - 22 + this.fallSpeed, 0, anchor, gc);
        gc.drawImage(Actor.bodyImage, this.posX - 1, this.posY - 10 + this.fallSpeed, Graphics.BOTTOM | Graphics.HCENTER);
        this.anim.draw(this.spriteFrame, this.posX, this.posY - 20 + this.fallSpeed, 0, anchor, gc);
        // blinkTick is bumped before the test, so 1 to 5 and 0 (six draws) give flame row 0 and 6
        // to 9 (four draws) row 1.
        if (this.stunned) {
          this.blinkTick++;
          if (this.blinkTick == 10) {
            this.blinkTick = 0;
          }
          if (this.blinkTick <= 5) {
            this.blinkFrame = 0;
          } else {
            this.blinkFrame = 1;
          }
          gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX - 10, this.posY, Graphics.TOP | Graphics.HCENTER);
          gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX + 10, this.posY, Graphics.TOP | Graphics.HCENTER);
          gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX - 15, this.posY, Graphics.TOP | Graphics.HCENTER);
          gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX + 15, this.posY, Graphics.TOP | Graphics.HCENTER);
        }
      }
      this.drawHpBar(gc, 60);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 16) {
      // The sheet holds three 51x46 rows: state 8 uses row 46, state 5 row 92, any other state row
      // 0, all shifted by driftX and driftY from update.
      if (this.state == 8) {
        gc.drawRegion(Actor.ufoImage, 0, 46, 51, 46, 0, this.posX + this.driftX, this.posY + this.driftY, Graphics.BOTTOM | Graphics.HCENTER);
      } else if (this.state == 5) {
        gc.drawRegion(Actor.ufoImage, 0, 92, 51, 46, 0, this.posX + this.driftX, this.posY + this.driftY, Graphics.BOTTOM | Graphics.HCENTER);
      } else {
        gc.drawRegion(Actor.ufoImage, 0, 0, 51, 46, 0, this.posX + this.driftX, this.posY + this.driftY, Graphics.BOTTOM | Graphics.HCENTER);
      }
      if (this.state != 5) {
        // The exhaust shows row 0 on one frame in three and row 11 on the other two, and is hidden
        // in state 5.
        if (GameCanvas.frame % 3 == 0) {
          gc.drawRegion(Actor.ufoFireImage, 0, 0, 16, 11, 0, this.posX + this.driftX, this.posY + this.driftY - 5, Graphics.TOP | Graphics.HCENTER);
        } else {
          gc.drawRegion(Actor.ufoFireImage, 0, 11, 16, 11, 0, this.posX + this.driftX, this.posY + this.driftY - 5, Graphics.TOP | Graphics.HCENTER);
        }
        // While stuck, the beam is beamWidth one-pixel vertical lines from the unit's y down to
        // groundProbe, centered on posX + driftX.
        if (this.stuck) {
          gc.setColor(149905);
          // beam with a bright core, narrowing and widening over time
          for (int index = 0; index < this.beamWidth; index++) {
            // Worked for beamWidth 8: 8 / 2 = 4 and 8 / 3 = 2, so indices 3, 4 and 5 get the core
            // color and 0 to 2 and 6 to 7 the outer one.
            if (index < this.beamWidth / 2 + this.beamWidth / 3 && index > this.beamWidth / 2 - this.beamWidth / 3) {
              gc.setColor(16777215);
            } else {
              gc.setColor(5880763);
            }
            gc.drawLine(this.posX - this.beamWidth / 2 + index + this.driftX, this.posY + this.driftY,
                this.posX - this.beamWidth / 2 + index + this.driftX, this.groundProbe);
          }
          // beamWidth bounces between 8 and 0, stepping by 1 on even frames; the turn at each end
          // is decided after that width is drawn, and at 0 no line is drawn.
          if (this.beamWidth == 0) {
            this.beamGrowing = true;
          }
          if (this.beamWidth == 8) {
            this.beamGrowing = false;
          }
          if (GameCanvas.frame % 2 == 0) {
            if (!this.beamGrowing) {
              this.beamWidth--;
            } else {
              this.beamWidth++;
            }
          }
        }
      }
      this.drawHpBar(gc, 55);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 17) {
      // carrierBob is static, so every carrier part shares whichever bob value a type 17 sprite
      // last stored.
      gc.drawImage(Actor.balloonImage, this.posX, this.posY + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
      // fanFrame flips between the two 4x23 rows right after this fan is drawn, so this fan and
      // the upper one drawn later always show opposite frames.
      gc.drawRegion(Actor.fan1Image, 0, this.fanFrame * 23, 4, 23, 0, this.posX - 8, this.posY - 18 + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
      if (this.fanFrame == 0) {
        this.fanFrame = 1;
      } else if (this.fanFrame == 1) {
        this.fanFrame = 0;
      }
      if (GameCanvas.frame % 2 == 0) {
        gc.drawImage(Actor.fan2Image, this.posX + 10, this.posY - 35 + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
        gc.drawImage(Actor.fan2Image, this.posX + 34, this.posY - 35 + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
      }
      gc.drawImage(Actor.backFanImage, this.posX - 5, this.posY - 43 + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
      gc.drawRegion(Actor.fan1Image, 0, this.fanFrame * 23, 4, 23, 0, this.posX, this.posY - 46 + carrierBob, Graphics.BOTTOM | Graphics.HCENTER);
      // In state 5 three 14x12 injury marks, one sheet row each, sit at fixed offsets and move
      // with carrierBob; type 17 draws no HP bar or floating text.
      int[] numArray = new int[] { this.posX, this.posX - 30, this.posX + 20 };
      int[] numArray2 = new int[] { this.posY - 20, this.posY - 35, this.posY - 25 };
      if (this.state == 5) {
        for (int index = 0; index < 3; index++) {
          gc.drawRegion(Actor.injuredImage, 0, index * 12, 14, 12, 0, numArray[index], numArray2[index] + carrierBob, 0);
        }
        return;
      }
      return;
    }
    if (this.characterType == 18) {
      // Facing follows the static playerX with a 100 px dead zone: for posX 100, playerX 160
      // (beyond 150) gives frame 0 and dir 0, playerX 30 gives frame 0 and dir 2, and 50 to 150
      // gives frame 1 with dir unchanged.
      if (BossActor.playerX <= this.posX + 50 && BossActor.playerX >= this.posX - 50) {
        this.spriteFrame = 1;
      } else if (BossActor.playerX > this.posX + 50) {
        this.spriteFrame = 0;
        this.dir = 0;
      } else if (BossActor.playerX < this.posX - 50) {
        this.spriteFrame = 0;
        this.dir = 2;
      }
      if (this.spriteFrame > 1) {
        this.spriteFrame = 0;
      }
      // In state 5 the part stops bobbing, matching update, where the carrier no longer
      // repositions types 18 to 20 once they reach state 5.
      int bobY = this.state != 5 ? carrierBob : 0;
      gc.drawImage(Actor.gunImage, this.posX, this.posY - 7 + bobY, Graphics.BOTTOM | Graphics.HCENTER);
      this.anim.draw(this.spriteFrame, this.posX + 2, this.posY + bobY - 7, this.dir, 3, gc);
      this.drawHpBar(gc, -7);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 21) {
      // Unlike types 18 to 20, this part keeps the carrier bob in state 5, where it shows anim
      // frame 2; otherwise frames 0 and 1 alternate every frame.
      if (this.state == 5) {
        this.anim.draw(2, this.posX + 2, this.posY + carrierBob - 1, 0, 33, gc);
      } else if (GameCanvas.frame % 2 == 0) {
        this.anim.draw(0, this.posX + 2, this.posY + carrierBob - 1, 0, 33, gc);
      } else {
        this.anim.draw(1, this.posX + 2, this.posY + carrierBob - 1, 0, 33, gc);
      }
      this.drawHpBar(gc, 15);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 19) {
      int bobY = this.state != 5 ? carrierBob : 0;
      gc.drawImage(Actor.bigGunImage, this.posX, this.posY + bobY, Graphics.BOTTOM | Graphics.HCENTER);
      this.drawHpBar(gc, -7);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 20) {
      int bobY = this.state != 5 ? carrierBob : 0;
      gc.drawImage(Actor.frontFanImage, this.posX, this.posY + bobY, Graphics.BOTTOM | Graphics.HCENTER);
      this.drawHpBar(gc, 30);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 22) {
      // Three full-width guide lines sit 22 px apart at homeY - 44, homeY - 22 and homeY.
      gc.setColor(8026746);
      for (int index = 0; index < 3; index++) {
        gc.drawLine(0, this.homeY + index * 22 - 44, GameCanvas.width, this.homeY + index * 22 - 44);
      }
      for (int index = 0; index < 3; index++) {
        if (Actor.extraImage != null) {
          gc.drawImage(Actor.extraImage, this.unitSlotCols[index], this.unitSlotRows[index], Graphics.HCENTER | Graphics.VCENTER);
        }
      }
      // moveMode chooses a rotation for the two 41x22 halves. States 0 and 1 stack them
      // vertically; states 2 and 3 place them side by side, 22 px apart.
      if (this.moveMode == 0) {
        // Each half is row walkFrame of the 41x22 sheet, so update's walkFrame values 0 to 3 pick
        // rows 0, 22, 44 or 66.
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 1, this.posX + 1, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 0, this.posX, this.posY - 22, Graphics.BOTTOM | Graphics.HCENTER);
      }
      if (this.moveMode == 1) {
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 3, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 2, this.posX, this.posY - 22, Graphics.BOTTOM | Graphics.HCENTER);
      }
      if (this.moveMode == 2) {
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 4, this.posX, this.posY, Graphics.BOTTOM | Graphics.RIGHT);
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 5, this.posX + 22, this.posY, Graphics.BOTTOM | Graphics.RIGHT);
      }
      if (this.moveMode == 3) {
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 6, this.posX, this.posY, Graphics.BOTTOM | Graphics.RIGHT);
        gc.drawRegion(Actor.spiderImage, 0, this.walkFrame * 22, 41, 22, 7, this.posX + 22, this.posY, Graphics.BOTTOM | Graphics.RIGHT);
      }
      // While carrying, a 1 px wide line hangs from homeX at homeY - 41 with height posY - homeY;
      // at or above homeY that height is zero or less and fillRect draws nothing.
      if (this.carrying) {
        gc.setColor(5395026);
        gc.fillRect(this.homeX, this.homeY - 41, 1, this.posY - this.homeY);
      }
      this.drawHpBar(gc, 48);
      this.drawFloatingText(gc);
      return;
    }
    // These flames use the same six-then-four blinkTick cycle as type 15, but sit 2 px below posY
    // at 5 px either side.
    if (this.characterType == 14 && (this.hovering || this.stunned)) {
      this.blinkTick++;
      if (this.blinkTick == 10) {
        this.blinkTick = 0;
      }
      if (this.blinkTick <= 5) {
        this.blinkFrame = 0;
      } else {
        this.blinkFrame = 1;
      }
      gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX - 5, this.posY + 2, Graphics.TOP | Graphics.HCENTER);
      gc.drawRegion(Actor.fireImage, 0, 10 * this.blinkFrame, 5, 10, 0, this.posX + 5, this.posY + 2, Graphics.TOP | Graphics.HCENTER);
    }
    if (this.characterType == 25) {
      this.drawFrameRegion(gc, 0);
      this.drawHpBar(gc, 40);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 26) {
      this.drawFrameRegion(gc, 1);
      this.drawHpBar(gc, 40);
      this.drawFloatingText(gc);
      return;
    }
    if (this.characterType == 23) {
      // The box shows at box1Y only while hp is above 0 and state is not 5; no HP bar or text is
      // drawn for this type.
      if (this.state != 5 && this.hp > 0) {
        gc.drawImage(boxImage, this.posX, this.box1Y, Graphics.BOTTOM | Graphics.HCENTER);
      }
      return;
    }
    if (this.characterType == 24) {
      // box2FrameTick is bumped before the test, so 0 to 4 give row 0 and 5 to 9 row 1 of the
      // 35x35 frames, five draws each, with box2Image 8 px above.
      if (this.state != 5) {
        this.box2FrameTick++;
        if (this.box2FrameTick == 10) {
          this.box2FrameTick = 0;
        }
        if (this.box2FrameTick < 5) {
          this.box2Frame = 0;
        } else {
          this.box2Frame = 1;
        }
        gc.drawImage(box2Image, this.posX, this.box2Y - 8, Graphics.BOTTOM | Graphics.HCENTER);
        gc.drawRegion(bongbongImage, 0, this.box2Frame * 35, 35, 35, 0, this.posX, this.box2Y, Graphics.BOTTOM | Graphics.HCENTER);
        // In state 5 type 24 skips this return and also skips super.draw, which is the else of the
        // type 24 test, so it draws nothing.
        return;
      }
    } else {
      super.draw(gc);
    }
  }

  /**
   * Walk cycle: spriteFrame 1 for five calls, then 2 for five.
   */
  private void clampAngle() {
    // walkTick is the same counter the idle cycle of types 11 and 12 uses in update, so moving
    // between walking and idling continues the count.
    this.walkTick++;
    if (this.walkTick == 10) {
      this.walkTick = 0;
    }
    if (this.walkTick < 5) {
      this.spriteFrame = 1;
      return;
    }
    this.spriteFrame = 2;
  }

  /**
   * Actor.update runs first for every type; the switch then applies per-type motion and animation,
   * often returning early, and types without a case do nothing more.
   */
  public final void update() {
    super.update();
    switch (this.characterType) {
      case 11:
      case 12:
        if (this.state == 5) { this.spriteFrame = 3; return; }
        // A remote unit that is not aiming or falling takes one walk step toward targetX per tick,
        // walk(true) when targetX is to the right, and each step also advances the walk cycle and
        // ends the update.
        if (this.remote && !this.aiming) {
          if (this.targetX < this.posX && !this.falling) {
            this.walk(false); this.clampAngle(); return;
          } else if (this.targetX > this.posX && !this.falling) {
            this.walk(true); this.clampAngle(); return;
          } else if (this.targetX == this.posX && this.groundY != this.posY) {
            if (this.state == 0 && !this.falling) { this.posY = this.groundY; }
          }
        }
        // Only type 12 sets holdAttackPose, so only type 12 holds attack pose 4 while attacking.
        if (!this.attacking) {
          this.holdAttackPose = false;
        } else if (this.characterType == 12) {
          this.holdAttackPose = true;
        }
        if (this.holdAttackPose) { this.spriteFrame = 4; return; }
        // walkTick is bumped before the test, so values 0 to 4 show frame 0 and 5 to 9 frame 1,
        // five ticks each.
        this.walkTick++;
        if (this.walkTick == 10) { this.walkTick = 0; }
        if (this.walkTick < 5) { this.spriteFrame = 0; return; }
        this.spriteFrame = 1;
        return;
      case 13:
        if (this.state == 5) {
          this.legRow = 2;
          this.bodyFrame = 1;
          this.spriteFrame = 0;
          return;
        }
        // Knockback recoil: recoilOffsetX returns toward 0 by 2 per tick from the negative side, and recoilOffsetY
        // drops by 1 per tick to 0.
        if (this.recoilOffsetX < 0) { this.recoilOffsetX += 2; }
        if (this.recoilOffsetX > 0) { this.recoilOffsetX = 0; }
        if (this.recoilOffsetY > 0) { this.recoilOffsetY--; }
        if (this.recoilOffsetY < 0) { this.recoilOffsetY = 0; }
        // barRightX serves here as a 0 to 9 counter: reaching 5 sets fallSpeed 1 and wrapping to 0
        // clears it, so draw shifts the figure down 1 px for five ticks of every ten; state 4
        // holds both at 0.
        if (this.state != 4) {
          this.barRightX++;
          if (this.barRightX == 10) { this.barRightX = 0; }
          if (this.barRightX == 5) { this.fallSpeed = 1; }
          if (this.barRightX == 0) { this.fallSpeed = 0; }
        }
        if (this.state == 4) {
          this.barRightX = 0;
          this.fallSpeed = 0;
        }
        // With legRow non-zero, the unit faces the x held in shotTargetX.
        if (this.legRow != 0) {
          if (this.posX < this.shotTargetX) { this.dir = 2; return; }
          this.dir = 0;
          return;
        }
        break;
      case 14:
        if (this.stunned) {
          // The rise slows by 1 per tick: from 18 the unit climbs 18 + 17 + ... + 1 = 171 px over
          // 18 ticks, then is unstunned, airSpeed resets to 18 and falling is set.
          this.posY -= this.airSpeed;
          this.airSpeed--;
          if (this.airSpeed == 0) {
            this.stunned = false;
            this.airSpeed = 18;
            this.falling = true;
            return;
          }
        }
        break;
      case 15:
        if (this.state != 4) {
          this.barRightX++;
          if (this.barRightX == 10) {
            this.barRightX = 0;
          }
          if (this.barRightX == 5) {
            this.fallSpeed = 1;
          }
          if (this.barRightX == 0) {
            this.fallSpeed = 0;
          }
        }
        if (this.stunned) {
          // Here stunned is cleared only by the view check below, so airSpeed keeps dropping past
          // 0 and turns negative, moving the unit down again; falling is set when it reaches 0.
          this.posY -= this.airSpeed;
          this.airSpeed--;
          if (this.airSpeed == 0) { this.falling = true; }
        }
        // Once the stunned unit is inside the camera view (offsetX/offsetY plus one screen width
        // and height), the impact is flagged, airSpeed resets to 18 and stunned ends; one that
        // starts on screen triggers on its first tick.
        if (this.stunned && this.posX >= this.camera.offsetX && this.posX < this.camera.offsetX + GameCanvas.width
            && this.posY >= this.camera.offsetY && this.posY < this.camera.offsetY + GameCanvas.height) {
          this.reachedGoal = true;
          this.airSpeed = 18;
          this.stunned = false;
        }
        // reachedGoal is cleared first so each impact sprays once: eight particles in pairs at 0,
        // 20, 40 and 60 px either side; with startPower 6, sizes come from randomInt(6) and
        // velocities from randomRange(-10, -7).
        if (this.reachedGoal) {
          this.reachedGoal = false;
          for (int index = 0; index < 4; index++) {
            this.game.particles.spawnSized(this.posX - (index * 20), this.posY, GameUtils.randomInt(4 + (this.startPower / 3)), GameUtils.randomRange((-8) - (this.startPower / 3), (-5) - (this.startPower / 3)), (byte) 3);
            this.game.particles.spawnSized(this.posX + (index * 20), this.posY, GameUtils.randomInt(4 + (this.startPower / 3)), GameUtils.randomRange((-8) - (this.startPower / 3), (-5) - (this.startPower / 3)), (byte) 3);
          }
          this.camera.shakeMode = 3;
          return;
        }
        break;
      case 16:
        if (this.flying) { this.moveTowardAim(10); return; }
        if (this.state != 4 && this.state != 5) {
          // Drift steps only on even frames: driftX rises for tick values 0 to 9 and falls for 10
          // to 19, driftY falls for 0 to 4 and rises for 5 to 9, so each cycle ends where it
          // began.
          if (GameCanvas.frame % 2 == 0) {
            this.driftTickX++;
            if (this.driftTickX == 20) { this.driftTickX = 0; }
            if (this.driftTickX < 10) { this.driftX++; }
            else { this.driftX--; }
            this.driftTickY++;
            if (this.driftTickY == 10) { this.driftTickY = 0; }
            if (this.driftTickY < 5) { this.driftY--; return; }
            this.driftY++;
            return;
          }
          break;
        }
        // States 4 and 5 drop any drift at once, so the sprite and HP bar sit at posX/posY.
        this.driftX = 0;
        this.driftY = 0;
        return;
      case 17:
        // A destroyed carrier sinks 1 px per tick with falling cleared, and every fifth frame
        // spawns a kind 0 Effect within 50 px either side and 40 px above posY.
        if (this.state == 5) {
          this.posY++;
          this.falling = false;
          if (GameCanvas.frame % 5 == 0) {
            new Effect(this.game, GameUtils.randomRange(this.posX - 50, this.posX + 50), GameUtils.randomRange(this.posY - 40, this.posY), (byte) 0);
          }
        }
        if (this.flying) {
          this.moveTowardAim(10);
          // Parts stop bobbing while the carrier flies; otherwise carrierBob copies the squad's
          // bobOffset each tick.
          carrierBob = 0;
          // For bulletType 43 the camera follows a view that sinks 2 px further each tick. sinkOffset
          // is static and is reset only when no carrier is moving.
          if (this.bulletType == 43) {
            BossActor.sinkOffset += 2;
            this.camera.snapTo(this.posX, this.posY + BossActor.sinkOffset);
          }
        } else {
          BossActor.sinkOffset = 0;
          carrierBob = this.game.squad.bobOffset;
        }
        // keep the mounted parts attached to the carrier
        Actor[] units = this.game.squad.units;
        for (int index = 0; index < units.length; index++) {
          // Types 18 to 20 are moved only while not in state 5, so a destroyed part stays put, but
          // type 21 follows in any state; a carrier at (300, 150) puts type 18 at (351, 160) and
          // type 20 at (240, 137).
          if (units[index] != null) {
            if (units[index].state != 5) {
              if (units[index].characterType == 18) {
                units[index].posX = this.posX + 51;
                units[index].posY = this.posY + 10;
              }
              if (units[index].characterType == 19) {
                units[index].posX = this.posX - 10;
                units[index].posY = this.posY + 30;
              }
              if (units[index].characterType == 20) {
                units[index].posX = this.posX - 60;
                units[index].posY = this.posY - 13;
              }
            }
            if (units[index].characterType == 21) {
              units[index].posX = this.posX + 53;
              units[index].posY = this.posY - 24;
            }
          }
        }
        return;
      case 22:
        this.walkSpeed = 5;
        if (this.flying) {
          // Flying cycle: walkTick is bumped before the test, so 0 and 1 give walkFrame 0 and 2
          // and 3 give walkFrame 1, two ticks each.
          this.walkTick++;
          if (this.walkTick == 4) { this.walkTick = 0; }
          if (this.walkTick >= 2) { this.walkFrame = 1; }
          else { this.walkFrame = 0; }
        } else if (this.state == 5) {
          this.walkFrame = 3;
        } else if (this.state == 8) {
          this.walkFrame = 2;
        } else {
          this.walkFrame = 0;
        }
        if (this.flying) { this.moveTowardAim(8); }
        if (this.carrying) { this.updateCarry(); }
        break;
      case 23:
        // In room mode 7 with this slot pending, the box lands at once without the timer bonus and
        // wakes a thread waiting on the slot's lock; Java requires holding that monitor to call
        // notify, hence the synchronized block.
        if (UserListScreen.roomScreens[this.game.slot].mode == 7 && ServerMessageHandler.pending[this.game.slot]) {
          this.box1Y = this.posY;
          this.box1Landed = true;
          synchronized (ServerMessageHandler.locks[this.game.slot]) {
            ServerMessageHandler.locks[this.game.slot].notify();
          }
        }
        // box1Velocity grows by 1 before each move, so after n ticks the box has dropped n(n + 1)
        // / 2 px, e.g. 210 px after 20 ticks; the camera follows until it passes posY and is
        // clamped there.
        if (!this.box1Landed) {
          this.box1Velocity++;
          this.box1Y += this.box1Velocity;
          this.camera.snapTo(this.posX, this.box1Y);
          if (this.box1Y > this.posY) {
            this.box1Landed = true;
            this.box1Y = this.posY;
            this.game.turnTimer.secondsLeft += 2;
            ServerMessageHandler.busyTicks[this.game.slot] = 0;
            ServerMessageHandler.busy[this.game.slot] = true;
          }
        }
        // spawned lets the state 5 Effect fire only once.
        if (this.state == 5 && !this.spawned) {
          this.spawned = true;
          new Effect(this.game, this.posX, this.posY, (byte) 1);
          return;
        }
        break;
      case 24:
        if (UserListScreen.roomScreens[this.game.slot].mode == 7 && ServerMessageHandler.pending[this.game.slot]) {
          this.box2Y = this.posY;
          this.box2Landed = true;
          synchronized (ServerMessageHandler.locks[this.game.slot]) {
            ServerMessageHandler.locks[this.game.slot].notify();
          }
        }
        if (!this.box2Landed) {
          // The box rises 9 px per tick from GameCanvas.height + 30 until it passes posY.
          this.box2Y -= 9;
          this.camera.snapTo(this.posX, this.box2Y);
          if (this.box2Y < this.posY) {
            this.box2Landed = true;
            this.box2Y = this.posY;
            this.game.turnTimer.secondsLeft += 2;
            ServerMessageHandler.busyTicks[this.game.slot] = 0;
            ServerMessageHandler.busy[this.game.slot] = true;
          }
        } else {
          // After landing, box2Y steps by 1 per tick, decreasing until below posY - 3 and then
          // increasing until above posY + 3, so it sways between posY - 4 and posY + 4.
          if (this.descendEnabled) { this.box2Y--; }
          if (this.riseEnabled) { this.box2Y++; }
          if (this.box2Y < this.posY - 3) {
            this.riseEnabled = true;
            this.descendEnabled = false;
          }
          if (this.box2Y > this.posY + 3) {
            this.riseEnabled = false;
            this.descendEnabled = true;
          }
        }
        if (this.state == 5 && !this.spawned) {
          this.spawned = true;
          new Effect(this.game, this.posX, this.posY, (byte) 1);
          return;
        }
        break;
      case 25:
      case 26:
        // frameTick is bumped before the test, so frameIndex is 0 for 0 to 4 and 1 for 5 to 9;
        // drawFrameRegion reads it as the 32 px row.
        this.frameTick++;
        if (this.frameTick == 10) { this.frameTick = 0; }
        if (this.frameTick < 5) { this.frameIndex = 0; }
        else { this.frameIndex = 1; }
        this.frameOffset = 0;
        if (this.flying) { this.moveTowardAim(10); return; }
        break;
      default:
        return;
    }
  }

  public static Image boxImage;
  private static Image box2Image;
  private static Image bongbongImage;
  /**
   * Shared by all instances: the last type 17 update to run sets it, and types 17 to 21 add it to
   * their y when drawn.
   */
  private static int carrierBob;
  /**
   * In this file it is read only by type 18's draw to pick its facing.
   */
  public static int playerX;
  public static int sinkOffset;

  private boolean spawned;
  private int bodyFrame;
  private int walkFrame;
  private int startPower;
  private boolean reachedGoal;
  private int[] unitSlotCols = new int[6];
  private int[] unitSlotRows = new int[6];
  private boolean holdAttackPose = false;
  private boolean box1Landed = false;
  private boolean box2Landed = false;
  private boolean descendEnabled = true;
  private boolean riseEnabled = false;
  private int box1Y = 0;
  /**
   * Starts 30 px below the screen bottom, using GameCanvas.height at construction, so type 24
   * rises into view.
   */
  private int box2Y = GameCanvas.height + 30;
  private int box1Velocity;
  private int box2Frame;
  private int box2FrameTick;
  private int fanFrame;
  private int driftX;
  private int driftY;
  private int driftTickX;
  private int driftTickY;
  /**
   * Starts at the widest value with beamGrowing false, so the beam first narrows.
   */
  private int beamWidth = 8;
  private boolean beamGrowing;
  private int fallSpeed;
  /**
   * Used by types 13 and 15 as the counter that drives fallSpeed.
   */
  private int barRightX;
  private int offHandX = 0;
  private int offHandY = 0;
  private int offCarX = 0;
  private int frameIndex;
  private int frameTick;
  private int frameOffset;
  private int blinkFrame;
  private int blinkTick;
  private int walkTick;
  /**
   * Rise speed for a stun; types 14 and 15 set it back to 18 when a rise ends.
   */
  private int airSpeed = 18;

  static {
     // Images load in the order box, bongbong, box2; an IOException ends the block, leaving the
     // failing image and any after it null.
     try {
        boxImage = Image.createImage("/item/box.png");
        bongbongImage = Image.createImage("/item/bongbong.png");
        box2Image = Image.createImage("/item/box2.png");
     } catch (IOException iOException) {
     }
  }

  /**
   * The 25x4 bar sits at x posX - 15 + driftX and y posY + 5 - earlyExitYOff + driftY, so posY 200
   * with 50 gives y 155; nothing is drawn in state 5 or once hp is 0 or less.
   */
  private void drawHpBar(Graphics gc, int earlyExitYOff) {
     if (this.state != 5 && this.hp > 0) {
        gc.setColor(16777215);
        gc.fillRect(this.posX - 15 + this.driftX, this.posY + 5 - earlyExitYOff + this.driftY, 25, 4);
        // Three color bands by fill width: above 16, above 8, and 8 or less.
        if (this.hpBarWidth > 16) {
           gc.setColor(65280);
        } else if (this.hpBarWidth > 8) {
           gc.setColor(16744512);
        } else {
           gc.setColor(16711680);
        }

        // The clamp writes back to the field and comes after the color choice, which it cannot
        // change because anything over 25 is already over 16.
        if (this.hpBarWidth > 25) {
           this.hpBarWidth = 25;
        }

        gc.fillRect(this.posX - 15 + this.driftX, this.posY + 5 - earlyExitYOff + this.driftY, this.hpBarWidth, 4);
        gc.setColor(0);
        gc.drawRect(this.posX - 15 + this.driftX, this.posY + 5 - earlyExitYOff + this.driftY, 25, 4);
     }

  }

  /**
   * frameIndex << 5 equals frameIndex * 32, so frame 1 reads from y 32; dir is passed as the
   * transform, so dir 2 mirrors and dir 0 draws the frame as stored.
   */
  private void drawFrameRegion(Graphics gc, int unitType) {
     // The argument selects the sheet: 0 uses ghostImage and anything else uses ghost2Image. Frames
     // are 35x32.
     gc.drawRegion(unitType != 0 ? Actor.ghost2Image : Actor.ghostImage, 0, this.frameIndex << 5, 35, 32, this.dir, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
  }
}
