/*
 * Moves one shot along a precomputed path of xs/ys points, one index per update, and draws it each
 * frame from state chosen at construction. The constructor runs init, which reads
 * battle.shots.variant and the shot type to choose an overlay, sprite or plain image and a set of
 * behaviour flags, and spawns the launch effect. update reads those flags to spawn particles,
 * advance animation and run per-type side effects. It then either steps pathIndex, explodes at the
 * path end, or drops the shot once it leaves the world. explode and the type 49 beam in render
 * feed impact data back into battle, battle.shots and battle.world. The images are static, loaded
 * once by the static block and shared by every instance.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One shot following a precomputed path. update advances it one point per call, render draws it,
 * and explode applies its per-type impact. Both update and explode report the end of the shot to
 * shots.onBulletRemoved.
 */
public final class Projectile {

	/**
	 * Owning battle screen, taken from the ShotManager's owner. Squad, world, particles, camera
	 * and shots are all reached through it.
	 */
	private BattleScreen battle;
	/**
	 * Current point; update copies it from xs/ys[pathIndex] at the start of each call.
	 */
	private int posX, posY;
	/**
	 * Set only when the shot leaves the world bounds, just before it is reported removed.
	 */
	private int lastX, lastY;
	/**
	 * Counts updates for type 15 after it starts not alive; explosions and the column drawn in
	 * render are keyed to it.
	 */
	private int flashFrame;
	/**
	 * Passed to sprite.draw as its transform argument; updatePose sets 0 or 2 by side, and type 37
	 * sets 0 or 3 by heading.
	 */
	private int pose;
	private boolean lockedOn;
	private boolean throwing;
	private boolean timedOut;
	private byte ownerIndex;
	private int sampleColor;
	private boolean rotates;
	private boolean bobs;
	private Image image;
	private Sprite sprite;
	private int animFrame;
	/**
	 * Shared counter for emit, so a particle goes out only every fourth call.
	 */
	private int sendCounter;
	private boolean animates;
	private boolean hasTrail;
	private boolean flashes;
	private boolean isFlame;
	private boolean drawSprite;
	private boolean sparking;
	private boolean pendingDraw;
	private boolean hit;
	private boolean exploding;
	private boolean alive;
	private boolean fly;
	private boolean hasSmoke;
	public int angle;
	private boolean spinning;
	/**
	 * Row of the explosion strip drawn while spinning, cycling 1, 2, 3, 4, 0.
	 */
	private int fadeStep;
	public byte type;
	public static byte[] state;
	/**
	 * Path points; xs and ys are read with the same index, so they must be the same length and
	 * non-empty.
	 */
	public short[] xs;
	public short[] ys;
	public int pathIndex;
	/**
	 * Rect targets for type 48, filled by setWaypoints and consumed in order through
	 * waypointIndex.
	 */
	private Vector waypoints;
	private Image overlay;
	/**
	 * Frame picked out of multi-frame images by GameCanvas.getFrame in init and by drawFrame or
	 * drawRegion in render.
	 */
	private int frameIndex;
	/**
	 * For type 49, the point the beam's first segment snaps to: first the path's highest point,
	 * later the second-to-last path point.
	 */
	private int targetX, targetY;
	private int trailLength;
	private boolean reachedEnd;
	private int ticks;
	/**
	 * Offsets of the type 49 beam's first segment from the start point; endDragX and endDragY are
	 * the second segment's offsets from the target.
	 */
	private int dragX;
	private int dragY;
	private int endDragX;
	private int endDragY;
	private boolean swinging;
	private int swing;
	private int swingPhase;
	private int swingStep;
	/**
	 * Shared by burn, updateTimer, fall and the homing check, so each type uses it for only one
	 * purpose.
	 */
	private int stateTimer;
	private int waypointIndex;
	/**
	 * Base animation frame for type 48, moved up by 4 per waypoint reached; frameStep counts the
	 * turn frame's display time.
	 */
	private int frameBase;
	private int frameStep;
	private boolean pathReady;
	private boolean aiming;
	private int aimFrame;
	private int aimDirection;
	public static int spawnCounter;
	private boolean removed;
	/**
	 * Direction from the last step, in degrees, used by render to rotate the overlay.
	 */
	private int heading;
	
	/**
	 * Loaded in the static block. A failed load for explosionImage or acidImage leaves that field
	 * null.
	 */
	private static Image bombImage, specialBulletImage, grenadeImage, webImage, chainImage, explosionImage,
		gasBulletImage, goldEggImage, eggImage, mouseBulletImage, meteorImage, missileImage,
		bulletImage, holeImage, trapImage, trapImage2, starImage, chatImage, boomerangImage,
		bigMissileImage, laserImage, acidImage, cannonImage;
	public static Image rocketImage;
	public static Image gunIcon;

	/**
	 * Leaves frameIndex at 0, so every getFrame and drawFrame call in this shot uses that frame.
	 */
	public Projectile(ShotManager shooter, byte type, short[] xs, short[] ys, byte ownerIndex) {
		this.battle = shooter.owner;
		this.pose = 0;
		this.lockedOn = false;
		this.throwing = false;
		this.timedOut = false;
		this.rotates = false;
		this.bobs = false;
		this.image = null;
		this.sprite = null;
		this.animFrame = 0;
		this.sendCounter = 0;
		this.animates = false;
		this.hasTrail = false;
		this.flashes = false;
		this.isFlame = false;
		this.drawSprite = false;
		this.sparking = false;
		this.pendingDraw = false;
		this.exploding = false;
		this.alive = true;
		this.fly = false;
		this.hasSmoke = false;
		this.fadeStep = 0;
		this.pathIndex = 0;
		this.trailLength = 10;
		this.swinging = false;
		this.swing = 0;
		this.swingPhase = 0;
		this.swingStep = 4;
		this.stateTimer = 0;
		this.aiming = false;
		this.removed = false;
		
		// init must run after the field defaults above because several cases switch those flags
		// on.
		init(type,xs,ys,ownerIndex);
	}

	public Projectile(ShotManager shooter, byte type, short[] xs, short[] ys, byte ownerIndex, int frame) {
		this.battle = shooter.owner;
		this.pose = 0;
		this.lockedOn = false;
		this.throwing = false;
		this.timedOut = false;
		this.rotates = false;
		this.bobs = false;
		this.image = null;
		this.sprite = null;
		this.animFrame = 0;
		this.sendCounter = 0;
		this.animates = false;
		this.hasTrail = false;
		this.flashes = false;
		this.isFlame = false;
		this.drawSprite = false;
		this.sparking = false;
		this.pendingDraw = false;
		this.exploding = false;
		this.alive = true;
		this.fly = false;
		this.hasSmoke = false;
		this.fadeStep = 0;
		this.pathIndex = 0;
		this.trailLength = 10;
		this.swinging = false;
		this.swing = 0;
		this.swingPhase = 0;
		this.swingStep = 4;
		this.stateTimer = 0;
		this.aiming = false;
		this.removed = false;
		
		// Set before init, which reads frameIndex when cutting frames for types 1, 9, 10, 17, 18,
		// 19, 21 and 49.
		this.frameIndex = frame;
		init(type,xs,ys,ownerIndex);
	}

