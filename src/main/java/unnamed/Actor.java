/*
 * Models one unit on the battle map, either local or driven by server messages, with its position,
 * facing, aim angle, hit points and a numeric state code. Each frame update() runs timers, the
 * gauge, remote walking and falling, handleInput() reads the local player's aim, walk and fire
 * keys, and draw() renders the unit. fireGun and useItem send requests through Network, while
 * launchShot, takeDamage, showExp and setGauge apply what comes back. loadImages and angleLimits
 * must be ready before any constructor runs, because the constructor builds a Sprite from
 * characterImages and reads angleLimits for types below 11. Finished moves, carries and deaths
 * report through ServerMessageHandler.busy or its per-session lock.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor {

    /**
     * Taken from game at construction; the methods below mostly reach the world and camera through
     * game.world and game.camera instead.
     */
    protected BattleScreen  game;
    protected SceneLoader   map;
    protected Camera        camera;

    /**
     * Side marker: true when the room mode is not 5 and playerIndex is even. draw picks the green
     * or red font by it, hides smoking units from the other side, and marks off-screen units only
     * when this differs from the current player's value.
     */
    public boolean mirrored;
    /**
     * Set by fall when the world has a pending effect and trySpawnEffect accepts this position.
     * Nothing here clears it, so each actor triggers that spawn from fall at most once.
     */
    private boolean hitWall;
    /**
     * Static, so shared by every actor: fireGun and launchShot set it, and fall clears it when an
     * actor drops more than 200 below the world's height.
     */
    public static boolean spellCast;
    public boolean attacking;
    /**
     * Static; fireGun sets it and nothing here clears it.
     */
    public static boolean activeTurn = false;
    /**
     * While true, draw shows the item icon over the unit, even when out of view, and walk only
     * turns the unit round without stepping.
     */
    public boolean showIcon;
    public boolean alive;
    public boolean paused;
    public boolean frozen;
    /**
     * Hovering units are skipped by remote walking in update, do not fall while alive, and die()
     * stops types 17 and 21 from falling or notifying.
     */
    public boolean hovering;
    /**
     * Set by fall when an airborne actor lands while the current player's type is 15.
     */
    public boolean stunned;

    public int      shotTargetX;

    /**
     * Copied from the avatar's first part and handed to shots.launch with every launched shot;
     * stays 0 when there is no avatar part.
     */
    private int     bulletId;

    /**
     * While true, update does not walk a remote actor toward targetX.
     */
    public boolean  aiming;
    public int      tileX;
    public int      tileY;

    public int      posX;
    public int      posY;

    /**
     * Last resting point, written only through rememberPosition and so only while this actor is
     * the active unit.
     */
    public int      savedX;
    public int      savedY;

    /**
     * Starts true so that a freshly placed unit drops onto the ground during its first updates.
     */
    public boolean  falling;
    /**
     * Eight item slots; useItem sets a used slot to -1 except in room mode 7.
     */
    public int[]    slots;
    /**
     * -1 until useItem applies an item; it selects the angle rules in clampAngleByState and the
     * shot code in fireGun.
     */
    public int      itemId;
    /**
     * Set when useItem sends a request, and a second request is ignored while it stays set. It
     * also lifts the per-type angle limits in update and routes clampAngleByState through the item
     * rules.
     */
    public boolean  itemActive;
    /**
     * Set or cleared by useItem per item; when set, a homing bullet keeps the two-stage charge
     * even with an item active.
     */
    public boolean  fireAid;

    /**
     * holdTime and elapsed as they were at the last sendState.
     */
    public int      lastHoldTime;
    public int      lastElapsed;
    /**
     * Steps taken by the local actor: walk stops moving it once this passes 60, and a step blocked
     * by a wall is given back. Nothing here resets it.
     */
    public int      walkSteps;
    public int      playerId;
    public byte     playerIndex;
    public byte     characterType;

    /**
     * landed is set when an airborne actor touches ground or leaves the map; airborne is set by
     * walking and by a pending fall.
     */
    public boolean  landed;
    public boolean  airborne;
    /**
     * A requested fall that update turns into falling, with airborne set.
     */
    public boolean  pendingFall;
    /**
     * While true, an active unit holding item 23 that lands outside the walking state is placed
     * through squad.placeUnit.
     */
    public boolean  canPlace;
    /**
     * Marks the end of the first stage in the two-stage charge driven by handleInput.
     */
    private boolean chargeReady;
    /**
     * Chooses the two-stage charge in handleInput: holdTime counts first, then elapsed, each up to
     * 30.
     */
    public boolean  showProgress;

    /**
     * holdTime counts the first charge stage and elapsed the second; both are bytes and stop at 30
     * (chargeLimit and releaseLimit), so they stay within byte range.
     */
    public byte     holdTime;
    public byte     elapsed;
    /**
     * Aim in degrees, 0 pointing right and 90 straight up, since velocityFromAngle negates the
     * sine for screen y. Turning round maps it to 180 minus itself, so 30 facing right becomes 150
     * facing left.
     */
    public int      angle;
    /**
     * Aim speed: 1 once the aim keys are let go, then 3, 5 and so on for each held frame, up to
     * 15.
     */
    private int     aimStep;
    /**
     * Aim marker offset, recomputed in update as the point 30 pixels out along angle.
     */
    private int     offsetX;
    private int     offsetY;

    /**
     * Row in the sprite strip: 0 to 3 come from updateFrame by angle, 4 and 5 alternate while
     * walking, 6 is stunned, 7 dead, and 8 and 9 alternate while celebrating.
     */
    public int      spriteFrame;
    private int     frameTicks;

    /**
     * 0 faces left and 2 faces right; draw also passes it to the sprite as its transform.
     */
    public int      dir;
    /**
     * Facing used for drawing while stunned (state 8); starts at 2 because the constructor copies
     * dir before storing its argument.
     */
    private int     stunDir;

    /**
     * Set by the methods below: 1 walking (walk), 3 charging and 2 fired on release (handleInput),
     * 4 after launchShot, 5 dead (die), 7 celebrating, 8 stunned (stun), and 0 when a walk, stun
     * or item ends.
     */
    public byte     state;
    public int      speedX;
    /**
     * Set to 1 or 0 by aimAt for a right or left flight, to 3 while carrying, and by direction for
     * bullet 47; nothing here reads it.
     */
    public int      moveMode;
    /**
     * Gate for the local player's keys in handleInput; fireGun clears it, and so does launchShot
     * for the active unit on its own turn.
     */
    public boolean  inputEnabled;
    /** Fall out of the map told (once); not the turn change's flag canFall (PlayerSlots). */
    public boolean  positionSent;
    /** The server knows where the unit stands: told at a turn change (PlayerSlots) or blasted (SceneLoader.onHit). */
    public boolean  canFall;

    public int      hp;
    public int      maxHp;

    private String  hpText;
    private String  expText;
    private String  bonusText;

    /**
     * Mapped from characterType when charging or firing, taken from launchShot, and set to -1 when
     * a flight from moveTowardAim arrives.
     */
    public byte     bulletType;
    /**
     * 1 per shot, doubled to 2 by item 2 in fireGun.
     */
    private byte    shotCount;
    /**
     * gaugeTarget is the value given to setGauge; displayValue climbs toward it by 2 per update
     * while the current unit is the active one, and gaugeFull holds exactly when the target is
     * 100.
     */
    public byte     gaugeTarget;
    public byte     displayValue;
    public boolean  gaugeFull;
    /**
     * smoking hides the unit from the other side in draw and suppresses the item effect in
     * useItem; hasSmoke makes each walking step 2 pixels. die clears both.
     */
    public boolean  smoking;
    public boolean  hasSmoke;
    /**
     * While true, draw spawns an effect near the unit on every fifth frame.
     */
    public boolean  onWall;
    /**
     * Lasts 20 updates, spawning effects on even frames, then sets the session busy flag.
     */
    public boolean  buffed;
    private int     buffTicks;
    /**
     * Driven by server messages: update walks it toward targetX instead of reading keys, and walk
     * does not count its steps.
     */
    public boolean  remote;
    /**
     * X last sent with sendMove, so stopping without having moved sends nothing.
     */
    public short    lastSentX;
    public String   name;
    /**
     * fallSpeed grows by gravity (1) on each falling update, and fall tries up to fallSpeed plus
     * one single-pixel steps per update.
     */
    private int     fallSpeed;
    private int     gravity;
    /**
     * Destination x for remote walking and for movingToTarget; groundY is the y the actor stands
     * at there.
     */
    public int      targetX;
    public int      groundY;
    /**
     * While set, update wakes the session lock when the walking actor reaches (targetX, groundY),
     * or after 200 updates.
     */
    public boolean  movingToTarget;
    /**
     * When present with a first part, drawing goes through it instead of anim.
     */
    private Avatar  frames;
    /**
     * Counts down between dead-state particles; starts at 100.
     */
    private int     cooldown;
    public boolean  carrying;
    /**
     * Index into game.squad.units of the unit being lifted; -1 when none.
     */
    private byte    carriedUnit;
    private boolean ascending;
    private boolean descending;
    /**
     * Where a carry started; the lift ends back at this height.
     */
    public int      homeX;
    public int      homeY;
    /**
     * Flight target of aimAt and moveTowardAim; startX and startY keep the start point so a flight
     * that leaves the right edge can head back.
     */
    private int     aimX;
    private int     aimY;
    private int     startX;
    private int     startY;
    public boolean  flying;
    /**
     * Last per-update step of moveTowardAim.
     */
    private int     stepX;
    private int     stepY;
    /**
     * Set when a flight arrives and cleared by launchShot.
     */
    boolean         stuck;
    /**
     * First solid y at or below the arrival point of a flight, or the world height if none is
     * found.
     */
    public int      groundProbe;
    /**
     * Updates spent with movingToTarget set; at 200 the actor snaps to its destination.
     */
    public int      moveTicks;
    public int      destX;
    public int      destY;
    public int      extraX;
    public int      extraY;

    /** Recoil offsets of the bug gun (type 13): set by its shot, decayed to 0 in BossActor. */
    public int      recoilOffsetX;
    public int      recoilOffsetY;
    /** Leg row of the bug (type 13): 1 while its shot flies, 0 after the impact. */
    public int      legRow;
    /** The special move (item 100) was used this turn. */
    public boolean  disabled;
    public byte     team;
    public static int pathIndex;

    /**
     * Kept only for bullet 43.
     */
    private short[][] pathX;
    private short[][] pathY;

    /**
     * Static: once an auto-fire sets it, handleInput returns at once for every actor until the
     * fire key is let go.
     */
    public static boolean inputLocked;
    private int     blink;
    /**
     * Static: cleared after ten draws through the shared flashTimer.
     */
    public static boolean flashEffect;
    private static int flashTimer;
    /**
     * Aura animation: the frame advances every second draw through four rows of 47 pixels.
     */
    private int     animTick;
    private int     animFrame;
    /**
     * Filled part of the 25-pixel HP bar, set by takeDamage: green above 16, orange above 8, red
     * otherwise, and clamped to 25 when drawn.
     */
    public int      hpBarWidth;

    /**
     * Floating texts: each shown flag drops when its tick counter, which starts above zero and
     * grows once per draw, passes its limit.
     */
    private boolean hpTextShown;
    private boolean expShown;
    private boolean bonusShown;

    private int     hpTextTicks;
    private int     expTicks;
    private int     bonusTicks;

    /**
     * Icon index handed to RoomScreen.drawIcon under the name.
     */
    public int      levelIcon;
    /**
     * Pixels moved per walking step unless hasSmoke forces 2.
     */
    public byte     walkSpeed;

    /**
     * Static, so shared by every actor drawn through drawCharacter: each call advances the ticks,
     * so several such units in one frame move them faster.
     */
    private static int  bobOffset;
    private static int  bobTick;
    private static int  armOffset;
    private static int  wobbleTick;
    private static int  wobbleOffset;

    /**
     * Stays null for types 16, 17, 19, 20 and 22 to 26, which the constructor gives no Sprite.
     */
    public Sprite   anim;
    /**
     * Drawn left of the name when BattleScreen.showNames is set.
     */
    public Image    overlay;

    /**
     * Both charge stages end at 30; chargeLimit is also the aim marker's distance from the unit.
     */
    private static int  chargeLimit;
    private static int  releaseLimit;

    /**
     * Per-type lowest angle when facing right; facing left the highest angle is 180 minus it. It
     * must be filled before any actor of type below 11 is built.
     */
    public static short[] angleLimits = null;

    /**
     * Copied from BattleScreen.hongTamImage by loadImages.
     */
    private static Image aimMarker;
    private static Image armImage;
    public static Image legImage;
    public static Image bodyImage;
    public static Image bodyInjuredImage;
    public static Image balloonImage;
    public static Image gunImage;
    public static Image bombImage;
    public static Image fan1Image;
    public static Image fan2Image;
    public static Image bigGunImage;
    public static Image backFanImage;
    public static Image frontFanImage;
    public static Image injuredImage;
    public static Image ghostImage;
    public static Image ghost2Image;
    public static Image fireImage;
    public static Image ufoImage;
    public static Image ufoFireImage;
    public static Image spiderImage;
    public static Image extraImage;
    private static Image auraImage;
    private static Image bugGunImage;
    public static Image bugBodyImage;
    public static Image bugLegImage;

    /**
     * Indexed by characterType, and by the type passed to drawCharacter. Slots that are never
     * assigned stay null.
     */
    public static Image[] characterImages = new Image[25];

    static {
        // Read when the class first initializes, so Common.auraImage must be loaded before Actor
        // is first used; loadImages does not refresh it.
        auraImage = Common.auraImage;
        chargeLimit = 30;
        releaseLimit = 30;
    }

    /**
     * Slots 13 and 15 reuse the bug gun and arm images. BattleScreen.hongTamImage must already
     * be loaded when this runs.
     */
    public static void loadImages(byte[] data) {
        ImagePack loader = new ImagePack(data);
        aimMarker = BattleScreen.hongTamImage;
        characterImages[0]  = loader.load("yellowP.png");
        characterImages[1]  = loader.load("cuteGirl.png");
        characterImages[2]  = loader.load("greenP.png");
        characterImages[3]  = loader.load("conKhiP.png");
        characterImages[4]  = loader.load("rocketer.png");
        characterImages[5]  = loader.load("robot.png");
        characterImages[6]  = loader.load("ga.png");
        characterImages[7]  = loader.load("tazz.png");
        characterImages[8]  = loader.load("apache.png");
        characterImages[9]  = loader.load("cowg.png");
        characterImages[10] = loader.load("magenta.png");
        characterImages[11] = loader.load("bosssmall.png");
        characterImages[12] = loader.load("bossbig.png");
        bugGunImage      = loader.load("bug_gun.png");
        bugBodyImage     = loader.load("bug_body.png");
        bugLegImage      = loader.load("bug_leg.png");
        fireImage        = loader.load("fire.png");
        armImage         = loader.load("arm.png");
        legImage         = loader.load("leg.png");
        bodyImage        = loader.load("body.png");
        bodyInjuredImage = loader.load("body_injured.png");
        characterImages[14] = loader.load("bossrobot.png");
        ufoImage         = loader.load("UFO.png");
        ufoFireImage     = loader.load("UFOFire.png");
        balloonImage     = loader.load("khicau.png");
        gunImage         = loader.load("gun.png");
        bombImage        = loader.load("bomb.png");
        fan1Image        = loader.load("fan1.png");
        fan2Image        = loader.load("fan2.png");
        bigGunImage      = loader.load("gunbig.png");
        ghostImage       = loader.load("ma.png");
        ghost2Image      = loader.load("ma2.png");
        backFanImage     = loader.load("back_fan.png");
        frontFanImage    = loader.load("front_fan.png");
        injuredImage     = loader.load("injured.png");
        spiderImage      = loader.load("spider.png");
        characterImages[18] = loader.load("mainGun.png");
        characterImages[21] = loader.load("eye.png");
        characterImages[13] = bugGunImage;
        characterImages[15] = armImage;
    }

    /**
     * Sets defaults, then stores the arguments, derives the starting angle and side, builds the
     * Sprite for the type, and places the unit at (x, y) with every saved, home and target point
     * there, full HP and falling set.
     */
    public Actor(BattleScreen game, int playerId, byte playerIndex, int x, int y, boolean remote,
                 int dir, byte characterType, Avatar frames, int maxHp) {

        this.game   = game;
        this.map    = game.world;
        this.camera = game.camera;

        alive          = true;
        paused         = false;
        frozen         = false;
        tileX          = 0;
        tileY          = 0;
        itemId         = -1;
        lastHoldTime   = 0;
        lastElapsed    = 0;
        walkSteps      = 0;
        chargeReady    = false;
        showProgress   = false;
        holdTime       = 0;
        elapsed        = 0;
        angle          = 0;
        aimStep        = 0;
        spriteFrame    = 5;
        this.dir       = 2;
        stunDir        = this.dir;
        state          = 0;
        moveMode       = 1;
        inputEnabled   = false;
        positionSent   = false;
        bulletType     = 0;
        fallSpeed      = 0;
        gravity        = 1;
        movingToTarget = false;
        cooldown       = 100;
        carrying       = false;
        carriedUnit    = -1;
        flying         = false;
        hpBarWidth     = 25;
        hpTextShown    = false;
        expShown       = false;
        bonusShown     = false;
        walkSpeed      = 1;

        this.playerId      = playerId;
        this.playerIndex   = playerIndex;
        this.remote        = remote;
        this.dir           = dir;
        this.characterType = characterType;
        this.frames        = frames;
        // Example with angleLimits[t] = 20: facing right (dir 2) starts at 20 and any other dir at
        // 160; a negative limit facing right starts at 0, and types 11 and up always start at 0.
        this.angle      = (characterType < 11)
                ? ((dir != 2)
                    ? (180 - angleLimits[this.characterType])
                    : ((angleLimits[this.characterType] >= 0)
                        ? angleLimits[this.characterType]
                        : 0))
                : 0;

        this.mirrored = UserListScreen.roomScreens[game.slot].mode != 5 && playerIndex % 2 == 0;

        if (frames != null && frames.parts[0] != null) {
            this.bulletId = frames.parts[0].bulletId;
        }

        // Frame width and height per type for the Sprite; type 15 uses the arm image stored in
        // slot 15, and any type not in the null list gets 24 by 24.
        if (this.characterType == 3) {
            this.anim = new Sprite(characterImages[this.characterType], 30, 32);
        } else if (this.characterType == 6) {
            this.anim = new Sprite(characterImages[this.characterType], 29, 24);
        } else if (this.characterType == 7) {
            this.anim = new Sprite(characterImages[this.characterType], 32, 32);
        } else if (this.characterType == 11) {
            this.anim = new Sprite(characterImages[this.characterType], 18, 19);
        } else if (this.characterType == 12) {
            this.anim = new Sprite(characterImages[this.characterType], 30, 28);
        } else if (this.characterType == 14) {
            this.anim = new Sprite(characterImages[this.characterType], 24, 30);
        } else if (this.characterType == 13) {
            this.anim = new Sprite(characterImages[this.characterType], 15, 15);
        } else if (this.characterType == 15) {
            this.anim = new Sprite(characterImages[this.characterType], 35, 40);
        } else if (this.characterType == 9) {
            this.anim = new Sprite(characterImages[this.characterType], 24, 24);
        } else if (this.characterType == 10) {
            this.anim = new Sprite(characterImages[this.characterType], 32, 32);
        } else if (this.characterType != 16) {
            if (this.characterType == 18) {
                this.anim = new Sprite(characterImages[this.characterType], 21, 20);
            } else if (this.characterType != 17 && this.characterType != 19) {
                if (this.characterType == 21) {
                    this.anim = new Sprite(characterImages[this.characterType], 12, 12);
                } else if (this.characterType != 20 && this.characterType != 22 && this.characterType != 23
                        && this.characterType != 24 && this.characterType != 25 && this.characterType != 26) {
                    this.anim = new Sprite(characterImages[this.characterType], 24, 24);
                }
            }
        }

        this.falling     = true;
        this.pendingFall = false;
        this.canPlace    = true;
        this.posX        = x;
        this.posY        = y;
        this.homeX       = x;
        this.homeY       = y;
        this.targetX     = x;
        this.groundY     = y;
        this.savedX      = x;
        this.savedY      = y;
        this.lastSentX   = (short) x;
        this.itemId      = -1;

        this.slots       = new int[8];

        this.maxHp       = maxHp;
        this.hp          = maxHp;
        this.onWall      = false;
    }

    /**
     * Begins a carry of squad unit carriedUnit: remembers the current spot as home and starts the
     * descent handled by updateCarry.
     */
    public final void startCarry(byte carriedUnit) {
        carrying = true;
        this.carriedUnit = carriedUnit;
        descending = true;
        homeX = posX;
        homeY = posY;
    }

    /**
     * Moves 6 pixels per call. Example: home y 100 and the carried unit at y 196: the carrier
     * drops to 172, turns in that same call and rises 6 per call with the unit held 24 below,
     * ending at 100 with the unit at 124. carrying then ends and busy is set.
     */
    public final void updateCarry() {
        if (carrying) {
            // Drop onto the carried unit, then lift it back up to the start height
            falling = false;
            moveMode = 3;
            if (descending) {
                posY += 6;
                if (posY >= game.squad.units[carriedUnit].posY - 24) {
                    posY = game.squad.units[carriedUnit].posY - 24;
                    descending = false;
                    ascending = true;
                }
            }
            if (ascending) {
                posY -= 6;
                game.squad.units[carriedUnit].posY  = posY + 24;
                game.squad.units[carriedUnit].groundY = posY + 24;
                if (posY <= homeY) {
                    posY = homeY;
                    groundY  = homeY;
                    ascending  = false;
                    carrying = false;
                    ServerMessageHandler.busy[game.slot] = true;
                }
            }
        }
    }

    /**
     * Both products are divided by 1024 (>> 10), and y is negated because screen y grows downward,
     * so larger angles up to 90 point higher.
     */
    private static Rect velocityFromAngle(int angle, int speed) {
        int dx = speed * GameUtils.cos(angle) >> 10;
        int dy = -(speed * GameUtils.sin(angle)) >> 10;
        return new Rect(dx, dy);
    }

    /**
     * Starts a straight flight toward (aimX, aimY) from the current spot, facing right when the
     * target lies to the right and left otherwise; moveTowardAim then advances it.
     */
    public final void aimAt(int aimX, int aimY) {
        flying = true;
        this.aimX  = aimX;
        this.aimY  = aimY;
        startX = posX;
        startY = posY;

        if (this.aimX > startX) {
            moveMode = 1;
            dir = 2;
            return;
        }
        moveMode = 0;
        dir = 0;
    }

    /**
     * Called per update with a speed in pixels. Leaving the right edge of the world puts the actor
     * at x -100, retargets it to the flight's start and resets BossActor.pathIndex.
     */
    public final void moveTowardAim(int speed) {
        if (posX >= game.world.width) {
            posX       = -100;
            aimX   = startX;
            aimY   = startY;
            BossActor.pathIndex = 0;
        }
        // Heading toward the target with y flipped, so it matches the angle convention of
        // velocityFromAngle.
        int heading = GameUtils.atan2Degrees(aimX - posX, posY - aimY);
        stepX = velocityFromAngle(heading, speed).x;
        stepY = velocityFromAngle(heading, speed).y;

        posX += stepX;
        posY += stepY;

        // Arrival is a half-open window of speed/2 each way: with speed 8 the actor arrives once x
        // and y are each within [target-4, target+4). It then snaps to the target, scans down for
        // ground into groundProbe and signals busy.
        if (posX < aimX + speed / 2 && posX >= aimX - speed / 2
                && posY < aimY + speed / 2 && posY >= aimY - speed / 2) {
            posX    = aimX;
            posY    = aimY;
            groundProbe = aimY;
            while (!game.world.hitsObject(posX, groundProbe)
                    && groundProbe < game.world.height) {
                groundProbe++;
            }
            bulletType = -1;
            stuck = true;
            flying = false;
            ServerMessageHandler.busy[game.slot] = true;
        }
    }

    /**
     * Per-frame tick, in this order: gauge ramp, state timers, aim marker offset, remote walking,
     * falling, angle limits, buff, and the movingToTarget checks, which may notify the session
     * lock.
     */
    public void update() {
        if (game.squad.currentIndex == game.activeUnit) {
            // Ramp the displayed gauge up by 2 per frame until it reaches its target
            if (displayValue < gaugeTarget) {
                // Example with target 100: 95, 97, 99, then 101 is pulled back to 100.
                displayValue += 2;
            }
            if (displayValue > gaugeTarget) {
                displayValue = gaugeTarget;
            }
        }
        switch (state) {
            // State 5 is the dead state set by die(). A dead actor emits a particle every 101
            // frames, except types 23 to 26.
            case 5:
                if (characterType != 23 && characterType != 24 && characterType != 25 && characterType != 26) {
                    if (cooldown <= 0) {
                        game.particles.spawn(posX, posY - 8, (byte) 5);
                        cooldown = 100;
                    } else {
                        cooldown--;
                    }
                }
                break;
            // Celebrating: frames 8 and 9 alternate, switching every fifth update.
            case 7:
                frameTicks++;
                if (frameTicks > 4) {
                    spriteFrame++;
                    if (spriteFrame == 10) {
                        spriteFrame = 8;
                    }
                    frameTicks = 0;
                }
                break;
            // Stunned: after 26 updates the actor returns to state 0 with its aim frame, or dies
            // if its HP is gone.
            case 8:
                frameTicks++;
                if (frameTicks > 25) {
                    if (hp > 0) {
                        state = 0;
                        updateFrame();
                        frameTicks = 0;
                        break;
                    }
                    die();
                }
                break;
            default:
                break;
        }
        // draw subtracts offsetY, so a larger angle puts the marker higher.
        offsetX = chargeLimit * GameUtils.cos(angle) >> 10;
        offsetY = chargeLimit * GameUtils.sin(angle) >> 10;
        // Remote units take one walk step per update toward targetX and, once there and in state
        // 0, snap to groundY.
        if (remote && !hovering && !aiming && !falling) {
            if (targetX < posX) {
                walk(false);
            } else if (targetX > posX) {
                walk(true);
            }
            if (targetX == posX && groundY != posY && state == 0) {
                posY = groundY;
            }
        }
        // A requested fall waits while shots is stopped.
        if (pendingFall && !game.shots.stopped) {
            falling = true;
            pendingFall = false;
            airborne = true;
        }
        if (falling) {
            fall();
        }
        // Enforces only the near-horizontal edge of each side. Example limit 20: facing right, an
        // angle below 20 becomes 20; facing left, one above 160 becomes 160.
        if (!itemActive && characterType <= 9 && characterType != 15 && characterType != 17) {
            if (dir == 0 && angle > 180 - angleLimits[characterType]) {
                angle = 180 - angleLimits[characterType];
            }
            if (dir == 2 && angle < angleLimits[characterType]) {
                angle = angleLimits[characterType];
            }
        }
        // The buff ends on the 20th update and sets the session busy flag.
        if (buffed) {
            buffTicks++;
            if (buffTicks == 20) {
                buffTicks = 0;
                buffed = false;
                ServerMessageHandler.busy[game.slot] = true;
            }
            if (GameCanvas.frame % 2 == 0) {
                new Effect(game, GameUtils.randomRange(posX - 10, posX + 10),
                           GameUtils.randomRange(posY - 20, posY + 2), (byte) 10);
            }
        }

        // Reached the destination while walking, so whatever waits on the session lock is woken;
        // Java requires holding the monitor to call notify.
        if (state == 1 && posX == targetX && posY == groundY && movingToTarget) {
            movingToTarget = false;
            synchronized (ServerMessageHandler.locks[game.slot]) {
                ServerMessageHandler.locks[game.slot].notify();
            }
        }
        if (movingToTarget) {
            moveTicks++;
            // Give up after 200 frames and snap to the destination
            if (moveTicks == 200) {
                moveTicks = 0;
                posX = targetX;
                posY = groundY;
                moveTicks = 0;
                movingToTarget = false;
                synchronized (ServerMessageHandler.locks[game.slot]) {
                    ServerMessageHandler.locks[game.slot].notify();
                }
                return;
            }
        }
    }

    /**
     * Keeps the aim between the type's horizontal limit and just short of vertical. Example with
     * limit 10: facing right stays within 10 to 89, facing left within 91 to 170, so 90 itself is
     * never kept.
     */
    private void clampAngle() {
        if (this.dir == 0) {
            if (angle > 180 - angleLimits[characterType]) {
                angle = 180 - angleLimits[characterType];
            }
            if (angle < 91) {
                angle = 91;
            }
        }
        if (this.dir == 2) {
            if (angle < angleLimits[characterType]) {
                angle = angleLimits[characterType];
            }
            if (angle > 89) {
                angle = 89;
            }
        }
    }

    /**
     * With an active item some items replace the usual range: item 20 aims below level (180 to 225
     * facing left, -45 to 0 facing right), item 22 locks at 91 or 89 with frame 3, and item 23
     * fixes -269 or -89. Other items, and no item, use clampAngle.
     */
    private void clampAngleByState() {
        if (itemActive) {
            if (this.dir == 0) {
                if (itemId == 20) {
                    if (angle > 225) {
                        angle = 225;
                    }
                    if (angle < 180) {
                        angle = 180;
                    }
                } else if (itemId == 22) {
                    if (angle != 91) {
                        angle  = 91;
                        spriteFrame = 3;
                    }
                } else if (itemId == 23) {
                    angle  = -269;
                } else {
                    this.clampAngle();
                }
            }
            // Left-facing item cases are done; only the right-facing ones remain.
            if (this.dir != 2) {
                return;
            }
            if (itemId == 20) {
                if (angle > 0) {
                    angle = 0;
                }
                if (angle < -45) {
                    angle = -45;
                }
                return;
            }
            if (itemId == 22) {
                if (angle != 89) {
                    angle  = 89;
                    spriteFrame = 3;
                }
                return;
            }
            if (itemId == 23) {
                angle  = -89;
                return;
            }
        }
        this.clampAngle();
    }

    /**
     * Carrying or hovering actors do not fall unless dead (state 5). Types 25 and 26 never fall in
     * that case, and vanish with an effect when dead.
     */
    private void fall() {
        if (hovering || carrying) {
            if (characterType == 25 || characterType == 26) {
                falling = false;
                airborne = false;
                if (state == 5) {
                    new Effect(game, posX, posY, (byte) 1);
                    alive = false;
                }
                return;
            }
            if (state != 5) {
                falling = false;
                airborne = false;
                return;
            }
        }
        // Still within 200 of the world's bottom, so the actor falls pixel by pixel. Example: on
        // the third falling update fallSpeed is 3, so up to four one-pixel steps are tried,
        // stopping at the first solid pixel.
        if (posY <= game.world.height + 200) {
            fallSpeed += gravity;
            int absFall = Math.abs(fallSpeed);
            for (int i = 0; i <= absFall; i++) {
                if (game.world.hitsObject(posX, posY)) {
                    fallSpeed = 0;
                    falling = false;
                    if (airborne) {
                        landed = true;
                        airborne = false;
                        if (game.squad.getCurrentPlayer().characterType == 15) {
                            stunned = true;
                        }
                    }
                    groundY = posY;
                    // A walking actor's landing spot is not remembered; only resting ones are.
                    if (state != 1) {
                        rememberPosition(posX, posY);
                    }
                    // Only the active unit holding item 23, not walking, with shots running and
                    // canPlace set, reports its landing spot.
                    if (playerIndex == game.activeUnit && state != 1 && !game.shots.stopped
                            && canPlace && itemId == 23) {
                        game.squad.placeUnit(playerIndex, (short) posX, (short) posY);
                    }
                    return;
                }
                posY++;
            }
        } else {
            // Fallen off the map: the active unit reports its position once, guarded by
            // positionSent, and a training session ends. falling is cleared only when the actor
            // was airborne.
            spellCast = false;
            if (airborne) {
                landed = true;
                airborne = false;
                if (state != 5 && game.activeUnit == playerIndex && !positionSent) {
                    Network.get(game.slot).sendPosition((short) posX, (short) posY);
                    positionSent = true;
                }
                falling = false;
                if (game.trainingMode) {
                    Network.get(game.slot).sendTrainingEnd((byte) 1);
                    game.trainingMode = false;
                }
            }
            groundY = posY;
            if (state != 1) {
                rememberPosition(posX, posY);
            }
        }
        // Reached only when the actor did not land during this update.
        if (game.world.pending && !hitWall && game.world.trySpawnEffect(posX, posY, (byte) 2)) {
            hitWall = true;
        }
    }

    /**
     * Key 2 turns the aim toward vertical and key 8 toward horizontal on either facing, keys 4 and
     * 6 walk left and right, and key 5 charges and fires. In touch mode the aim keys are ignored
     * and each walk press is consumed, giving one step per press. Runs only for a local actor with
     * input enabled, or in training, and never when dead.
     */
    public final void handleInput() {
        if (inputLocked) {
            // An auto-fire keeps the keys dead until the fire key is let go.
            if (!GameCanvas.keyHeld[5]) {
                inputLocked = false;
            }
            return;
        }
        if (GameCanvas.currentDialog != null) {
            return;
        }
        if ((!remote && inputEnabled || game.trainingMode) && state != 5) {

            if (!GameScreen.touchMode) {
                if (GameCanvas.keyHeld[2] && !falling) {
                    if (dir == 2) {
                        this.raiseAim();
                    } else {
                        this.lowerAim();
                    }
                } else if (!GameCanvas.keyHeld[8]) {
                    // aimStep resets only when neither aim key is held, so holding either keeps
                    // its acceleration.
                    aimStep = 1;
                }
            } else if (!GameCanvas.keyHeld[8]) {
                aimStep = 1;
            }

            if (!GameScreen.touchMode) {
                if (GameCanvas.keyHeld[8] && !falling) {
                    if (dir == 0) {
                        this.raiseAim();
                    } else {
                        this.lowerAim();
                    }
                } else if (!GameCanvas.keyHeld[2]) {
                    aimStep = 1;
                }
            } else if (!GameCanvas.keyHeld[2]) {
                aimStep = 1;
            }

            if (!GameScreen.touchMode) {
                // Walking needs the opposite direction key and the fire key both up.
                if (GameCanvas.keyHeld[4] && !falling
                        && !GameCanvas.keyHeld[6]
                        && !GameCanvas.keyHeld[5]) {
                    this.walk(false);
                }
            } else if (GameCanvas.keyHeld[4] && !falling) {
                GameCanvas.keyHeld[4] = false;
                this.walk(false);
            }

            if (!GameScreen.touchMode) {
                if (GameCanvas.keyHeld[6] && !falling
                        && !GameCanvas.keyHeld[4]
                        && !GameCanvas.keyHeld[5]) {
                    this.walk(true);
                }
            } else if (GameCanvas.keyHeld[6] && !falling) {
                GameCanvas.keyHeld[6] = false;
                this.walk(true);
            }

            if (GameCanvas.keyHeld[5] && !falling
                    && !GameCanvas.keyHeld[4]
                    && !GameCanvas.keyHeld[6]) {

                // Fire key held: charge the shot
                GameCanvas.keyPressed[12] = false;
                GameCanvas.keyPressed[13] = false;

                // The first fire frames only raise holdTime to 2; on the next one the actor enters
                // state 3, picks its bullet type and charge mode, and pauses the turn timer.
                if (this.state != 3 && this.holdTime > 1) {
                    this.state = 3;
                    this.bulletType = Projectile.mapType(this.characterType);
                    if (Projectile.isHomingType(this.bulletType) && !this.itemActive) {
                        this.showProgress = true;
                    } else if (this.fireAid) {
                        // With fireAid, a homing bullet keeps two stages even with an item active.
                        this.showProgress = Projectile.isHomingType(this.bulletType);
                    } else {
                        this.showProgress = false;
                    }
                    this.game.turnTimer.pause();
                } else if (!this.showProgress) {
                    // Single stage: holding until holdTime reaches 30 fires automatically;
                    // releasing earlier fires with the smaller holdTime.
                    this.holdTime++;
                    if (this.holdTime >= chargeLimit) {
                        this.fireGun();
                        if (Projectile.isHomingType(this.bulletType)) {
                            this.showProgress = true;
                        }
                        GameScreen.finishAim();
                        // inputLocked is static, so an auto-fire blocks handleInput for every
                        // Actor until the fire key is released.
                        inputLocked = true;
                    }
                } else if (!this.chargeReady) {
                    this.holdTime++;
                    if (this.holdTime >= chargeLimit) {
                        this.chargeReady = true;
                    }
                } else {
                    // Second charge stage
                    this.elapsed++;
                    if (this.elapsed >= releaseLimit) {
                        this.fireGun();
                        this.chargeReady = false;
                        GameScreen.finishAim();
                        inputLocked = true;
                    }
                }

            } else {
                // Fire key released
                // Without showProgress, releasing a charged shot fires it at once with the
                // holdTime reached. With showProgress, the first release only locks in stage one,
                // and a later release fires once elapsed exceeds 1. Releasing while not charging
                // clears the counters.
                if (!showProgress) {
                    // A release with holdTime still at 1 or below, or outside state 3, only clears
                    // the counter.
                    if (this.holdTime > 1 && this.state == 3) {
                        this.state = 2;
                        this.fireGun();
                        GameScreen.finishAim();
                    } else {
                        this.holdTime = 0;
                    }
                } else if (this.state == 3) {
                    if (!this.chargeReady) {
                        this.chargeReady = true;
                    } else if (this.elapsed > 1) {
                        this.state = 2;
                        this.fireGun();
                        this.chargeReady = false;
                        GameScreen.finishAim();
                    }
                } else {
                    this.holdTime = 0;
                    this.elapsed  = 0;
                }
            }

            // Stop walking once the direction key is released
            if (this.state == 1
                    && ((!GameCanvas.keyHeld[4] && dir == 0)
                        || (!GameCanvas.keyHeld[6] && dir == 2))) {
                this.state = 0;
                this.updateFrame();
                // The move is sent only when x changed since the last report.
                if (this.lastSentX != this.posX) {
                    Network.get(game.slot).sendMove(
                            (short) this.posX,
                            (short) this.posY);
                }
                this.lastSentX = (short) this.posX;
            }
        }
    }

    /**
     * Sends the shot request for the current charge. Most items send their own shot code with
     * value 1 and return; item 2 doubles shotCount, so the mapped bullet goes out with value 2; no
     * item or any unlisted one sends the mapped bullet with value 1. Example: item 8 sends code 4
     * and item 20 sends code 25.
     */
    private void fireGun() {
        inputEnabled = false;
        spellCast = true;
        attacking = true;
        shotCount = 1;
        activeTurn = true;
        bulletType = Projectile.mapType(characterType);
        switch (itemId) {
            case 1:
                sendState((byte) 5, (byte) 1);
                return;
            case 2:
                shotCount <<= 1;
                break;
            case 6:
                sendState((byte) 6, (byte) 1);
                return;
            case 7:
                sendState((byte) 7, (byte) 1);
                return;
            case 8:
                sendState((byte) 4, (byte) 1);
                return;
            case 9:
                sendState((byte) 8, (byte) 1);
                return;
            case 11:
                sendState((byte) 16, (byte) 1);
                return;
            case 16:
                sendState((byte) 14, (byte) 1);
                return;
            case 17:
                sendState((byte) 13, (byte) 1);
                return;
            case 18:
                sendState((byte) 22, (byte) 1);
                return;
            case 19:
                sendState((byte) 26, (byte) 1);
                return;
            case 20:
                sendState((byte) 25, (byte) 1);
                return;
            case 21:
                sendState((byte) 23, (byte) 1);
                return;
            case 22:
                sendState((byte) 28, (byte) 1);
                return;
            case 23:
                sendState((byte) 30, (byte) 1);
                return;
            case 24:
                sendState((byte) 50, (byte) 1);
                return;
            case 25:
                sendState((byte) 51, (byte) 1);
                return;
            case 26:
                sendState((byte) 52, (byte) 1);
                return;
            case 27:
                sendState((byte) 53, (byte) 1);
                return;
            case 28:
                sendState((byte) 54, (byte) 1);
                return;
            case 29:
                sendState((byte) 55, (byte) 1);
                return;
            case 30:
                sendState((byte) 56, (byte) 1);
                return;
            case 31:
                sendState((byte) 57, (byte) 1);
                return;
            default:
                break;
        }
        sendState(bulletType, shotCount);
    }

    /**
     * Applies a launched shot. It snaps position and ground to (x, y), faces the first path point
     * (except for bullet 36), hands the paths to shots and enters state 4.
     */
    public final void launchShot(byte shotType, byte unit, short x, short y, byte bullet,
            short[][] pathX, short[][] pathY, byte shotPower, byte shotExtra, short shotAngle,
            short[][] trailX, short[][] trailY, int originX, int originY) {
        attacking = true;
        spellCast = true;
        stuck = false;
        // Only the active unit on its own turn loses input here.
        if (game.squad.isCurrentTurn() && playerIndex == game.activeUnit) {
            inputEnabled = false;
        }
        lastSentX = x;
        targetX   = x;
        posX      = x;
        groundY   = y;
        posY      = y;
        game.shots.originX = originX;
        game.shots.originY = originY;
        rememberPosition(x, y);
        // Bullet 36 keeps its facing; others face the first path point.
        if (bullet != 36) {
            if (pathX[0][0] > x) {
                dir = 2;
            } else {
                dir = 0;
            }
        }
        bulletType = bullet;
        angle = shotAngle;
        updateFrame();
        game.shots.launch(shotType, unit, bullet, pathX, pathY, shotPower, shotExtra, trailX, trailY, bulletId);
        state = 4;
        if (bullet == 35) {
            frozen = true;
        }
        // Bullet 43 keeps the paths and parks squad unit `unit` 100 past the right edge of the
        // world at the first path y.
        if (bullet == 43) {
            this.pathX = pathX;
            this.pathY = pathY;
            game.squad.moveUnit(unit, (short) (game.world.width + 100), pathY[0][0]);
        }
        // Bullet 44 hands BossActor the last x of the first path.
        if (bullet == 44) {
            BossActor.playerX = pathX[0][pathX[0].length - 1];
        }
        if (bullet == 47) {
            // This reads this shot's paths. Any exception, such as a null or short array, is
            // swallowed and leaves moveMode unchanged.
            try {
                // The fourth point of the third path decides moveMode through its direction code 0
                // to 3.
                switch (Common.directionTo(posX, posY, pathX[2][3], pathY[2][3])) {
                    case 0:
                        moveMode = 0;
                        return;
                    case 1:
                        moveMode = 1;
                        break;
                    case 2:
                        moveMode = 2;
                        return;
                    case 3:
                        moveMode = 3;
                        return;
                    default:
                        break;
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Spawns four particles, two thrown each way, all starting 12 above the feet. Then the session's
     * busyTicks (ServerMessageHandler) is cleared and busy is set.
     */
    public final void burst() {
        game.particles.spawnSized(posX, posY - 12, GameUtils.randomInt(4),
                            GameUtils.randomRange(-8, -5), (byte) 20);
        game.particles.spawnSized(posX, posY - 12, GameUtils.randomInt(3),
                            GameUtils.randomRange(-8, -4), (byte) 20);
        game.particles.spawnSized(posX, posY - 12, -GameUtils.randomInt(4),
                            GameUtils.randomRange(-8, -5), (byte) 20);
        game.particles.spawnSized(posX, posY - 12, -GameUtils.randomInt(3),
                            GameUtils.randomRange(-8, -4), (byte) 20);

        ServerMessageHandler.busyTicks[game.slot] = 0;
        ServerMessageHandler.busy[game.slot] = true;
    }

    /**
     * Training shots go through sendShot and others through sendShotSync; both carry position,
     * angle, both charge counters and value.
     */
    private void sendState(byte type, byte value) {
        if (game.trainingMode) {
            Network.get(game.slot)
            .sendShot(type,
                      (short) this.posX,
                      (short) this.posY,
                      (short) this.angle, this.holdTime, this.elapsed, value);
        } else {
            Network.get(game.slot)
            .sendShotSync(type,
                          (short) this.posX,
                          (short) this.posY,
                          (short) this.angle, this.holdTime, this.elapsed, value);
        }
        lastHoldTime = holdTime;
        lastElapsed = elapsed;
    }

    /**
     * With apply false this is the local request: ignored while an item is active, otherwise the
     * item is sent, its slot emptied except in room mode 7, and itemActive set. With apply true it
     * applies a confirmed item: fireAid and smoke flags, effects, preset angles for items 20, 22
     * and 23, itemId, state 0, one owned item spent by the active unit, and the charge counters
     * cleared.
     */
    public final void useItem(int itemId, boolean apply, int slot) {
        if (!apply) {
            if (itemActive) {
                return;
            }
            Network.get(game.slot).sendItem((byte) itemId);

            if (UserListScreen.roomScreens[game.slot].mode != 7) {
                slots[slot] = -1;
            }
            itemActive = true;
            return;
        }

        switch (itemId) {
            case 0:
            case 2:
            case 32:
            case 33:
                fireAid   = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                fireAid   = false;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            case 3:
                fireAid   = true;
                hasSmoke    = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                if (!smoking) {
                    new Effect(game, posX, posY,
                               (byte) 4, playerIndex, (byte) itemId);
                }
                break;

            case 4:
            case 34:
                fireAid   = true;
                smoking     = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                new Effect(game, posX, posY,
                           (byte) 4, playerIndex, (byte) itemId);
                break;

            case 5:
                fireAid   = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            case 10:
                fireAid   = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            // Item 20 starts level, at 0 facing right or 180 facing left, the top edge of its
            // range in clampAngleByState.
            case 20:
                if (this.dir == 2) {
                    angle = 0;
                }
                if (this.dir == 0) {
                    angle = 180;
                }

                fireAid   = false;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            // Items 22 and 23 start at their right-facing values from clampAngleByState.
            case 22:
                angle = 89;

                fireAid   = false;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            case 23:
                angle = -89;

                fireAid   = false;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                break;

            case 35:
                fireAid   = true;
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) itemId);
                new Effect(game, posX, posY,
                           (byte) 4, playerIndex, (byte) itemId);
                break;

            // Item 100 shows effect 38, and is not spent from the shop below.
            case 100:
                new Effect(game, posX, posY - 12,
                           (byte) 5, playerIndex, (byte) 38);
                break;

            default:
                break;
        }

        this.itemId = itemId;

        state  = 0;

        // While smoking, the extra effect of type 3 is not spawned.
        if (!smoking) {
            new Effect(game, posX, posY - 12,
                       (byte) 3, playerIndex, (byte) itemId);
        }

        // Only the active unit spends its own shop stock.
        if (playerIndex == game.activeUnit && itemId != 100) {
            UserListScreen.shopScreens[game.slot].itemAt(itemId).ownedCount--;
        }

        holdTime      = 0;
        elapsed       = 0;

        // Item 100 leaves a charge that is already in progress ready.
        if (this.itemId != 100 && this.chargeReady) {
            this.chargeReady = false;
        }
    }

    /**
     * Draws nothing once alive is false. A unit hidden by fog when not active, or more than 75
     * pixels beyond either side of the camera, gets only an edge marker; otherwise the body, aura,
     * HP bar, name and floating texts are drawn. Room mode 7 hides dead units.
     */
    public void draw(Graphics g) {
        if (!alive) return;

        Camera cam = game.camera;
        boolean outOfView = (playerIndex != game.activeUnit && game.fogOn)
                            || (posX <= cam.offsetX - 75)
                            || (posX - 75 >= cam.offsetX + GameCanvas.width);

        if (outOfView) {
            // Edge marker for an off-screen enemy
            if (playerIndex != game.squad.currentIndex
                    && game.squad.getCurrentPlayer().mirrored != mirrored) {
                // Example: camera offsetX 300 and screen width 240: an enemy at x 100 gets its dot
                // at 305, with a 5-pixel frame blinking on frames 6 to 9 of every 10. A fogged
                // unit already inside the margins gets no dot.
                int px  = posX;
                int py = posY - 12;
                boolean inScreen = (px > cam.offsetX + 5)
                                   && (px < cam.offsetX + GameCanvas.width - 10)
                                   && (py > cam.offsetY + 20)
                                   && (py < cam.offsetY + GameCanvas.height - 30);

                if (!inScreen) {
                    if (px < cam.offsetX + 5) {
                        px = cam.offsetX + 5;
                    } else if (px > cam.offsetX + GameCanvas.width - 10) {
                        px = cam.offsetX + GameCanvas.width - 10;
                    }
                    if (py < cam.offsetY + 20) {
                        py = cam.offsetY + 20;
                    } else if (py > cam.offsetY + GameCanvas.height - 30) {
                        py = cam.offsetY + GameCanvas.height - 30;
                    }
                    g.setColor(16711680);
                    g.fillRect(px, py, 2, 2);
                    if (GameCanvas.frame % 10 > 5) {
                        g.drawRect(px - 2, py - 2, 5, 5);
                    }
                }
            }
        } else if (UserListScreen.roomScreens[game.slot].mode != 7
                    || (UserListScreen.roomScreens[game.slot].mode == 7
                        && state != 5
                        && hp != 0)) {

            // A non-empty statusText shows every unit; otherwise a smoking unit is hidden from the
            // other side.
            if (!game.statusText.equals("")
                    || !smoking
                    || playerIndex == game.activeUnit
                    || mirrored == game.squad.units[game.activeUnit].mirrored) {

                // Aura while the gauge is full
                if (state != 5 && characterType < 11 && gaugeFull) {
                    animTick++;
                    if (animTick == 2) {
                        animTick   = 0;
                        animFrame++;
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                    }
                    // Anchor 33 is Graphics.BOTTOM | HCENTER, so the aura stands centred on the
                    // unit's feet.
                    g.drawRegion(auraImage, 0, animFrame * 47,
                                         41, 47, 0, posX, posY, 33);
                }

                int renderDir = dir;
                if (state == 8) {
                    renderDir = stunDir;
                }

                // These types get no body, flash countdown, wall effect or blink from this block.
                if (characterType != 15 && characterType != 16 && characterType != 17 && characterType != 19
                        && characterType != 21 && characterType != 22
                        && (characterType != 23 && characterType != 24)) {
                    if (UserListScreen.roomScreens[game.slot].mode != 7
                            || (UserListScreen.roomScreens[game.slot].mode == 7
                                && state != 5
                                && hp != 0)) {
                        if (frames != null && frames.parts[0] != null) {
                            frames.draw(g, renderDir, spriteFrame, posX, posY);
                        } else {
                            anim.draw(spriteFrame, posX, posY, renderDir, 33, g);
                        }
                        if (overlay != null && BattleScreen.showNames) {
                            g.drawImage(overlay,
                                        posX - ((mirrored ? Fonts.greenFont : Fonts.redFont).getWidth(name) >> 1) - 5,
                                        posY - 37, 33);
                        }
                    }

                    // flashTimer is static, so the ten draws are counted across all actors.
                    if (flashEffect && ++flashTimer == 10) {
                        flashTimer  = 0;
                        flashEffect = false;
                    }

                    if (onWall && GameCanvas.frame % 5 == 0) {
                        new Effect(game,
                                   GameUtils.randomRange(posX - 10, posX + 10),
                                   GameUtils.randomRange(posY - 20, posY + 2),
                                   (byte) 10);
                    }

                    // blink toggles every other frame for the active unit while no shot flies.
                    if (game.shots.flightCount == 0 && playerIndex == game.activeUnit
                            && GameCanvas.frame % 2 == 0) {
                        blink++;
                        if (blink == 2) {
                            blink = 0;
                        }
                    }
                }

                // HP bar
                if (game.statusText.equals("")
                        && characterType != 15
                        && state != 5
                        && hp > 0) {

                    // The bar sits 40 pixels above the feet (46 for type 10) and the HP text 23
                    // above that. Example: hpBarWidth 12 fills 12 of 25 pixels in orange.
                    byte barOffset = (byte) (characterType == 10 ? 46 : 40);
                    g.setColor(16777215);
                    g.fillRect(posX - 15, posY + 5 - barOffset, 25, 4);

                    if (hpBarWidth > 16) {
                        g.setColor(65280);          // green
                    } else if (hpBarWidth > 8) {
                        g.setColor(16744512);       // orange
                    } else {
                        g.setColor(16711680);       // red
                    }

                    if (hpBarWidth > 25) {
                        hpBarWidth = 25;
                    }
                    g.fillRect(posX - 15, posY + 5 - barOffset, hpBarWidth, 4);

                    g.setColor(0);
                    g.drawRect(posX - 15, posY + 5 - barOffset, 25, 4);
                    Fonts.largeFont.drawText(g,
                                               new StringBuffer("HP: ")
                                               .append(hp).append("/")
                                               .append(maxHp).toString(),
                                               posX,
                                               posY + 5 - barOffset - 23, 2);
                }

                // Name and icon
                if (game.statusText.equals("")
                        && !(this instanceof BossActor)) {

                    // Skipped for BossActor; the current unit's name shows only on frames 6 to 9
                    // of every 10, so it blinks.
                    if (game.squad.currentIndex == playerIndex) {
                        if (GameCanvas.frame % 10 > 5) {
                            (mirrored ? Fonts.greenFont
                                     : Fonts.redFont).drawText(
                                        g, name, posX,
                                        posY - 44, 2);
                        }
                    } else {
                        (mirrored ? Fonts.greenFont
                                 : Fonts.redFont).drawText(
                                    g, name, posX,
                                    posY - 44, 2);
                    }

                    int iconOffset = (characterType == 10) ? 35 : 27;

                    RoomScreen.drawIcon(g, levelIcon, posX,
                                        posY - (byte) iconOffset, 3);
                }
            }

            drawFloatingText(g);

            // Exp gain
            if (expShown) {
                // The exp text starts 30 above the feet and rises a pixel per draw until it passes
                // 200.
                g.setColor(16711680);
                Fonts.boldFont.drawText(g, expText, posX,
                                       posY - expTicks, 3);
                expTicks++;
                if (expTicks > 200) {
                    expShown    = false;
                    expText   = "";
                }
            }

            // Bonus
            if (bonusShown) {
                // The bonus text starts 35 above the feet with the bonus icon to its right, rising
                // until it passes 200.
                Fonts.boldFont.drawText(g, bonusText, posX,
                                       posY - bonusTicks, 3);
                g.drawImage(GameScreen.bonusIcon,
                            posX + 20,
                            posY - bonusTicks + 10, 3);
                bonusTicks++;
                if (bonusTicks > 200) {
                    bonusShown   = false;
                    bonusText  = "";
                }
            }

            // Aim marker
            if (game.squad.isCurrentTurn() && game.activeUnit == playerIndex && state != 8
                    && !(this instanceof BossActor)) {
                // Shown only for the active unit on its own turn while not stunned.
                g.drawImage(aimMarker,
                            posX + offsetX,
                            posY - offsetY - 11, 3);
            }

            g.setColor(0);
        }

        // Item usage icon
        if (showIcon) {
            // Anchor 3 is Graphics.HCENTER | VCENTER, so the icon centres on a point 12 above the
            // feet.
            g.drawImage(Effect.itemIcon,
                        posX, posY - 12, 3);
        }
    }

    /**
     * Example: 100 sets gaugeFull and starts the aura in draw; any other value clears it.
     */
    public final void setGauge(byte newGauge) {
        gaugeTarget = newGauge;
        if (gaugeTarget == 100) {
            gaugeFull = true;
        }
        if (gaugeTarget != 100) {
            gaugeFull = false;
        }
    }

    /**
     * newHp is the new hit-point total, not the damage dealt, and the floating text shows the
     * difference. Example: with hp 80, newHp 55 gives "- 25", newHp 90 gives "+ 10" and an equal
     * newHp gives "+ 0". Only a loss moves the camera and calls waitForTurn.
     */
    public final void takeDamage(int newHp, byte barWidth) {
        int lost = 1;
        hpTextShown = true;
        hpBarWidth = barWidth;
        if (newHp < hp) {
            hpText = new StringBuffer("- ").append(hp - newHp).toString();
            game.camera.setFixedPoint(posX, posY);
        } else {
            hpText = new StringBuffer("+ ").append(newHp - hp).toString();
            lost = 0;
        }

        // The text starts 25 above the feet and rises until it passes 50, which is 26 draws.
        hpTextTicks   = 25;
        // Any newHp at or below zero ends as hp 0, because die() overwrites it.
        hp      = newHp;
        if (newHp <= 0) {
            die();
        }
        if (lost != 0) {
            game.waitForTurn();
        }
    }

    /**
     * Example: 15 shows "exp: +15" and -5 shows "exp: -5". The camera is fixed on the unit and the
     * screen waits for the turn.
     */
    public final void showExp(int gained) {
        expShown   = true;
        expTicks   = 30;
        if (gained >= 0) {
            expText = new StringBuffer("exp: +").append(gained).toString();
        } else {
            expText = new StringBuffer("exp: ").append(gained).toString();
        }
        game.camera.setFixedPoint(posX, posY);
        game.waitForTurn();
    }

    /**
     * Example: 3 shows " +3" and -2 shows " -2" next to the bonus icon; the camera is fixed on the
     * unit and the screen waits.
     */
    public final void showBonus(int cupChange) {
        bonusShown   = true;
        bonusTicks   = 35;
        if (cupChange >= 0) {
            bonusText = new StringBuffer(" +").append(cupChange).toString();
        } else {
            bonusText = new StringBuffer(" ").append(cupChange).toString();
        }
        game.camera.setFixedPoint(posX, posY);
        game.waitForTurn();
    }

    /**
     * The squad lock is notified except for hovering types 17 and 21, which return first. Other
     * hovering actors start falling.
     */
    private void die() {
        state  = 5;
        hp   = 0;
        // Frame 7 is the dead pose, kept because walk, updateFrame and stun leave state 5 alone.
        spriteFrame = 7;
        if (smoking) {
            smoking = false;
        }
        if (hasSmoke) {
            hasSmoke = false;
        }
        if (hovering) {
            if (characterType == 21) {
                return;
            }
            if (characterType == 17) {
                return;
            }
            // Other hovering units drop once dead, since fall lets dead hovering actors through.
            falling = true;
        }
        synchronized (ServerMessageHandler.locks[game.slot]) {
            ServerMessageHandler.locks[game.slot].notify();
        }
    }

    /**
     * Drawn red through the tiny font and advanced once per call, so it must be called once per
     * frame to keep its timing.
     */
    protected final void drawFloatingText(Graphics g) {
        if (hpTextShown) {
            g.setColor(16711680);
            Fonts.tinyFont.drawText(g, hpText, posX,
                                        posY - hpTextTicks, 3);
            hpTextTicks++;
            if (hpTextTicks > 50) {
                hpTextShown  = false;
                hpText = "";
            }
        }
    }

    /**
     * Moves one step left or right and follows the ground, changing facing first. A charging actor
     * (state 3) neither turns nor moves.
     */
    public final void walk(boolean goRight) {
        if (state == 0 || state == 2 || state == 8) {
            state   = 1;
            spriteFrame = 4;
        }
        if (state != 3) {
            if (goRight) {
                if (dir != 2) {
                    // Example: angle 30 facing right becomes 150 when turning left.
                    angle = 180 - angle;
                }
                dir = 2;
            } else {
                if (dir != 0) {
                    angle = 180 - angle;
                }
                dir = 0;
            }
        }
        if (showIcon) {
            return;
        }
        if (state == 1) {
            if (!airborne) {
                airborne = true;
            }
            // A pending world effect is tried at each step only while no gifts exist.
            if (game.world.pending && game.gifts.size() == 0) {
                game.world.trySpawnEffect(posX, posY, (byte) 0);
            }
            byte stepSize = walkSpeed;
            if (hasSmoke) {
                stepSize = 2;
            }
            // Local units stop after 60 counted steps; remote ones are not limited.
            if (!remote) {
                if (walkSteps > 60) {
                    return;
                }
                walkSteps++;
            }
            frameTicks++;
            if (frameTicks > 2) {
                spriteFrame++;
                if (spriteFrame == 6) {
                    spriteFrame  = 4;
                }
                frameTicks = 0;
            }
            if (goRight) {
                posX += stepSize;
            } else {
                posX -= stepSize;
            }
            falling = true;
            // A free pixel 5 above the feet means the ground ahead rises at most 4 pixels or drops
            // away. Example: ground 3 higher gives posY -= 3; no solid pixel within 4 keeps the
            // step with falling set.
            if (!game.world.hitsObject(posX, posY - 5)) {
                // Step up onto ground up to 4 pixels higher
                for (int step = 4; step >= 0; step--) {
                    if (game.world.hitsObject(posX, posY - step)) {
                        posY    -= step;
                        groundY   = posY;
                        falling = false;
                        if (remote && posX == targetX && posY != groundY) {
                            posY = groundY;
                        }
                        return;
                    }
                }
                return;
            }
            // A wall 5 or more pixels high: the step is refunded and undone.
            if (!remote) {
                walkSteps--;
            }
            if (goRight) {
                posX -= stepSize;
            } else {
                posX += stepSize;
            }
            falling = false;
            if (remote && posX == targetX && posY != groundY) {
                posY    = groundY;
                return;
            }
        }
    }

    /**
     * Raises angle by aimStep while not walking, so successive frames add 1, 3, 5 and so on up to
     * 15, then clamps and refreshes the frame.
     */
    private void raiseAim() {
        if (state != 1) {
            angle += aimStep;
            if (aimStep < 15) {
                aimStep += 2;
            }
            clampAngleByState();
            updateFrame();
        }
    }

    /**
     * Lowers angle by aimStep while not walking, with the same acceleration as raiseAim, then
     * clamps and refreshes the frame.
     */
    private void lowerAim() {
        if (state != 1) {
            angle -= aimStep;
            if (aimStep < 15) {
                aimStep += 2;
            }
            clampAngleByState();
            updateFrame();
        }
    }

    /**
     * Derives facing and aim frame from angle. Left means 91 to 254: 166 to 195 gives frame 1, 116
     * to 165 frame 2, 91 to 115 frame 3, above 195 frame 0. Otherwise right: above 65 gives 3, 16
     * to 65 gives 2, -14 to 15 gives 1, lower gives 0. Example: 120 faces left with frame 2.
     */
    public final void updateFrame() {
        if (angle < 255 && angle > 90) {
            dir = 0;
            if (angle <= 195) {
                if (angle > 165) {
                    spriteFrame = 1;
                    return;
                }
                if (angle > 115) {
                    spriteFrame = 2;
                    return;
                }
                spriteFrame = 3;
                return;
            }
        } else {
            dir = 2;
            if (angle > 65) {
                spriteFrame = 3;
                return;
            }
            if (angle > 15) {
                spriteFrame = 2;
                return;
            }
            if (angle > -15) {
                spriteFrame = 1;
                return;
            }
        }
        spriteFrame = 0;
    }

    /**
     * Enters state 8 unless already stunned or dead; update ends the stun after 26 updates and
     * draw uses stunDirection as the facing until then.
     */
    public final void stun(int stunDirection) {
        if (state == 8) {
            return;   // already stunned
        }
        if (state == 5) {
            return;   // already dead
        }
        state   = 8;
        frameTicks = 0;
        spriteFrame = 6;
        stunDir   = stunDirection;
    }

    /**
     * Faces right when dirX is greater than spawnX, otherwise left.
     */
    public final void setDirection(int dirX, int spawnX) {
        if (dirX > spawnX) {
            dir = 2;
            return;
        }
        dir = 0;
    }

    /**
     * update then alternates frames 8 and 9 every fifth update.
     */
    public final void celebrate() {
        spriteFrame = 8;
        state  = 7;
    }

    /**
     * Static drawing by type, shared with other callers: composite and special types draw their
     * own images and return, and the rest go through frames or a row of characterImages.
     */
    public static void drawCharacter(Graphics g, int type, int frame,
                                  int x, int y, int transform, Avatar frames) {

        // This is the frame height in the characterImages strip: 24 by default, 32 for types 3 and 7, 28
        // for 12, 30 for 14 (always frame 0) and 22 for 10.
        byte spriteH = (byte) (type != 3 ? 24 : 32);
        if (type == 7)  spriteH = 32;
        if (type == 12) spriteH = 28;
        if (type == 14) { spriteH = 30; frame = 0; }
        if (type == 10) spriteH = 22;

        // Type 13 is composed of body, legs and gun; the body and gun bob by one pixel for five of
        // every ten calls.
        if (type == 13) {
            if (++bobTick == 10) bobTick = 0;
            if (bobTick == 5) bobOffset = 1;
            if (bobTick == 0) bobOffset = 0;
            g.drawRegion(bugBodyImage, 0, 0,
                         42, 30, 2, x + 4, y - 10 + bobOffset, 33);
            g.drawRegion(bugLegImage, 0, 0,
                         44, 25, 2, x, y, 33);
            g.drawRegion(bugGunImage, 0, 15,
                         15, 15, 0, x, y - 15 + bobOffset, 33);
            return;
        }

        // Type 15 draws legs, a back arm 20 to the left, the body, then the front arm, with the
        // same one-pixel bob.
        if (type == 15) {
            if (++bobTick == 10) bobTick = 0;
            if (bobTick == 5) bobOffset = 1;
            if (bobTick == 0) bobOffset = 0;
            g.drawImage(legImage, x, y, Graphics.BOTTOM | Graphics.HCENTER);
            armOffset = -20;
            g.drawRegion(armImage, 0, 0,
                         35, 40, 0, x + armOffset, y - 22 + bobOffset, 3);
            g.drawImage(bodyImage,
                        x - 1, y - 10 + bobOffset, 33);
            g.drawRegion(armImage, 0, 0,
                         35, 40, 0, x, y - 20 + bobOffset, 3);
            return;
        }

        // The flame under the UFO uses its upper half on frames divisible by 3 and the lower half
        // otherwise.
        if (type == 16) {
            g.drawRegion(ufoImage, 0, 0,
                         51, 46, 0, x, y, 33);
            if (GameCanvas.frame % 3 == 0) {
                g.drawRegion(ufoFireImage, 0, 0,
                             16, 11, 0, x, y - 5, 17);
                return;
            }
            g.drawRegion(ufoFireImage, 0, 11,
                         16, 11, 0, x, y - 5, 17);
            return;
        }

        // The balloon sits one pixel higher for 11 of every 20 calls.
        if (type == 17) {
            if (++wobbleTick == 20) wobbleTick = 0;
            if (wobbleTick <= 10) wobbleOffset = -1;
            else                  wobbleOffset =  0;
            g.drawImage(balloonImage, x, y + wobbleOffset, Graphics.BOTTOM | Graphics.HCENTER);
            return;
        }

        // Transform 1 is Sprite.TRANS_MIRROR_ROT180, a vertical flip, so the lower copy mirrors
        // the upper one drawn 22 higher.
        if (type == 22) {
            g.setColor(8026746);
            g.drawRegion(spiderImage, 0, 0,
                         41, 22, 1, x + 1, y, 33);
            g.drawRegion(spiderImage, 0, 0,
                         41, 22, 0, x, y - 22, 33);
            return;
        }

        if (type == 25) {
            g.drawRegion(ghostImage, 0, 0,
                         35, 32, 0, x, y, 33);
            return;
        }

        if (type == 26) {
            g.drawRegion(ghost2Image, 0, 0,
                         35, 32, 0, x, y, 33);
            return;
        }

        // Generic character sprite
        if (frames != null && frames.parts[0] != null) {
            // frames receives transform where the character strip uses it as a sprite transform.
            frames.draw(g, transform, frame, x, y);
            return;
        }
        // This needs a loaded characterImages[type], and each frame spans the whole image width.
        g.drawRegion(characterImages[type], 0,
                     frame * spriteH,
                     characterImages[type].getWidth(),
                     spriteH, transform, x, y, 33);
    }

    /**
     * Saves the point only for the active unit; other units keep their old savedX and savedY.
     */
    public final void rememberPosition(int x, int y) {
        if (playerIndex == game.activeUnit) {
            savedX     = x;
            savedY     = y;
        }
    }
}