	/**
	 * setWaypoints runs after init because it reads type, which init sets. Only type 48 gets
	 * waypoints; every other type gets an empty vector.
	 */
	public Projectile(ShotManager shooter, byte type, short[] xs, short[] ys, byte ownerIndex, short[] waypointX, short[] waypointY) {
		this.battle = shooter.owner;
		this.pose = 0;
		this.lockedOn = false;
		this.throwing = false;
		this.timedOut = false;
		this.rotates = false;
		this.bobs = false;
		this.image = null;
		this.sprite = null;
		this.animFrame = 0;
		this.sendCounter = 0;
		this.animates = false;
		this.hasTrail = false;
		this.flashes = false;
		this.isFlame = false;
		this.drawSprite = false;
		this.sparking = false;
		this.pendingDraw = false;
		this.exploding = false;
		this.alive = true;
		this.fly = false;
		this.hasSmoke = false;
		this.fadeStep = 0;
		this.pathIndex = 0;
		this.trailLength = 10;
		this.swinging = false;
		this.swing = 0;
		this.swingPhase = 0;
		this.swingStep = 4;
		this.stateTimer = 0;
		this.aiming = false;
		this.removed = false;
		
		init(type,xs,ys,ownerIndex);
		setWaypoints(waypointX, waypointY);
	}

	/**
	 * Needs xs and ys with at least one point, since the first point becomes the start position
	 * and the launch effect's location.
	 */
	private void init(byte type, short[] xs, short[] ys, byte ownerIndex) {
		this.type = type;
		this.ownerIndex = ownerIndex;
		this.xs = xs;
		this.ys = ys;
		this.posX = xs[0];
		this.posY = ys[0];
		this.overlay = null;

		// Variant 0 and 1 select between two looks for several types; other values fall through
		// both sub checks.
		byte sub = battle.shots.variant;

		// Types with no case (for example 35, 42, 45 and 50) keep every visual default, so render
		// draws nothing for them.
		switch (type) {
			case 0:
				if (sub == 0) {
					this.image = Avatar.smallImages[0];
					this.hasTrail = true;
					this.sprite = null;
				}
				if (sub == 1) {
					this.flashes = true;
					this.sprite = new Sprite(cannonImage, 14, 14);
					this.drawSprite = true;
					this.image = null;
				}
				break;
			case 1:
				this.overlay = GameCanvas.getFrame(Avatar.smallImages[1], frameIndex);
				this.rotates = true;
				this.animates = true;
				break;
			case 2:
				if (sub == 0) {
					this.sprite = new Sprite(Avatar.smallImages[2], 16, 16);
					this.sprite.frameCount = 2;
					this.drawSprite = true;
				}
				if (sub == 1) {
					this.sprite = new Sprite(Avatar.smallImages[2], 16, 16);
					this.sprite.frameCount = 2;
					this.drawSprite = true;
				}
				break;
			case 3:
				this.sprite = new Sprite(bombImage, 24, 24);
				this.drawSprite = true;
				this.isFlame = true;
				break;
			case 4:
			case 16:
				this.sprite = new Sprite(specialBulletImage, 32, 32);
				this.animates = true;
				this.drawSprite = true;
				break;
			case 5:
			case 36:
				this.sprite = new Sprite(specialBulletImage, 32, 32);
				// drawSprite stays false, so animate never runs; animates here only controls the
				// emit particle trail.
				if (!battle.squad.getCurrentPlayer().aiming) this.animates = true;
				break;
			case 6:
				this.sprite = new Sprite(Avatar.smallImages[5], 20, 20);
				this.sprite.frameCount = 4;
				this.drawSprite = true;
				break;
			case 7:
			case 31:
				this.sprite = new Sprite(grenadeImage, 8);
				// prepareAnim picks forward animation if the shot starts right of the active unit,
				// backward otherwise.
				prepareAnim();
				this.animates = true;
				break;
			case 8:
			case 56:
				this.sprite = new Sprite(webImage, 12, 12);
				prepareAnim();
				this.animates = true;
				break;
			case 9:
				if (sub == 0) {
					Image img = GameCanvas.getFrame(Avatar.smallImages[3], frameIndex);
					this.sprite = new Sprite(img, 4);
				}
				if (sub == 1) {
					this.sprite = new Sprite(chainImage, 4);
				}
				updatePose();
				this.drawSprite = true;
				break;
			case 10:
				if (sub == 0) {
					this.overlay = GameCanvas.getFrame(Avatar.smallImages[4], frameIndex);
					this.rotates = true;
				}
				if (sub == 1) {
					this.overlay = GameCanvas.getFrame(Avatar.smallImages[4], frameIndex);
					this.rotates = true;
					this.flashes = true;
				}
				break;
			case 11:
				if (sub == 0) {
					this.sprite = new Sprite(Avatar.smallImages[5], 20, 20);
					this.sprite.frameCount = 4;
					this.isFlame = true;
					this.drawSprite = true;
				}
				if (sub == 1) {
					frameIndex = 0;
					this.sprite = new Sprite(bulletImage, 18, 18);
					this.animates = true;
					this.drawSprite = true;
				}
				break;
			case 12:
				this.sprite = new Sprite(Avatar.smallImages[5], 20, 20);
				this.sprite.frameCount = 4;
				this.isFlame = true;
				this.drawSprite = true;
				break;
			case 13:
				this.hasSmoke = true;
				break;
			case 14:
			case 40:
				this.sparking = true;
				break;
			case 15:
				this.exploding = true;
				// Not alive from the start, so render draws the flash column instead of a sprite,
				// and the first update explodes because exploding is already true.
				this.alive = false;
				break;
			case 17:
			case 18:
				if (sub == 0) {
					Image img = GameCanvas.getFrame(Avatar.smallImages[8], frameIndex);
					this.sprite = new Sprite(img, 8);
				}
				if (sub == 1) {
					Image img = GameCanvas.getFrame(Avatar.smallImages[8], frameIndex);
					this.sprite = new Sprite(img, 8);
					this.flashes = true;
				}
				this.drawSprite = true;
				bobs = true;
				break;
			case 19:
				if (sub == 0) this.overlay = GameCanvas.getFrame(Avatar.smallImages[6], frameIndex);
				if (sub == 1) {
					this.overlay = gasBulletImage;
					this.fly = true;
					this.hasTrail = true;
				}
				this.rotates = true;
				break;
			case 20:
				if (sub == 0) this.sprite = new Sprite(goldEggImage, 12, 11);
				if (sub == 1) this.sprite = new Sprite(eggImage, 20, 20);
				this.drawSprite = true;
				break;
			case 21:
				if (sub == 0) {
					Image img = GameCanvas.getFrame(Avatar.smallImages[7], frameIndex);
					this.sprite = new Sprite(img, 4);
					this.drawSprite = true;
				}
				if (sub == 1) {
					this.sprite = new Sprite(boomerangImage, 4);
					this.drawSprite = true;
					this.flashes = true;
				}
				break;
			case 22:
				this.sprite = new Sprite(mouseBulletImage, 25, 13);
				this.drawSprite = true;
				bobs = true;
				break;
			case 23:
				this.sprite = new Sprite(starImage, 15, 15);
				this.drawSprite = true;
				this.rotates = true;
				break;
			case 24:
				this.sprite = new Sprite(meteorImage, 27, 28);
				this.drawSprite = true;
				break;
			case 25:
				this.sprite = new Sprite(trapImage, 16, 16);
				this.drawSprite = true;
				break;
			case 26:
			case 27:
			case 33:
				this.overlay = rocketImage;
				this.rotates = true;
				this.animates = true;
				break;
			case 28:
				this.sprite = new Sprite(missileImage, 23, 23);
				// drawSprite stays false, so the sprite does not animate until the path-end branch
				// in update switches it on together with timedOut.
				this.drawSprite = false;
				break;
			case 29:
				this.overlay = rocketImage;
				this.rotates = true;
				break;
			case 30:
				this.sprite = new Sprite(holeImage, 32, 32);
				this.drawSprite = true;
				break;
			case 32:
			case 41:
				this.image = null;
				this.animates = true;
				break;
			case 34:
				this.hasSmoke = true;
				break;
			case 37:
				this.sprite = new Sprite(bigMissileImage, 18, 39);
				this.drawSprite = true;
				break;
			case 43:
				this.image = Actor.bombImage;
				break;
			case 44:
				this.sprite = new Sprite(laserImage, 19, 19);
				this.rotates = true;
				break;
			case 47:
				this.sprite = new Sprite(acidImage, 15, 15);
				this.rotates = true;
				break;
			case 48:
				this.sprite = new Sprite(null, 14, 14);
				break;
			case 49:
				this.image = Avatar.smallImages[9];

				if (BattleScreen.mode == 0) this.hasTrail = true;

				// the beam colour is sampled from the bullet frame
				Image img = GameCanvas.getFrame(image, frameIndex);
				int w = img.getWidth();
				int h = img.getHeight();
				int[] pixels = new int[w * h];
				img.getRGB(pixels, 0, w, 0, 0, w, h);
				this.sampleColor = pixels[5];
				break;
			case 51:
			case 53:
				this.hasTrail = true;
				break;
			case 52:
				this.sprite = new Sprite(trapImage2, 24, 24);
				this.drawSprite = true;
				break;
			case 54:
				this.sprite = new Sprite(starImage, 15, 15);
				this.drawSprite = true;
				this.rotates = true;
				break;
			case 55:
				this.sprite = new Sprite(chatImage, 20, 20);
				this.drawSprite = true;
				this.image = null;
				break;
			case 57:
				this.hasSmoke = true;
				break;
		}

		// The path's highest point is only the initial target; update replaces it with the
		// second-to-last point when both shot deltas are nonzero.
		if (type == 49) {
			int[] pos = highestPoint(xs, ys);
			targetX = pos[0];
			targetY = pos[1];
		}

		// Cleared for every new shot; explode may raise it to 2 for big impacts.
		battle.camera.shakeMode = 0;

		Actor active = battle.squad.getCurrentPlayer();

		// These types resolve on creation: explode reports them removed through onBulletRemoved
		// before the first update, and render never draws type 31.
		if (type == 31 || type == 32 || type == 35) {
			explode();
			if (active.characterType != 15) battle.camera.shakeMode = 2;
		}

		// With gun 13 or 14 a type 36 shot is never drawn. It passes the final path x to the
		// active unit as shotTargetX instead.
		if (active.characterType == 13) {
			active.recoilOffsetX = -5;
			active.recoilOffsetY = 5;

			if (type == 36) {
				active.legRow = 1;
				active.shotTargetX = this.xs[this.xs.length - 1];
				removed = true;
			}
		}

		if (active.characterType == 14 && type == 36) {
			active.shotTargetX = this.xs[this.xs.length - 1];
			active.paused = true;
			removed = true;
		}

		// Launch effect at the first path point: an Effect in variant 1 unless the type is 11 or
		// 18, otherwise a particle unless the type is 42 or 47.
		if (battle.shots.variant == 1) {
			if (type != 11 && type != 18) {
				new Effect(battle, this.xs[0], this.ys[0], (byte) 0);
			}
		} else if (type != 42 && type != 47) {
			battle.particles.spawn(this.xs[0], this.ys[0], (byte) 0);
		}

		if (type == 45) {
			// Marks this battle slot busy in ServerMessageHandler and restarts its tick count at
			// 0.
			ServerMessageHandler.busy[battle.slot] = true;
			ServerMessageHandler.busyTicks[battle.slot] = 0;
		}

		SoundManager.play(1);
	}

	/**
	 * The arrays are read only for type 48 and must then match in length.
	 */
	private void setWaypoints(short[] xs, short[] ys) {
		this.waypoints = new Vector();
		if (type == 48) for (int i = 0; i < xs.length; ++i) {
			this.waypoints.addElement(new Rect(xs[i], ys[i]));
		}
	}

	// returns the path point with the smallest y
	private static int[] highestPoint(short[] xs, short[] ys) {
		short minY = ys[0];

		for (int i = 1; i < ys.length; ++i) {
			if (ys[i] < minY) minY = ys[i];
		}

		for (int i = 0; i < ys.length; ++i) {
			if (ys[i] == minY) return new int[] { xs[i], ys[i] };
		}

		return null;
	}

	/**
	 * Translates an incoming type code to a Projectile type; for example 9 maps to 49 and 15 to
	 * 37. Codes not listed, such as 11, map to 0.
	 */
	public static byte mapType(byte type) {
		switch (type) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 9;
			case 4:
				return 10;
			case 5:
				return 11;
			case 6:
				return 19;
			case 7:
				return 21;
			case 8:
				return 17;
			case 9:
				return 49;
			case 10:
				return 48;
			case 14:
				return 33;
			case 15:
				return 37;
		}
		return 0;
	}

	/**
	 * Pose 0 while the shot is right of the active unit, 2 when level with or left of it.
	 */
	private void updatePose() {
		if (posX > battle.squad.getCurrentPlayer().posX) {
			pose = 0;
		} else {
			pose = 2;
		}
	}

	/**
	 * Sets exactly one of drawSprite and pendingDraw, which update uses to choose forward or
	 * backward animate.
	 */
	private void prepareAnim() {
		if (posX > battle.squad.getCurrentPlayer().posX) {
			drawSprite = true;
		} else {
			pendingDraw = true;
		}
	}

	/**
	 * swing starts at 0 and swingStep is 4 only on the first call, then 2. The direction flips
	 * every 3 calls, so swing runs -4, -6, -8, -6, -4, -2, -4 and so on. Each pair of sparks is
	 * mirrored about the shot along the shot manager's angle. The >> 9 pair sits twice as far out as the >>
	 * 10 pair.
	 */
	private void spark(int side) {
		if (swinging) {
			swing += swingStep;
		} else {
			swing -= swingStep;
		}
		swingStep = 2;

		int x1 = posX + (GameUtils.cos(battle.shots.angle) * swing >> 10);
		int y1 = posY - (GameUtils.sin(battle.shots.angle) * swing >> 10);
		int x2 = posX - (GameUtils.cos(battle.shots.angle) * swing >> 10);
		int y2 = posY + (GameUtils.sin(battle.shots.angle) * swing >> 10);

		// The inner pair uses particle kind 13 when side is nonzero and kind 7 otherwise; the
		// outer pair below is added only for side 1.
		battle.particles.spawn(x1, y1, side != 0 ? (byte) 13 : (byte) 7);
		battle.particles.spawn(x2, y2, side != 0 ? (byte) 13 : (byte) 7);

		if (side == 1) {
			int x3 = posX + (GameUtils.cos(battle.shots.angle) * swing >> 9);
			int y3 = posY - (GameUtils.sin(battle.shots.angle) * swing >> 9);
			int x4 = posX - (GameUtils.cos(battle.shots.angle) * swing >> 9);
			int y4 = posY + (GameUtils.sin(battle.shots.angle) * swing >> 9);

			battle.particles.spawn(x3, y3, (byte) 7);
			battle.particles.spawn(x4, y4, (byte) 7);
		}

		swingPhase++;
		if (swingPhase == 3) {
			swingPhase = 0;
			swinging = !swinging;
		}
	}

	/**
	 * Type 25: debris and a world hit for every update that touches an object, then explode once
	 * outside the world sides, below its bottom, or above y 100.
	 */
	private void burn() {
		stateTimer++;

		if (battle.world.hitsObject(posX, posY)) {
			battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 2);
			battle.world.onHit(posX, posY, this.type);
		}

		if (posX < 0 || posX > battle.world.width || posY > battle.world.height || posY < 100) {
			explode();
		}
	}

	/**
	 * Counts only after timedOut is set, so the shot explodes 20 updates after that point.
	 */
	private void updateTimer() {
		if (timedOut) {
			stateTimer++;
			if (stateTimer == 20) {
				stateTimer = 0;
				explode();
			}
		}
	}

	private void fall() {
		posY += 2;

		if (battle.world.hitsObject(posX, posY)) {
			// The world hit is applied 5 pixels above the shot, with two debris particles thrown
			// to opposite sides.
			battle.world.onHit(posX, posY - 5, this.type);
			battle.particles.spawnSized(posX, posY, GameUtils.randomInt(5), GameUtils.randomInt(5), (byte) 2);
			battle.particles.spawnSized(posX, posY, -GameUtils.randomInt(5), GameUtils.randomInt(5), (byte) 2);
		}

		stateTimer++;
		if (stateTimer == 0) {
			explode();
		}
	}

	/**
	 * Called on the path-end and off-world exits, so types 26 and 17 drop their locked or throwing
	 * state and leave pendingHits at 1.
	 */
	private void resetFlags() {
		if (type == 26) {
			lockedOn = false;
			battle.shots.pendingHits = 1;
		}

		if (type == 17) {
			throwing = false;
			battle.shots.pendingHits = 1;
		}
	}

	/**
	 * Runs once per battle tick. It reads the current path point, runs every flag-driven and
	 * per-type action, then decides between advancing, exploding at the last point, or removal
	 * outside the world.
	 */
	public final void update() {
		int oldX = posX;
		int oldY = posY;

		// The position is reread from the path each call, so a change a previous update made to
		// posX or posY does not carry over.
		posX = xs[pathIndex];
		posY = ys[pathIndex];

		// While both shot deltas are nonzero, type 49 parks on the second-to-last point. The early
		// return skips the pathIndex increment, so it stays there; after 10 such updates pathReady
		// lets render start the beam. With either delta zero it explodes on reaching the last
		// point instead.
		if (this.type == 49) {
			if (battle.shots.deltaX != 0 && battle.shots.deltaY != 0) {
				if (pathIndex == xs.length - 2) {
					targetX = xs[pathIndex];
					targetY = ys[pathIndex];
					if (targetX < 0 || targetX > battle.world.width) {
						explode();
					}
					ticks++;
					if (ticks == 10) {
						ticks = 0;
						pathReady = true;
					}
					return;
				}
			} else if (pathIndex == xs.length - 1) {
				explode();
				return;
			}
		}

		if (BattleScreen.mode != 2 && hasTrail) {
			battle.particles.spawn(posX + GameUtils.randomRange(-3, 3), posY + GameUtils.randomRange(-3, 3), (byte) 19);
		}

		if (this.type == 36) {
			// Keeps pathIndex - 1 valid. The aiming active unit is then moved to the point the
			// shot just left, so it trails one point behind.
			if (pathIndex <= 0) {
				pathIndex = 1;
			}
			Actor active = battle.squad.getCurrentPlayer();
			if (active.aiming) {
				active.posX = xs[pathIndex - 1];
				active.posY = ys[pathIndex - 1];
			}
		}

		// Clamps an index that has gone past the end and resolves the shot there: type 28 starts
		// its 20-update timer instead of exploding, and every other type explodes.
		if (pathIndex > xs.length - 1) {
			pathIndex = xs.length - 1;

			if (this.type == 27) new Effect(battle, posX, posY, (byte) 0);

			resetFlags();
			posX = xs[pathIndex];
			posY = ys[pathIndex];

			if (this.type != 28) explode();
			if (this.type == 28) {
				this.timedOut = true;
				this.drawSprite = true;
			}
		}

		// Both go through emit, so each adds one particle every fourth call.
		if (animates) emit((byte) 0);
		if (isFlame) emit((byte) 1);
		if (flashes) battle.particles.spawn(posX + GameUtils.randomRange(-7, 7), posY + GameUtils.randomRange(-7, 7), (byte) 21);

		// Reaching the shot's goal starts the explosion frames in render.
		if (posX == battle.shots.goalX && posY == battle.shots.goalY) {
			new Effect(battle, posX, posY, (byte) 0);
			this.spinning = true;
		}

		if (this.type == 48) {
			if (waypointIndex < waypoints.size()) {
				Rect target = (Rect) waypoints.elementAt(waypointIndex);
				int targetX = target.x;
				int targetY = target.y;
				int dir;
				// Steps classified as 0 or 1 take turn offset 3; all others take 1.
				int stepDirection = BattleParticle.classify(oldX, oldY, posX, posY);

				if (stepDirection == 0 || stepDirection == 1) {
					dir = 3;
				} else {
					dir = 1;
				}

				// Only an exact hit on the waypoint counts, so the path must pass through each
				// waypoint in order.
				if (posX == targetX && posY == targetY) {
					aimFrame = 0;
					aimDirection = dir;
					aiming = true;
					waypointIndex++;
					frameBase += 4;
				}
			}
		}

		// The turn frame frameBase + aimDirection is kept for the arrival update and the next one;
		// the third update returns to frameBase. Example: first waypoint with offset 3 shows frame
		// 7, 7, then 4.
		if (aiming) {
			animFrame = 0 + aimDirection + frameBase;
			frameStep++;

			if (frameStep == 3) {
				frameStep = 0;
				aiming = false;
				animFrame = frameBase;
			}
		}

		// Fills gaps left by fast steps. Example: from (0,0) to (12,4) the x step is 12, so an
		// extra particle goes near the midpoint (6,2), jittered by up to 3 pixels.
		if (hasTrail && (Math.abs(posX - oldX) >= 10 || Math.abs(posY - oldY) >= 10)) {
			battle.particles.spawn((posX + oldX) / 2 + GameUtils.randomRange(-3, 3), (posY + oldY) / 2 + GameUtils.randomRange(-3, 3), (byte) 19);
		}

		// Smoke puffs only on every tenth global frame, keyed to GameCanvas.frame rather than to
		// this shot.
		if (fly && GameCanvas.frame % 10 == 0) {
			battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 8);
		}

		// Same midpoint fill as the trail, using flash particle kind 21.
		if (flashes) {
			int offsetX = GameUtils.randomRange(-7, 7);
			int offsetY = GameUtils.randomRange(-7, 7);

			if (Math.abs(posX - oldX) >= 10 || Math.abs(posY - oldY) >= 10) {
				battle.particles.spawn((posX + oldX) / 2 + offsetX, (posY + oldY) / 2 + offsetY, (byte) 21);
			}
		}

		// Homing shots fire their special action on the one update where stateTimer equals
		// forceTimer. They do so only while shotPower is above 1.
		if (isHomingType(this.type)) {
			stateTimer++;

			if (battle.shots.shotPower > 1) {
				if (stateTimer == battle.shots.forceTimer && this.type == 17) {
					throwing = true;
					battle.shots.pendingHits += 3;
					explode();
				}
				if (stateTimer == battle.shots.forceTimer && this.type == 19) {
					battle.shots.startDash(posX, posY);
				}
			}
		}

		if (sparking) {
			if (this.type == 14) spark(0);
			if (this.type == 40) spark(1);
		}

		if (this.type == 25) burn();

		if (this.type == 52) {
			if (battle.world.hitsObject(posX, posY)) {
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 2);
				new Effect(battle, posX, posY, (byte) 0);
				battle.world.onHit(posX, posY, this.type);
			}
		}

		if (this.type == 28) updateTimer();
		if (this.type == 30) fall();
		if (hasSmoke) battle.particles.spawn(posX, posY, (byte) 1);

		if (rotates) {
			// Example: a step heading 135 degrees gives (135 * 2) / 45 = 6, so a direction maps
			// onto frames of 22.5 degrees each.
			int direction = GameUtils.atan2Degrees(posX - oldX, posY - oldY);
			animFrame = (direction << 1) / 45;
			heading = direction;

			// Type 44 mirrors frames above 7 back into 0..7; frame 10 becomes 5.
			if (this.type == 44 && animFrame > 7) animFrame = 15 - animFrame;
		}

		if (bobs) updatePose();

		if (drawSprite) {
			// Straight-down and straight-up headings choose the pose and, on even frames, a
			// particle behind the missile 15 pixels from its centre.
			if (this.type == 37) {
				this.angle = GameUtils.atan2Degrees(posX - oldX, posY - oldY);
				if (this.angle == -90 || this.angle == 270) {
					pose = 0;
					if (GameCanvas.frame % 2 == 0) {
						battle.particles.spawn(posX, posY + 15, (byte) 15);
					}
				}
				if (this.angle == 90) {
					pose = 3;
					if (GameCanvas.frame % 2 == 0) {
						battle.particles.spawn(posX, posY - 15, (byte) 15);
					}
				}
			}
			animate(false);
		} else if (pendingDraw) {
			animate(true);
		}

		// In mode 0, flags the shot manager's owner as attacking; the off-world exit clears the
		// flag.
		if (this.type == 4 && BattleScreen.mode == 0) {
			battle.shots.owner.attackStarted = true;
		}

		if (this.type == 23 || this.type == 54) {
			battle.particles.spawn(posX - GameUtils.randomInt(5), posY - GameUtils.randomInt(5), (byte) 11);
			battle.particles.spawn(posX + GameUtils.randomInt(5), posY + GameUtils.randomInt(5), (byte) 11);
			battle.particles.spawn(posX + GameUtils.randomInt(5), posY - GameUtils.randomInt(5), (byte) 11);
		}

		// Type 15 explodes on its first update and again at flashFrame 5 and 8, and reports its
		// own removal at flashFrame 26, since explode does not report type 15.
		if (this.type == 15) {
			if (!alive) {
				flashFrame++;
				if (flashFrame == 26) {
					battle.shots.onBulletRemoved(this, true, posX, posY, lastX, lastY, ownerIndex);
					return;
				}
				if (flashFrame == 5 || flashFrame == 8) {
					exploding = true;
				}
			}
			if (exploding) {
				exploding = false;
				explode();
			}
		}

		// At most one successful world effect per shot; hit stays set after trySpawnEffect
		// succeeds. Type 0 requests effect kind 1, every other type kind 0.
		if (battle.world.pending && !hit) {
			int extraType = 0;
			if (this.type == 0) extraType = 1;
			if (battle.world.trySpawnEffect(posX, posY, (byte) extraType)) {
				hit = true;
			}
		}

		// Horizontal slack past the world edges before the shot is dropped; type 19 gets a much
		// wider margin.
		short margin = this.type == 19 ? (short) 500 : (short) 64;

		// There is no upper bound on y, so a shot may climb any height and come back; below the
		// world it has 100 pixels of slack.
		if (posX >= -margin && posX <= battle.world.width + margin && posY <= battle.world.height + 100) {
			if (pathIndex < xs.length - 1) {
				pathIndex++;
			} else {
				// At the path end a type 26 shot locks on and queues 4 hits unless shotPower is 1.
				// explode then calls startLockedHits when locked on.
				if (this.type == 26) {
					if (battle.shots.shotPower != 1) {
						lockedOn = true;
						battle.shots.pendingHits = 4;
					} else {
						battle.shots.pendingHits = 1;
					}
				}
				explode();
			}
		} else {
			// Leaving the world removes the shot with no impact: onBulletRemoved gets false and
			// explode is never called.
			if (battle.shots.owner.attackStarted) {
				battle.shots.owner.attackStarted = false;
			}

			lastX = posX;
			lastY = posY;
			resetFlags();
			battle.shots.onBulletRemoved(this, false, posX, posY, lastX, lastY, ownerIndex);
		}
	}

	/**
	 * Applies this shot's impact at posX/posY, then reports removal for every type except 15. It
	 * can run from init, update or render, so it must stay valid at any point on the path.
	 */
	private void explode() {
		if (this.type != 6 && this.type != 5 && this.type != 22 && this.type != 30) {
			Actor[] units = battle.squad.units;
			for (int i = 0; i < units.length; ++i) {
				if (units[i] != null) {
					int ux = units[i].posX - 12;
					int uy = units[i].posY - 24;
					// The box is 34 by 34, from posX - 17 to posX + 17 and posY - 29 to posY + 5
					// around each unit; only the first unit found is stunned.
					if (GameUtils.pointInRect(posX, posY, ux - 5, uy - 5, 34, 34)) {
						units[i].stun(units[i].dir != 0 ? 2 : 0);
						break;
					}
				}
			}
		}

		// The chain below stops at the first matching type; only the final else applies the
		// generic world hit, debris and sound 0.
		if (type == 34) {
			new Effect(battle, posX, posY, (byte) 1);
		} else if (type == 4) {
			battle.shots.startBeam(posX, posY);
		} else if (type == 14) {
			battle.shots.startFlash(posX, posY);
		} else if (type == 13) {
			battle.shots.startSparks(posX, posY);
		} else if (type == 23) {
			battle.shots.startCharge();
		} else if (type == 16) {
			new Effect(battle, posX, posY, (byte) 0);
			battle.shots.startSweep(posX, posY);
		} else if (type == 17) {
			if (throwing) battle.shots.startHits(posX, posY);
			new Effect(battle, posX, posY, (byte) 0);
			battle.world.onHit(posX, posY, this.type);
		} else if (type == 26) {
			if (lockedOn) battle.shots.startLockedHits();
			new Effect(battle, posX, posY, (byte) 0);
			battle.world.onHit(posX, posY, this.type);
		} else if (type == 28) {
			battle.shots.startBurst();
			new Effect(battle, posX, posY, (byte) 0);
		} else if (type == 30) {
			new Effect(battle, posX, posY, (byte) 1);
		} else if (type == 5 || type == 36) {
			// Teleport types move the owning unit to the impact point and leave it falling with
			// input off.
			battle.squad.placeUnit(ownerIndex, (short) posX, (short) posY);
			battle.squad.units[ownerIndex].falling = true;
			battle.squad.units[ownerIndex].inputEnabled = false;
			Actor active = battle.squad.getCurrentPlayer();
			if (!active.aiming) {
				new Effect(battle, posX, posY, (byte) 1);
			} else {
				if (active.characterType == 13) {
					active.legRow = 0;
					active.recoilOffsetY = 8;
					battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 3);
					battle.particles.spawnSized(posX, posY, GameUtils.randomInt(3), GameUtils.randomRange(-8, -4), (byte) 3);
					battle.particles.spawnSized(posX, posY, GameUtils.randomInt(2), GameUtils.randomRange(-8, -4), (byte) 3);
				}
				if (active.characterType == 14) {
					active.stunned = false;
					active.paused = false;
				}
			}
		} else if (type == 8 || type == 56) {
			// Each web is added to the scene's object list 21 pixels left of and 20 pixels above
			// the impact.
			SceneLoader scene = battle.world;
			// Each spawned web takes the next id from spawnCounter, starting at 200.
			TerrainObject web = new TerrainObject(battle, spawnCounter++, posX - 21, posY - 20, TerrainObject.WEB_IMAGE, true);
			scene.objects.addElement(web);
			new Effect(battle, posX, posY, (byte) 1);
		} else if (type == 57) {
			new Effect(battle, posX, posY, (byte) 1);
		} else if (type == 53) {
			// empty
		} else if (type == 47) {
			new Effect(battle, posX, posY, (byte) 10);
			battle.world.onHit(posX, posY, this.type);
		} else {
			// Generic impact: world damage first, then type-specific effects and debris. Types 31
			// and 32 also mark the active unit not alive.
			battle.world.onHit(posX, posY, this.type);
			int randomBound = 3;
			if (type == 0 || type == 7 || type == 3 || type == 31 || type == 32) {
				if (type == 31 || type == 32) {
					battle.squad.getCurrentPlayer().alive = false;
				}
				randomBound = 2;
			}
			if (type == 31) {
				new Effect(battle, posX - 30, posY + 5, (byte) 0);
				new Effect(battle, posX, posY, (byte) 0);
				new Effect(battle, posX + 30, posY + 5, (byte) 0);
				battle.particles.spawn(posX - 30, posY + 5, (byte) 4);
				battle.particles.spawn(posX, posY, (byte) 4);
				battle.particles.spawn(posX + 30, posY + 5, (byte) 4);
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 3);
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(3), GameUtils.randomRange(-8, -4), (byte) 3);
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(2), GameUtils.randomRange(-8, -4), (byte) 3);
			}
			for (int i = 0; i < 2; ++i) {
				// randomBound feeds GameUtils.randomInt to choose between debris kinds 2 and 3;
				// type 19 always uses kind 8.
				byte sparkType = (byte) (GameUtils.randomInt(randomBound) > 0 ? 2 : 3);
				if (type == 19) sparkType = 8;
				battle.particles.spawnSized(posX, posY, Math.abs(GameUtils.randomInt(4)), -GameUtils.randomRange(8, 10), sparkType);
				battle.particles.spawnSized(posX, posY, -Math.abs(GameUtils.randomInt(4)), -GameUtils.randomRange(8, 10), sparkType);
			}
			if (type == 3) {
				new Effect(battle, posX - 30, posY + 5, (byte) 0);
				new Effect(battle, posX, posY, (byte) 0);
				new Effect(battle, posX + 30, posY + 5, (byte) 0);
				battle.particles.spawn(posX - 30, posY + 5, (byte) 4);
				battle.particles.spawn(posX, posY, (byte) 4);
				battle.particles.spawn(posX + 30, posY + 5, (byte) 4);
			} else if (type == 15) {
				new Effect(battle, posX, posY + 20, (byte) 0);
				battle.particles.spawn(posX, posY, (byte) 4);
			} else if (type == 13) {
				// empty
			} else if (type == 19) {
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 10);
			} else if (type == 22) {
				new Effect(battle, posX - 30, posY + 5, (byte) 0);
				new Effect(battle, posX, posY, (byte) 0);
				new Effect(battle, posX + 30, posY + 5, (byte) 0);
				battle.particles.spawnSized(posX, posY, GameUtils.randomInt(4), GameUtils.randomRange(-8, -5), (byte) 9);
			} else if (type == 35) {
				if (battle.squad.getCurrentPlayer().characterType != 15) {
					new Effect(battle, posX - 15, posY + 15, (byte) 0);
					new Effect(battle, posX + 15, posY + 15, (byte) 0);
				}
			} else if (type == 37) {
				// Types 37, 40, 54, 50 and 55 hand the impact point to battle-level effects
				// through an active flag and coordinates.
				battle.circleActive = true;
				battle.impactX = posX;
				battle.impactY = posY;
			} else if (type == 40) {
				battle.sparkActive = true;
				battle.sparkX = posX;
				battle.sparkY = posY;
			} else if (type == 54) {
				battle.blastActive = true;
				battle.blastX = posX;
				battle.blastY = posY;
			} else if (type == 50) {
				battle.hitActive = true;
				battle.hitX = posX;
				battle.hitY = posY;
				battle.camera.shakeMode = 2;
			} else if (type == 55) {
				battle.smokeActive = true;
				battle.smokeX = posX;
				battle.smokeY = posY;
			} else if (type == 55) {
				new Effect(battle, posX, posY, (byte) 15);
			} else if (type == 54) {
				new Effect(battle, posX, posY, (byte) 14);
			} else if (type == 42) {
				Actor[] units = battle.squad.units;
				for (int i = 0; i < units.length; ++i) {
					Actor unit;
					// Draws a link from every type 16 unit not in state 5 to the impact point,
					// then starts the charging flash.
					if ((unit = units[i]) != null && unit.characterType == 16 && unit.state != 5) {
						battle.shots.sparks.addElement(new Rect(unit.posX, unit.posY, posX, posY));
					}
				}
				battle.shots.chargingFlash = true;
			} else if (type == 45) {
				Actor unit = battle.squad.units[ownerIndex];
				// Particle line from the owning unit's position to the impact point.
				battle.particles.spawnAt(unit.posX, unit.posY, posX, posY, 0);
				battle.sparkActive = true;
				battle.sparkX = posX;
				battle.sparkY = posY;
			} else if (type == 43) {
				new Effect(battle, posX, posY, (byte) 7);
			} else if (type == 44) {
				new Effect(battle, posX, posY, (byte) 9);
			} else if (type == 48) {
				new Effect(battle, posX, posY, (byte) 7);
			} else if (type == 51) {
				new Effect(battle, posX, posY, (byte) 12);
			} else if (type == 53) {
				// empty
			} else if (battle.shots.variant == 0) {
				// Remaining types use the variant to pick between a single effect and larger
				// multi-effect impacts with camera shake.
				if (type == 49) {
					new Effect(battle, posX, posY, (byte) 9);
				} else {
					new Effect(battle, posX, posY, (byte) 0);
					battle.particles.spawn(posX, posY, (byte) 4);
				}
			} else {
				if (type == 0) {
					new Effect(battle, posX, posY, (byte) 0);
					new Effect(battle, posX - 35, posY, (byte) 0);
					new Effect(battle, posX + 35, posY, (byte) 0);
				} else if (type == 10) {
					new Effect(battle, posX, posY, (byte) 7);
				} else if (type == 49) {
					for (int i = 0; i < 3; ++i) {
						// Each spark starts at a random x within the visible screen width, offset
						// by the camera, at y 0, and ends at the impact.
						battle.shots.sparks.addElement(new Rect(GameUtils.randomRange(battle.camera.offsetX, GameCanvas.width + battle.camera.offsetX), 0, posX, posY));
					}
					battle.shots.chargingFlash = true;
					new Effect(battle, posX, posY, (byte) 0);
				} else if (type == 20 || type == 9) {
					new Effect(battle, posX, posY, (byte) 7);
				} else {
					new Effect(battle, posX, posY, (byte) 0);
					battle.particles.spawn(posX, posY, (byte) 4);
				}
				battle.camera.shakeMode = 2;
			}
			SoundManager.play(0);
		}

		// Type 15 is left out because update reports it after its last flash frame.
		if (type != 15) {
			battle.shots.onBulletRemoved(this, true, posX, posY, lastX, lastY, ownerIndex);
		}

		// Any explode clears the global spellCast flag after resyncing squad positions.
		if (Actor.spellCast) {
			battle.squad.syncPositions();
			Actor.spellCast = false;
		}
	}

	/**
	 * Each matching type starts a follow-up on battle.shots in explode: beam, flash, sweep, charge
	 * or burst.
	 */
	public static boolean isShotType(int shotType) {
		return shotType == 4 || shotType == 14 || shotType == 16 || shotType == 23 || shotType == 28;
	}

	/**
	 * The two types whose forceTimer action update checks.
	 */
	public static boolean isHomingType(int type) {
		return type == 17 || type == 19;
	}

	/**
	 * Forward play wraps to 0 at frameCount. Types 3, 4 and 20 ignore the counter and alternate 0
	 * and 1 every 2 battle ticks; type 55 advances only on even frames. Backward play wraps to the
	 * last frame. sprite must be non-null.
	 */
	private void animate(boolean backward) {
		if (!backward) {
			if (type == 3) {
				animFrame = (battle.tick / 2) % 2;
			} else if (type == 4) {
				animFrame = (battle.tick / 2) % 2;
			} else if (type == 20) {
				animFrame = (battle.tick / 2) % 2;
			} else if (type == 55 && GameCanvas.frame % 2 != 0) {
				// empty
			} else {
				animFrame++;
			}

			if (animFrame == sprite.frameCount) {
				animFrame = 0;
			}
		} else {
			// The wrap runs on the call after the counter goes below zero.
			if (animFrame < 0) {
				animFrame = sprite.frameCount - 1;
			} else if (type == 4) {
				animFrame = (battle.tick / 2) % 2;
			} else {
				animFrame--;
			}
		}
	}

	/**
	 * Example: calls 1 to 3 only count; call 4 spawns the particle and resets the counter.
	 */
	private void emit(byte effect) {
		sendCounter++;
		if (sendCounter > 3) {
			battle.particles.spawn(posX, posY, effect);
			sendCounter = 0;
		}
	}

	/**
	 * Drawing priority is overlay, then sprite, then image, then the type 15 column; the type 49
	 * beam and the spinning explosion are drawn in addition.
	 */
	public final void render(Graphics gph) {
		if (removed) return;
		if (type == 31) return;

		// Steps through five 32-pixel rows of the explosion strip, one per drawn frame.
		if (spinning) {
			fadeStep++;
			if (fadeStep == 5) fadeStep = 0;
			gph.drawRegion(explosionImage, 0, 32 * fadeStep, 32, 32, 0, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
		}

		if (overlay != null) {
			GameCanvas.drawRotated(overlay, heading, gph, posX, posY, true);
		} else if (sprite != null) {
			// Types 2 and 11 draw through drawFrame with frameIndex and their frame counts 2 and
			// 4.
			if (type != 2 && type != 11) {
				sprite.draw(animFrame, posX, posY, pose, 3, gph);
			} else if (type == 2) {
				sprite.drawFrame(gph, animFrame, posX, posY, 0, 3, frameIndex, 2);
			} else if (type == 11) {
				sprite.drawFrame(gph, animFrame, posX, posY, 0, 3, frameIndex, 4);
			}
		} else if (image != null) {
			// Types 0 to 8 and 49 treat the image as square frames stacked vertically, cutting a
			// width-by-width region at row frameIndex; other types draw the whole image.
			if ((type < 0 || type > 8) && type != 49) {
				gph.drawImage(image, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				gph.drawRegion(image, 0, frameIndex * image.getWidth(), image.getWidth(), image.getWidth(), 0, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else if (!alive) {
			// Nested bands centred on posX, from y -500 down to posY + 20, narrowing as flashFrame
			// rises: 20 pixels wide before frame 15, 14 to 17, 8 to 20, and 4 to 23; nothing after
			// that.
			int left = posX - 10;

			if (flashFrame < 15) {
				gph.setColor(16771821);
				gph.fillRect(left, -500, 20, posY + 20 - -500);
				gph.setColor(16756407);
				gph.fillRect(left + 2, -500, 16, posY + 20 - -500);
				gph.setColor(16737907);
				gph.fillRect(left + 5, -500, 10, posY + 20 - -500);
				gph.setColor(15745615);
				gph.fillRect(left + 8, -500, 4, posY + 20 - -500);
			}
			if (flashFrame >= 15 && flashFrame < 17) {
				gph.setColor(16771821);
				gph.fillRect(left + 3, -500, 14, posY + 20 - -500);
				gph.setColor(16737907);
				gph.fillRect(left + 5, -500, 10, posY + 20 - -500);
				gph.setColor(15745615);
				gph.fillRect(left + 8, -500, 4, posY + 20 - -500);
			}
			if (flashFrame >= 17 && flashFrame < 20) {
				gph.setColor(16771821);
				gph.fillRect(left + 6, -500, 8, posY + 20 - -500);
				gph.setColor(15745615);
				gph.fillRect(left + 8, -500, 4, posY + 20 - -500);
			}
			if (flashFrame >= 20 && flashFrame < 23) {
				gph.setColor(16771821);
				gph.fillRect(left + 8, -500, 4, posY + 20 - -500);
			}
		}

		// Beam progress advances inside render, not update, so it moves once per drawn frame. The
		// first segment grows from the start point by the shot deltas until it passes targetY. It
		// then snaps exactly onto the target and a second segment grows from there. Once that
		// segment reaches the last path y, the shot is moved to the path end and explodes.
		if (type == 49 && pathReady) {
			// Variant 1 uses one fixed colour; otherwise the colour sampled in init.
			int drawColor = battle.shots.variant == 1 ? 718162 : sampleColor;

			if (!reachedEnd) {
				dragX += battle.shots.deltaX;
				dragY += battle.shots.deltaY;

				battle.camera.setFixedPoint(xs[0] + dragX, ys[0] + dragY);

				// Example: ys[0] 300, targetY 200, deltaY -30 gives dragY -30, -60, -90, then -120
				// puts y at 180, above the target, so dragY snaps to -100.
				if (ys[0] + dragY < targetY) {
					dragY = targetY - ys[0];
					dragX = targetX - xs[0];
					reachedEnd = true;
				}
			} else {
				endDragX += battle.shots.deltaX;
				endDragY += battle.shots.deltaY;

				// endDragY is subtracted, so the same negative deltaY that carried the first
				// segment up now carries this one down, mirroring the climb until it reaches the
				// last path y.
				battle.camera.setFixedPoint(targetX + endDragX, targetY - endDragY);

				if (targetY - endDragY >= ys[ys.length - 1]) {
					posX = xs[xs.length - 1];
					posY = ys[ys.length - 1];
					explode();
				}
			}

			if (BattleScreen.mode != 2) {
				// Ten parallel lines offset -5 to +4 in x; indices 0 to 3 and 7 to 9 use the beam
				// colour and 4 to 6 the centre colour.
				for (int i = 0; i < trailLength; ++i) {
					if (i >= trailLength / 2 + trailLength / 4 || i <= trailLength / 2 - trailLength / 4) {
						gph.setColor(drawColor);
					} else {
						gph.setColor(16777215);
					}
					gph.drawLine(xs[0] - trailLength / 2 + i, ys[0], xs[0] - trailLength / 2 + i + dragX, ys[0] + dragY);
				}
				for (int i = 0; i < trailLength; ++i) {
					if (i >= trailLength / 2 + trailLength / 4 || i <= trailLength / 2 - trailLength / 4) {
						gph.setColor(drawColor);
					} else {
						gph.setColor(16777215);
					}
					gph.drawLine(targetX - trailLength / 2 + i, targetY, targetX - trailLength / 2 + i + endDragX, targetY - endDragY);
				}
			} else {
				// Mode 2 draws each segment as a single line.
				gph.setColor(drawColor);
				gph.drawLine(xs[0], ys[0], xs[0] + dragX, ys[0] + dragY);
				gph.setColor(drawColor);
				gph.drawLine(targetX, targetY, targetX + endDragX, targetY - endDragY);
			}
		}
	}

	static {
		// Runs once, when the class is first used, before any shot is built, so every instance
		// shares these images.
		ImagePack loader = new ImagePack("/item/item");
		bombImage = loader.load("bomb.png");
		specialBulletImage = loader.load("specialbullet.png");
		grenadeImage = loader.load("grenade.png");
		webImage = loader.load("web.png");
		chainImage = loader.load("chuoi2.png");
		gasBulletImage = loader.load("gaBull2.png");
		rocketImage = loader.load("rocket2.png");
		goldEggImage = loader.load("trungvang.png");
		eggImage = loader.load("trung2.png");
		mouseBulletImage = loader.load("chuotBull.png");
		meteorImage = loader.load("thienthach.png");
		bulletImage = loader.load("dan.png");
		missileImage = loader.load("13Missile.png");
		holeImage = loader.load("khoang.png");
		trapImage = loader.load("daodat.png");
		trapImage2 = loader.load("daodat2.png");
		starImage = loader.load("saobang.png");
		gunIcon = loader.load("gunIcon.png");
		bigMissileImage = loader.load("bigMissile.png");
		laserImage = loader.load("laser.png");
		cannonImage = loader.load("cannon.png");
		chatImage = loader.load("chatlong.png");
		boomerangImage = loader.load("boomerang-big.png");
		
		// A failed load of either file is ignored and leaves its field null.
		try {
			explosionImage = Image.createImage("/effect/no.png");
			acidImage = Image.createImage("/item/axit.png");
		} catch (IOException e) {}
		
		state = null;
		spawnCounter = 200;
	}
}
