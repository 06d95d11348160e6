/*
 * Runs one battle on a single screen, covering the world backdrop, the units, the shots, the
 * effects, the HUD, the chat line and the touch controls. A constructor that lays out the touch
 * pad comes first, then start, which builds the per-battle objects. After that, each frame update
 * advances everything, handleInput turns keys and touches into unit actions, menu commands or
 * chat, and paint draws the world in camera space and then the HUD in screen space. The
 * server-driven methods (addMarker, removeMarker, setUnitVisibility, activateUnit, focusUnit,
 * setUnitBlocked, markUnitDone) all end in waitForTurn. It blocks the calling thread on this
 * player's lock in ServerMessageHandler while this screen is the one shown, and endBattle notifies
 * that lock. world must be assigned before start, and start must run before update, paint or
 * handleInput, since all three dereference squad, camera and shots.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends GameScreen
{	
	/**
	 * One frame counter shared by the spark, blast, hit and smoke bursts in update; each burst
	 * compares it against its own length (10, 30, 60 and 60) and resets it to 0 when it ends.
	 */
	private int timer;
	/**
	 * While set, update grows a white disc centred on the screen, and paint draws it over the
	 * world; when it passes the screen edge, seven effects of kind 7 appear at
	 * impactPoints(impactX, impactY).
	 */
	public boolean circleActive;
	/**
	 * Grows by 60 per frame while circleRadius grows by 30, and both reset together, so it always
	 * stays twice the radius and the disc drawn by fillArc is centred on the screen.
	 */
	private int circleSize;
	private int circleRadius;
	/**
	 * World position used as the anchor for the seven effects spawned when the expanding circle
	 * finishes.
	 */
	public int impactX;
	public int impactY;
	/**
	 * The spark, blast, hit and smoke flags each start a burst in update that spawns one
	 * random-offset effect every second frame until the shared timer reaches that burst's length.
	 */
	public boolean sparkActive;
	public int sparkX;
	public int sparkY;
	public boolean blastActive;
	public int blastX;
	public int blastY;
	public boolean hitActive;
	public int hitX;
	public int hitY;
	public boolean smokeActive;
	public int smokeX;
	public int smokeY;
	/**
	 * BombMarker objects placed by addMarker; they stay in the list after removeMarker sets them
	 * off, and paint skips any that lie more than 10 px outside the camera view.
	 */
	public Vector markers;
	public SceneLoader world;
	public PlayerSlots squad;
	public Camera camera;
	public ShotManager shots;
	public Vector effectList;
	public ParticleSystem particles;
	public TurnTimer turnTimer;
	/**
	 * Raw horizontal wind component as passed to setWind; the indicator itself uses windDegrees
	 * and windSpeed.
	 */
	public int windX;
	public boolean trainingMode;
	/**
	 * Frame counter that wraps back to 0 after 10000; paint uses it to blink the red shake border.
	 */
	public int tick = 0;
	/**
	 * When set, paint covers the camera view with a tiled image drawn after the gifts and before
	 * the bomb markers and units.
	 */
	public boolean showOverlay = false;
	/**
	 * GiftMessage list; update marks the first entry that is not yet ready as ready once every 10
	 * frames, so queued gifts appear one at a time.
	 */
	public Vector gifts = new Vector();
	/**
	 * Bar sprite whose frames 0 to 5 paint uses for the movement, charge, gauge and release bars.
	 */
	public static Sprite powerBar;
	/**
	 * An empty string means no result is shown; once showResult sets text, handleInput treats any
	 * confirm key or touch above the command bar as the request to leave the battle.
	 */
	public String statusText = "";
	private int resultMoney;
	/**
	 * Y of the money line under the result text; showResult starts it at half the screen height,
	 * and update moves it up 1 px per frame until it passes 50, then parks it at height/2 - 15.
	 */
	private int textY = - 100;
	private boolean textScrolling;
	/**
	 * Moves the player may still commit this battle; start sets it to 3, and showMenu offers the
	 * stand-here command only while it is above 0.
	 */
	private int actionsLeft;
	private boolean itemMenuOpen;
	/**
	 * Selected item slot in the active unit's slots array, laid out four to a row, so up and down
	 * move by 4 and left and right by 1.
	 */
	private int menuIndex;
	public static Image fighterImage;
	public static Image modeImage;
	public static Image lock2Image,lockImage;
	public static Image hongTamImage;
	public static Image itemImage;
	public static Image logoGameImage;
	public static Image logo2Image;
	public static Image quanhamImage;
	public static Image menuBgImage;
	public static Image statImage;
	public static Image trsImage;
	public static Image iconImage;
	public static Image chatImage;
	public static Image transparentImage;
	public static Image arrowMenuImage;
	public static Image[] buttonImages;
	public static Image[] messageImages;	
	
	/**
	 * One flag per item slot, matching the 0 to 7 range menuIndex is clamped to; in room mode 7 a
	 * slot can be used only when its flag is non-zero, and only then is the array passed to the
	 * item grid painter.
	 */
	public static byte[] itemFlags;
	public static boolean showNames;
	
	/**
	 * Chat and money lines waiting to be shown; only the head is painted, and update drops it when
	 * messageTimer runs out.
	 */
	private Vector messageQueue = new Vector();
	/**
	 * Frames left for the current head message; it counts down from messageDelay (40), so each
	 * queued line stays on screen for 40 frames before the next one takes over.
	 */
	private int messageTimer = 0;
	private int messageDelay = 40;
	private SnowEffect snow;
	
	/**
	 * Frames before another chat line may be sent; while above 0, a confirmed chat line is thrown
	 * away instead of sent.
	 */
	private int cooldown = 0;
	/**
	 * Set when the chat icon is touched, so that the next handleInput with text in the chat box
	 * sends it without a confirm key.
	 */
	private boolean chatPending;
	
	private static Image windImage,wind2Image;
		
	private static Image keypadBtnImage;
	private static Image keypadBtn2Image;
	private static Image fireBtn1Image;
	private static Image fireBtn2Image;
	private static Image arrowBtnImage;
	
	/**
	 * Touch-pad positions in screen pixels, computed once by the constructor from the button image
	 * sizes and shared by handleInput's hit tests and paint.
	 */
	private static int keypadX;
	private static int keypadY;
	private static int leftArrowX;
	private static int leftArrowY;
	private static int rightArrowX;
	private static int rightArrowY;
	private static int upArrowX;
	private static int upArrowY;
	private static int downArrowX;
	private static int downArrowY;
	private static int fireX;
	private static int fireY;
	
	private static Image angleImage;
	private static Image arrowImage;
	
	private int giftTimer;
	/**
	 * When true, touches on the arrow pad and fire button hold the matching keys, and paint draws
	 * that pad; touching the keypad button flips it.
	 */
	private boolean aimPadMode = true;
	
	private static Image iconMenuImage,iconCamImage;
	
	/**
	 * Wind direction in degrees and wind magnitude, both set only by setWind and drawn by the wind
	 * indicator in paint.
	 */
	private int windDegrees;
	private int windSpeed;
	/**
	 * Index in squad.units of the unit this player controls; the bars, item menu, touch aiming and
	 * result all read this unit.
	 */
	public byte activeUnit;
	/**
	 * Shrinks and grows the wind arc; glowUp reverses its direction at the bounds checked at the
	 * end of update.
	 */
	private int glowLevel;
	private boolean glowUp;
	
	static 
	{
		// Images inside the GUI pack are loaded through ImagePack, while the images below are read
		// as separate resources with Image.createImage.
		ImagePack loader = new ImagePack( "/gui/gui" );
		buttonImages = new Image[ 9 ];
		
		buttonImages[0] = loader.load("on.png");
		buttonImages[1] = loader.load("off.png");
		buttonImages[2] = loader.load("r2.png");
		buttonImages[3] = loader.load("arrowup.png");
		buttonImages[4] = loader.load("tile1.png");
		
		messageImages = new Image[ 2 ];		
		messageImages[0] = loader.load("msg0.png");
		messageImages[1] = loader.load("msg1.png");
		fighterImage = loader.load("fighter.png");
		modeImage = loader.load("mode.png");
		lock2Image = loader.load("lock2.png");
		lockImage = loader.load("lock.png");
		hongTamImage = loader.load("hongTam.png");
		itemImage = loader.load("item.png");
		logoGameImage = loader.load("logoGame.png");
		quanhamImage = loader.load("quanham.png");
		menuBgImage = loader.load("menubg.png");
		statImage = loader.load("stat.png");
		trsImage = loader.load("trs.png");
		iconImage = loader.load("icon.png");
		angleImage = loader.load("angle.png");
		
		powerBar = new Sprite( loader.load( "bar.png" ), 53, 12 );
		
		chatImage = loader.load("chat.png");
		transparentImage = loader.load("transparent.png");
		logo2Image = loader.load("logo_2.png");
		arrowMenuImage = loader.load("arrowMenu.png");
		
		// An IOException here is swallowed, so every image after the failing one in this block
		// stays null.
		try 
		{
			iconMenuImage = Image.createImage("/iconmenu.png");
			iconCamImage = Image.createImage("/iconcam.png");
			windImage = Image.createImage("/wind.png");
			wind2Image = Image.createImage("/wind2.png");
			arrowImage = Image.createImage("/arrow.png");
			
			keypadBtnImage = Image.createImage("/gui/keypad_btn.png");
			keypadBtn2Image = Image.createImage("/gui/keypad_btn2.png");
			fireBtn1Image = Image.createImage("/gui/fire_btn1.png");
			fireBtn2Image = Image.createImage("/gui/fire_btn2.png");
			arrowBtnImage = Image.createImage("/gui/arrow_btn1.png");
		}
		catch (IOException ioe) {}
		
		itemFlags = new byte[8];
	}
	
	/**
	 * Mode 2 skips the map backdrop and the snow effect, and paints a flat sky colour instead of
	 * the world HUD.
	 */
	public static byte mode = 0;
	
	/**
	 * Empties the world's object list and asks the VM to collect garbage, freeing the terrain
	 * objects between battles.
	 */
	public final void clearObjects()
	{
		world.objects.removeAllElements();		
		System.gc();
	}
	
	/**
	 * Lays out the touch controls from the image sizes. The arrow pad is a cross of four buttons
	 * around panelX, panelY with 5 px gaps, and the horizontal arrows are drawn unrotated while
	 * the vertical ones are rotated, so their width and height swap.
	 */
	public BattleScreen() 
	{				
		markers = new Vector();
		// The keypad toggle button sits in the bottom-right corner with a 5 px margin.
		keypadX = GameCanvas.width - 5 - keypadBtnImage.getWidth();
		keypadY = GameCanvas.height - 5 - keypadBtnImage.getHeight();
		
		// centre of the arrow pad on the left
		int panelX = 15 + arrowBtnImage.getWidth() + arrowBtnImage.getHeight()/2;
		int panelY = GameCanvas.height - 20 - keypadBtnImage.getHeight() - arrowBtnImage.getWidth() - arrowBtnImage.getHeight()/2;
		
		// Worked example with an arrow image 30 px wide and 20 px tall: panelX is 15+30+10 = 55,
		// so the left arrow starts at 10 and spans to 40, the up and down arrows start at 45 and
		// span to 65, and the right arrow starts at 70.
		leftArrowX = panelX - 5 - arrowBtnImage.getHeight()/2 - arrowBtnImage.getWidth();
		leftArrowY = panelY - arrowBtnImage.getHeight()/2;
		rightArrowX = panelX + 5 + arrowBtnImage.getHeight()/2;
		rightArrowY = leftArrowY;
		upArrowX = panelX - arrowBtnImage.getHeight()/2;
		upArrowY = panelY - 5 - arrowBtnImage.getHeight()/2 - arrowBtnImage.getWidth();
		downArrowX = upArrowX;
		downArrowY = panelY + 5 + arrowBtnImage.getHeight()/2;
		
		// The fire button sits 10 px from the right edge and is centred vertically on the arrow
		// pad's centre line.
		fireX = GameCanvas.width - 10 -  fireBtn1Image.getWidth();
		fireY = panelY - fireBtn1Image.getHeight()/2;
	}
	
	/**
	 * Resets every per-battle object and flag, builds the squad arrays sized to
	 * PlayerSlots.slotCount, places the players from the parallel xs, ys and kinds arrays, and
	 * points the camera at activeUnit. The message queue and gifts are not cleared here.
	 */
	public final void start(byte turnSeconds,short xs[],short ys[],short kinds[],final int errorCode)
	{
		this.showOverlay = false;
		this.textScrolling = false;
		this.statusText = "";
		this.actionsLeft = 3;

		showNames = true;
		
		// Outside mode 2 the world's backdrop is loaded here, before the snow choice below reads
		// its mapKind; in mode 2 only the sky backdrop is reset.
		if(mode != 2)
			world.loadBackdrop();
		else SkyBackdrop.reset();	
		// A fresh PlayerSlots replaces the previous battle's squad, so update and paint never see
		// the units of an earlier battle.
		this.squad = new PlayerSlots(this);
		this.squad.units = new Actor[PlayerSlots.slotCount];
		this.squad.order = new int[PlayerSlots.slotCount];
		this.squad.posX = new short[PlayerSlots.slotCount];
		this.squad.posY = new short[PlayerSlots.slotCount];
		
		Actor.inputLocked = false;
		this.shots = new ShotManager(this);
		this.effectList = new Vector();
		this.particles = new ParticleSystem(this);
		this.markers = new Vector();
		this.turnTimer = new TurnTimer();
		if (errorCode != 0)
		{
			new StringBuffer("[eo] ").append(errorCode).append(Strings.errorSuffix());
		}
		this.camera = new Camera(this);
		this.turnTimer.setTurnLength(turnSeconds);
		this.snow = null;
		
		// Snow exists only for map kind 2, or for map kind 10 with a per-scene vertical offset;
		// every other map kind, and a missing backdrop (treated as -1), leaves snow null.
		if(mode != 2)
		{
			switch(this.world.backdrop != null ? this.world.backdrop.mapKind : -1)
			{ 
				case 2:
					this.snow = new SnowEffect(this);
					this.snow.initParticles(0);
				break;
				case 10:
					this.snow = new SnowEffect(this);
					
					// The four scene ids listed here get their own vertical offset; any other
					// scene of map kind 10 keeps the SnowEffect default.
					if(this.world.sceneId == 34)
						this.snow.verticalOffset = 35;
					
					if(this.world.sceneId == 35)
						this.snow.verticalOffset = 30;

					if(this.world.sceneId == 38)
						this.snow.verticalOffset = 80;
					
					if(this.world.sceneId == 39)
						this.snow.verticalOffset = 0;
					
					this.snow.initParticles(1);
					
				break;
			}
		}
		
		
		// Players are placed before the camera is targeted, because setTargetIndex needs the unit
		// at activeUnit to exist.
		this.squad.setupPlayers(xs, ys, kinds);
		this.camera.setTargetIndex(this.activeUnit);
		this.fogOn = false;
		Projectile.spawnCounter = 200;
	}
	
	/**
	 * When true, paint replaces the backdrop, objects, gifts and markers with a white screen and
	 * skips the pending terrain layer; units, shots and effects are still drawn.
	 */
	public boolean fogOn;
	/** Set by bullet 4 in mode 0 and cleared when a shot leaves the world; nothing reads it. */
	public boolean attackStarted;
	
	/**
	 * Handles one frame of input. On the player's turn, or in training, touches are first turned
	 * into held keys or aiming. Then, in free-camera mode (type 0), keys and screen edges pan the
	 * camera. Otherwise, in priority order, the handled cases are chat text, result text, the item
	 * menu, and then the menu icons and the unit's own input, and several of these return early.
	 */
	public final void handleInput()
	{
		touchPad:
		if (this.squad.isCurrentTurn() || this.trainingMode)
		{
			// Lifting the finger releases the five keys that the pad holds, so they never stay held
			// after the touch.
			if (GameCanvas.pointerReleased)
			{
				GameCanvas.keyHeld[2] = false;
				GameCanvas.keyHeld[4] = false;
				GameCanvas.keyHeld[6] = false;
				GameCanvas.keyHeld[8] = false;
				GameCanvas.keyHeld[5] = false;
			}
			else if (!GameCanvas.menu.active 
					&& GameCanvas.touchScreen 
					&& GameCanvas.pointerDown) {
				// A touch held on the keypad button flips aimPadMode on every third frame for as
				// long as it is held, which keeps it from flipping on every frame.
				if (GameCanvas.isPointerIn(keypadX, keypadY, 20, 20) && GameCanvas.frame%3 == 0)
				{
					aimPadMode = !aimPadMode;
				}
				else
				{
					if (aimPadMode)
					{
						// check left arrow
						if (GameCanvas.isPointerIn(leftArrowX-5, leftArrowY-5, 30, 30)) 
						{
							GameCanvas.keyHeld[4] = true;
							break touchPad;
						}
						
						// check right arrow
						if (GameCanvas.isPointerIn(rightArrowX-5, rightArrowY-5, 30, 30))
						{
							GameCanvas.keyHeld[6] = true;
							break touchPad;
						}
						
						// check up arrow
						if (GameCanvas.isPointerIn(upArrowX-5, upArrowY-5, 30, 30)) 
						{
							GameCanvas.keyHeld[2] = true;
							break touchPad;
						}
						if (GameCanvas.isPointerIn(downArrowX-5, downArrowY-5, 30, 30)) 
						{
							GameCanvas.keyHeld[8] = true;
							break touchPad;
						}
						
						// The fire button uses a 50 px square hit box from its top-left corner,
						// while each arrow uses a 30 px box starting 5 px up and left of its
						// image.
						if (GameCanvas.isPointerIn(fireX, fireY, 50, 50)) 
						{
							GameCanvas.keyHeld[5] = true;
							break touchPad;
						}
					}
					
					// A touch anywhere above the bottom 2*hudHeight strip, with the camera on the
					// unit (type 1), aims the active unit at the touched point.
					if (GameCanvas.isPointerIn(0, 0, GameCanvas.width, GameCanvas.height - 2*GameScreen.hudHeight)) {				
						if (this.camera.type == 1)
						{
							Actor actor = this.squad.units[this.activeUnit];
							// The unit faces left (dir 0) when the touch is at or left of its
							// screen x, and right (dir 2) otherwise.
							if (GameCanvas.pointerX <= actor.posX - camera.offsetX)
							{
								actor.dir = 0;
							}
							else 
							{
								actor.dir = 2;
							}
							// dx is the world x of the touch minus the unit's x, and the second
							// argument is the unit's y minus the touch's world y, so up is
							// positive.
							int dx = -(actor.posX - GameCanvas.pointerX - camera.offsetX);
							actor.angle = GameUtils.atan2Degrees(dx, actor.posY - GameCanvas.pointerY - camera.offsetY);
							// Facing right, angles above 270 are made negative (for example 350
							// becomes -10) before being raised to the character's lower limit;
							// facing left, angles are capped at 180 minus that limit, mirroring
							// the same range.
							if (actor.dir == 2)
							{
								if (actor.angle > 270) actor.angle -= 360;
								if (actor.angle < Actor.angleLimits[actor.characterType])
								{
									actor.angle = Actor.angleLimits[actor.characterType];
								}
							}
							if (actor.dir == 0 
									&& actor.angle > 180 - Actor.angleLimits[actor.characterType])
							{
								actor.angle = 180 - Actor.angleLimits[actor.characterType];
							}
							actor.updateFrame();
						}
					}
				}
			}
		}
		
		// Lifting the finger on the top-left icon while the item menu is open closes the item menu
		// and opens the main menu instead; this check runs in either camera mode.
		if (GameCanvas.pointerReleased && this.itemMenuOpen && GameCanvas.isPointerIn(0, 0, 50, 50)) 
		{
			this.itemMenuOpen = false;
			this.showMenu();
		}
		
		// Camera type 0 is the free camera: held direction keys and touches on the four screen
		// edges nudge it by 20 px each frame.
		if (this.camera.type == 0) 
		{
			// keysLocked blocks only the key nudges; the edge touches below still pan the camera.
			if (!GameScreen.keysLocked) 
			{
				if (GameCanvas.keyHeld[2]) this.camera.nudgeY = -20;
				if (GameCanvas.keyHeld[8]) this.camera.nudgeY = 20;
				if (GameCanvas.keyHeld[4]) this.camera.nudgeX = -20;
				if (GameCanvas.keyHeld[6]) this.camera.nudgeX = 20;
			}
			
			if (GameCanvas.touchScreen && GameCanvas.pointerDown)
			{
				if (GameCanvas.isPointerIn(0, GameCanvas.height/2 - 25, 50, 50)) 
				{
					this.camera.nudgeX = -20;
				}
				
				if (GameCanvas.isPointerIn(GameCanvas.width - 50, GameCanvas.height/2 - 25, 50, 50)) 
				{
					this.camera.nudgeX = 20;
				}
				
				if (GameCanvas.isPointerIn(GameCanvas.width/2 - 30, 0, 60, 60)) 
				{
					this.camera.nudgeY = -20;
				}
				
				if (GameCanvas.isPointerIn(GameCanvas.width/2 - 30, GameCanvas.height - 60, 60, 60)) 
				{
					this.camera.nudgeY = 20;
				}
			}
			
			// Confirm or either soft key leaves free look and follows the first live bullet if a
			// shot is in flight, or otherwise the current player.
			if (GameCanvas.keyPressed[5] 
					|| GameCanvas.keyPressed[12] 
					|| GameCanvas.keyPressed[13]) 
			{
				if (shots.active && shots.bullets.size() > 0)
				{
					camera.followTarget((Projectile) this.shots.bullets.elementAt(0));
				}
				else
				{
					camera.setTargetIndex(this.squad.currentIndex);					
				}
				this.clearInput();
			}
			if(GameCanvas.touchScreen && GameCanvas.pointerReleased) 
				if(GameCanvas.isPointerIn(GameCanvas.width - 50, 0, 50, 50)) 
				{
					if (this.camera.type == 0)
					{
						if (shots.active && shots.bullets.size() > 0)
						{
							camera.followTarget((Projectile) this.shots.bullets.elementAt(0));
						}
						else
						{
							camera.setTargetIndex(this.squad.currentIndex);							
						}
					}
					this.clearInput();							
				}
		}
		else 
		{
			// Any non-empty text in the room's chat box captures input until it is sent or
			// cancelled, which is why this branch always returns.
			ChatBox input = UserListScreen.roomScreens[this.slot].chatBox;
			if (!input.text().equals("")) 
			{
				if ((GameCanvas.keyPressed[5] 
				      || GameCanvas.keyPressed[12] 
				      || this.chatPending)) 
				{
					this.chatPending = false;
					// A line sent while the cooldown is running is discarded without being sent.
					if (this.cooldown == 0) 
					{
						String text = input.text();
						Network.get(this.slot).sendChat(text);
						input.setText("");
						this.addMessage(UserListScreen.ownPlayers[this.slot].id, text);
						// addMessage has just started messageTimer if it was idle, so with an
						// empty queue the cooldown becomes 40 frames; if a line is already showing
						// with 12 frames left, the cooldown is 12.
						this.cooldown = this.messageTimer;
					}
					else input.setText("");
					this.clearInput();
				}
				
				if (GameCanvas.keyPressed[13]) 
				{
					input.cancel();
					this.clearInput();
				}
				return;
			}
			
			// After the result is shown, a touch anywhere above the command bar leaves the battle.
			if (GameCanvas.touchScreen 
					&& GameCanvas.pointerReleased
					&& !this.statusText.equals("")
					&& GameCanvas.isPointerIn(0, 0, GameCanvas.width, GameCanvas.height-GameScreen.commandBarHeight)) 
			{
				endBattle();
				this.clearInput();
				return;
			}
			
			// The same exit works from the keyboard with confirm or either soft key.
			if (!this.statusText.equals("") 
					&& (GameCanvas.keyPressed[5] 
					    || GameCanvas.keyPressed[12] 
					    || GameCanvas.keyPressed[13])) 
			{
				endBattle();
				this.clearInput();
				return;
			}
			
			// With the item menu open, keys move the selection over the active unit's slots and
			// confirm tries to use the selected item; the menu closes only when an item is used or
			// key 13 is pressed.
			if (this.itemMenuOpen) 
			{
				final int n = this.squad.units[this.activeUnit].slots.length;
				if (GameCanvas.keyPressed[2]) 
				{
					// Up and down clamp at the ends instead of wrapping: with 8 slots and index 6,
					// down gives 10, which is clamped to 7.
					if ((this.menuIndex -= 4) < 0) this.menuIndex = 0;
					this.clearInput();
				}
				if (GameCanvas.keyPressed[8]) 
				{
					if ((this.menuIndex += 4) > n - 1) this.menuIndex = n - 1;
					this.clearInput();
				}
				if (GameCanvas.keyPressed[4]) 
				{
					// Left and right wrap around: left from 0 goes to n - 1, and right from n - 1
					// goes to 0.
					if (--this.menuIndex < 0) this.menuIndex = n - 1;
					this.clearInput();
				}
				if (GameCanvas.keyPressed[6]) 
				{
					if (++this.menuIndex > n - 1) this.menuIndex = 0;
					this.clearInput();
				}
				if (GameCanvas.keyPressed[5] 
						|| GameCanvas.keyPressed[12]) 
				{
					final int[] items = this.squad.units[this.activeUnit].slots;
					
					for (int i = 0; i < items.length; i++) 
					{
						new StringBuffer("[eo] item list= ").append(items[i]);
					}
					
					// In training the item is used at once with no turn or item checks, and item 0
					// also adds 30 hp to unit 0.
					if(this.trainingMode) 
					{
						this.clearInput();
						this.squad.units[this.activeUnit].useItem(items[this.menuIndex], true, this.menuIndex);
						
						// This reads items[menuIndex] after useItem has run, so it sees whatever
						// the slot holds at that point.
						if (items[this.menuIndex] == 0) this.squad.units[0].hp += 30;
						this.itemMenuOpen = false;
						return;
					}
					
					// Outside training an item is used only when the unit has no item pending
					// (itemId -1), the slot holds an item (>= 0), it is this player's turn, and,
					// in room mode 7, that slot's flag is set.
					if (this.squad.units[this.activeUnit].itemId == -1 
							&& items[this.menuIndex] >= 0 
							&& items[this.menuIndex] != this.squad.units[this.activeUnit].itemId
							&& this.squad.isCurrentTurn() 
							&& (UserListScreen.roomScreens[slot].mode != 7 
							|| itemFlags[menuIndex] != 0)) 
					{
						this.squad.units[this.activeUnit].useItem(items[this.menuIndex], 
								false, 
								this.menuIndex);
						
						this.itemMenuOpen = false;
					}
					this.clearInput();
				}
				
				// Touching the item grid selects the slot under the finger, and touching the slot
				// that is already selected sets the confirm key.
				if(GameCanvas.pointerReleased) 
				{
					final int gridX = GameCanvas.halfWidth - 80;
					int gridY = GameCanvas.halfHeight - 33;
					
					if(GameCanvas.isPointerIn(gridX, gridY, 170, 90)) 
					{
						// 4 slots per row, 40 px per slot; gridY is reused for the touched slot's index.
						gridY = (GameCanvas.pointerY - gridY)/40 * 4 + (GameCanvas.pointerX - gridX)/40;

						// Example: a touch 85 px right of and 50 px below the grid's corner gives
						// row 50/40 = 1 and column 85/40 = 2, so index 1*4 + 2 = 6.
						if(gridY != this.menuIndex) 
						{
							this.menuIndex = gridY;
						} 
						else GameCanvas.keyPressed[5] = true;
						
						// The touched index is kept within 0 to 7, the size of itemFlags.
						if(this.menuIndex < 0) 
						{
							this.menuIndex = 0;
						}
						if(this.menuIndex > 7) 
						{
							this.menuIndex = 7;
						}
					}
				}
				
				if (GameCanvas.keyPressed[13]) 
				{
					this.itemMenuOpen = false;
					this.clearInput();
				}
			}
			else 
			{
				// Key 12 opens the main menu; on touch screens the top-left 50 px square does the
				// same, and the square next to it toggles the chat box and marks the chat as
				// pending.
				if (GameCanvas.keyPressed[12]) 
				{
					this.showMenu();
					this.clearInput();
					return;
				}
				if(GameCanvas.pointerReleased)
				{
					if(GameCanvas.isPointerIn(0, 0, 50, 50)) 
					{
						showMenu();
						return;
					}
					
					if(GameCanvas.isPointerIn(50, 0, 50, 50)) 
					{
						chatPending = true;
						UserListScreen.roomScreens[slot].chatBox.toggle();
						return;
					}

				}
				// Key 13, or a touch on the top-right camera icon, switches to the free camera.
				if (GameCanvas.keyPressed[13]) 
				{
					this.camera.type = 0;
					this.clearInput();
				}
				if(GameCanvas.touchScreen && GameCanvas.pointerReleased) 
					if(GameCanvas.isPointerIn(GameCanvas.width - 50, 0, 50, 50)) 
					{
						this.camera.type = 0;
					this.clearInput();						
					}
					
				// Only with the camera on the unit does the active unit read keys itself for
				// moving, aiming and firing.
				if (this.camera.type == 1) 
				{
					this.squad.units[this.activeUnit].handleInput();
				}
			}
		}
	}
	
	/**
	 * Builds the battle menu from the current state and opens it at its first entry. Items, name
	 * toggle, scores, help and leave are always listed; skip turn needs the player's turn; the
	 * special shot also needs a full gauge and a player who is not disabled.
	 */
	private void showMenu() 
	{
		Vector list = new Vector();
		list.addElement(new Command( Strings.menuItems(), new BattleItemMenuAction(this)));
		if (this.squad.isCurrentTurn()) 
			list.addElement(new Command(Strings.menuSkipTurn(),new ConfirmWaitAction(this)));
		if (this.squad.isCurrentTurn() && this.squad.getCurrentPlayer().gaugeFull && !this.squad.getCurrentPlayer().disabled) 
			list.addElement(new Command( Strings.menuSpecialShot(), new BattleSpecialMoveAction(this)));
		list.addElement(new Command(Strings.toggleNamesLabel(), new BattleToggleNamesAction(this)));
		list.addElement(new Command(Strings.menuScores(), new ShowScoreAction(this)));
		list.addElement(new Command( Strings.menuHelp(), new BattleHelpAction(this)));
		
		
		
		// Stand-here requires the player's turn, no training, no shot in flight, the active unit
		// accepting input, and at least one action left.
		if (this.squad.isCurrentTurn() && !this.trainingMode && !this.shots.active && this.squad.units[this.activeUnit].inputEnabled && this.actionsLeft > 0) 
			list.addElement(new Command( Strings.menuStandHere(), new CommitMoveAction(this)));
		
		list.addElement(new Command( Strings.leaveBattleLabel(), new BattleLeaveAction(this)));
		GameCanvas.menu.open(list, 0);
	}
	
	/**
	 * Adds the marker and then holds the calling thread in waitForTurn like every other
	 * server-driven change.
	 */
	public final void addMarker(BombMarker bomb) 
	{
		this.markers.addElement(bomb);
		this.waitForTurn();
	}
	
	/**
	 * The marker with that id explodes and cuts terrain at its position; the caller then waits
	 * for the explosion like for every other animation.
	 */
	public final void removeMarker(final int id) 
	{
		// Only the first marker with a matching id is set off; if none matches, nothing explodes
		// but the caller still waits.
		for (int i = 0; i < this.markers.size(); ++i) 
		{
			final BombMarker bomb;
			if ((bomb = (BombMarker)this.markers.elementAt(i)).id == id) 
			{
				bomb.active = true;
				this.world.onHit(bomb.x, bomb.y, (byte)57);
				break;
			}
		}
		this.waitForTurn();
	}
	
	/**
	 * Adds 2 seconds to the turn clock and marks this player's handler busy with its tick count
	 * reset. If this screen is the one shown for the slot, the calling thread then waits on the
	 * slot's lock until it is notified.
	 */
	public final void waitForTurn() 
	{
		this.turnTimer.secondsLeft += 2;
		 ServerMessageHandler.busyTicks[this.slot ]= 0;
		 ServerMessageHandler.busy[this.slot] = true;
		// When another screen is shown for this slot the method returns at once, so the caller
		// does not block.
		if (UserListScreen.shownScreens[this.slot] == this) 
		{
			synchronized (ServerMessageHandler.locks[this.slot]) 
			{
				try 
				{
					// An InterruptedException ends the wait just as a notify does.
					ServerMessageHandler.locks[this.slot].wait();
				}
				catch (InterruptedException ex) {}
			}
		}
	}
	
	/**
	 * Drops every unit reference, shows the board the battle was entered from again (refreshSlots
	 * has dropped the camera and shot manager that this screen paints with), then wakes one thread
	 * waiting in waitForTurn on this player's lock.
	 */
	private void endBattle() 
	{
		// The units array itself stays in place, so loops over squad.units afterwards only meet
		// null entries.
		for (int i = 0; i < PlayerSlots.slotCount; ++i) 
		{
			if (this.squad.units[i] != null) 
			{
				this.squad.units[i] = null;
			}
		}
		UserListScreen.roomScreens[this.slot].refreshSlots();
		this.goBack();
		synchronized (ServerMessageHandler.locks[this.slot]) 
		{
			ServerMessageHandler.locks[this.slot].notify();
		}
	}
	
	public int stage;
	
	/**
	 * With trainingMode set, stages 0 to 3 each wait for a condition and then show one prompt. Setting
	 * stage to -1 first keeps the prompt from being shown again on every frame.
	 */
	public final void update() 
	{
		if (this.trainingMode)
		{
			switch (this.stage)
			{
				case 0:
					if (!this.squad.units[0].falling)
					{
						this.stage = -1;
						GameCanvas.showConfirm(Strings.trainingMoveHint(), new LandingPromptAction(this));
					}
					break;
				case 1:
					if (this.squad.units[0].walkSteps > 20)
					{
						this.stage = -1;
						GameCanvas.keyHeld[4] = false;
						GameCanvas.keyHeld[6] = false;
						GameCanvas.showConfirm(Strings.trainingAimHint(), new TrainingChargePromptAction(this));
					}
					break;
				case 2:
					// Stage 2 ends once unit 1's y passes 514.
					if (this.squad.units[1].posY > 514)
					{
						this.stage = -1;
						GameCanvas.showConfirm(Strings.trainingFinishHint(), new TrainingKnockOutStageAction(this));
					}
					break;
				case 3:
					// Stage 3 keeps waiting while the active unit's hp is not exactly 100 and both
					// units are still within the world's height; the last prompt shows as soon as
					// either unit drops below the world or that hp reads 100.
					if (this.squad.units[this.activeUnit].hp != 100 
							&& this.squad.units[1].posY <= this.world.height 
							&& this.squad.units[this.activeUnit].posY <= this.world.height) break;
					this.stage = -1;
					GameCanvas.showConfirm(Strings.trainingDoneText(), new TrainingDoneAction(this));
					break;
				default:
					break;
			}
		}
		
		if (this.cooldown > 0) this.cooldown--;
		
		UserListScreen.roomScreens[this.slot].chatBox.update();
		
		// When the head message's time runs out it is removed, and the timer restarts only if
		// another line is waiting, which leaves it at 0 so that addMessage can start it again.
		if (this.messageTimer > 0) 
		{
			this.messageTimer--;
			if (this.messageTimer == 0) 
			{
				if (this.messageQueue.size() > 0) 
				{
					this.messageQueue.removeElementAt(0);
				}
				if (this.messageQueue.size() > 0)
				{
					this.messageTimer = this.messageDelay;
				}
			}
		}
		
		this.camera.update();
		this.shots.tick();
		
		SceneLoader world;
		if ((world = this.world).backdrop != null) world.backdrop.update();
		
		for (int i = 0; i < world.objects.size(); i++)
		{
			TerrainObject obj = (TerrainObject)world.objects.elementAt(i);
			if (obj != null) obj.update();
		}
		
		// moving records whether any unit is still falling outside state 5; the end-of-shot step
		// below waits for it.
		boolean moving = false;
		byte index = 0;
		for (int i = 0; i < this.squad.units.length; ++i) 
		{
			Actor actor;
			if ((actor = this.squad.units[i]) != null) 
			{
				actor.update();
				// Landed units' indexes are packed into squad.order from position 0 in unit order,
				// so the first index entries list the landed units this frame.
				if (actor.landed) 
				{
					this.squad.order[index] = i;
					++index;
				}
				if (actor.falling && actor.state != 5) moving = true;
			}
		}
		// A triangle wave stepped every second frame. bobOffset climbs from 1 to 5, falls back to
		// 1, and both counters reset at step 10, so one cycle takes 20 frames.
		if (GameCanvas.frame%2 == 0)
		{
			this.squad.bobTick++;
			
			if (this.squad.bobTick == 10) 
			{
				this.squad.bobOffset = 0;
				this.squad.bobTick = 0;
			}
			
			if (this.squad.bobTick <= 5) this.squad.bobOffset++;
			else this.squad.bobOffset--;
		}
		
		// Runs once when the shot manager reports it has stopped and nothing is falling: it
		// flushes the network, ends the attack and the active turn, and clears stopped so the step
		// does not repeat.
		if (this.shots.stopped && !moving) 
		{
			Network.get(this.slot).flush();
			// Releases the network thread that waits after every shot (packets 22/84), 20 frames
			// from now, like every other release.
			ServerMessageHandler.busyTicks[this.slot] = 0;
			ServerMessageHandler.busy[this.slot] = true;
			if (this.squad.getCurrentPlayer() != null) this.squad.getCurrentPlayer().attacking = false;
			Actor.activeTurn = false;
			this.shots.stopped = false;
		}
		
		this.particles.updateAll();
		if (this.snow != null) 
		{
			this.snow.updateParticles();
		}
		
		for (int i = 0; i < this.markers.size(); i++)
		{
			BombMarker bomb = (BombMarker) this.markers.elementAt(i);
			if (bomb != null) bomb.advance();			
		}
		
		for (int i = 0; i < this.effectList.size(); i++)
		{
			((Effect) this.effectList.elementAt(i)).update();			
		}
		
		turnTimer.tick();
		this.tick++;
		if (this.tick > 10000) this.tick = 0;
		
		// Moves the money line upward 1 px per frame after showResult; when it passes y 50 it
		// stops at height/2 - 15.
		if (this.textScrolling) 
		{
			--this.textY;
			if (this.textY < 50) 
			{
				this.textScrolling = false;
				this.textY = GameCanvas.height/2 - 15;
			}
		}
		
		// While gifts exist, giftTimer counts to 10 and then readies the first gift that is not
		// ready, so gifts appear 10 frames apart.
		if (gifts.size() != 0)
		{
			this.giftTimer++;
			
			if (this.giftTimer == 10)
			{
				for (int i = 0; i < this.gifts.size(); i++)
				{
					GiftMessage gift = (GiftMessage)gifts.elementAt(i);
					if (!gift.ready) 
					{
						gift.ready = true;
						break;
					}
				}
				this.giftTimer = 0;
			}
		}
		for (int i = 0; i < this.gifts.size(); i++)
		{
			((GiftMessage)gifts.elementAt(i)).update();			
		}
		
		// The circle grows 30 px in radius per frame and ends once the radius exceeds screen width
		// + 100; on a 240 px screen that happens after 12 frames, at radius 360.
		if (circleActive) 
		{
			this.circleRadius += 30;
			this.circleSize += 60;
			if (this.circleRadius > GameCanvas.width + 100) 
			{
				this.circleRadius = 0;
				this.circleSize = 0;
				final int[][] points = impactPoints(impactX, impactY);
				for (int i = 0; i < 7; ++i) 
				{
					new Effect(this, points[0][i], points[1][i], (byte)7);
				}
				this.circleActive = false;
			}
		}
		// A spark burst lasts 10 frames and creates 5 effects of kind 8 within 20 px of the spark
		// point.
		if (this.sparkActive) 
		{
			++this.timer;
			if (this.timer % 2 == 0) 
			{
				new Effect(this, this.sparkX + GameUtils.randomRange(-20, 20), this.sparkY + GameUtils.randomRange(-20, 20), (byte)8);
			}
			if (this.timer == 10) 
			{
				this.timer = 0;
				this.sparkActive = false;
			}
		}
		
		// A blast burst lasts 30 frames and creates 15 effects of kind 14 within 50 px of the
		// blast point.
		if (this.blastActive) 
		{
			++this.timer;
			if (this.timer % 2 == 0) 
			{
				new Effect(this, this.blastX + GameUtils.randomRange(-50, 50), this.blastY + GameUtils.randomRange(-50, 50), (byte)14);
			}
			if (this.timer == 30) 
			{
				this.timer = 0;
				this.blastActive = false;
			}
		}
		
		// A hit burst lasts 60 frames and creates 30 effects of kind 0 within 50 px of the hit
		// point.
		if (this.hitActive) 
		{
			++this.timer;
			if (this.timer % 2 == 0) 
			{
				new Effect(this, this.hitX + GameUtils.randomRange(-50, 50), this.hitY + GameUtils.randomRange(-50, 50), (byte)0);
			}
			if (this.timer == 60) 
			{
				this.timer = 0;
				this.hitActive = false;
			}
		}
		
		// A smoke burst lasts 60 frames and creates 30 effects of kind 15 within 50 px of the
		// smoke point.
		if (this.smokeActive) 
		{
			++this.timer;
			if (this.timer % 2 == 0) 
			{
				new Effect(this, this.smokeX + GameUtils.randomRange(-50, 50), this.smokeY + GameUtils.randomRange(-50, 50), (byte)15);
			}
			if (this.timer == 60) 
			{
				this.timer = 0;
				this.smokeActive = false;
			}
		}	
		// glowLevel rises to 6, then falls to -1, and repeats. In paint, the wind arc's diameter
		// 30-2*glowLevel therefore swings between 18 and 32 px.
		if(!glowUp) glowLevel++;
		else glowLevel--;
		if(glowLevel > 5)
			glowUp = true;
		if(glowLevel < 0)
			glowUp = false;
	}
	
	/**
	 * Looks the unit up among the first eight entries of the room's player list, so that list must
	 * hold at least eight entries. When found, and while the squad has units, the amount is queued
	 * as a chat-style line.
	 */
	public final void showMoneyChange(final int amount, final int unitId) {
		for (int i = 0; i < 8; i++) {
			UnitData unitData = (UnitData)UserListScreen.roomScreens[this.slot].players.elementAt(i);
			if (unitData.id == unitId) {
				if (this.squad.units != null) {
					// Positive amounts get a leading +; zero and negative amounts are shown as
					// they are, for example " -5" or " 0".
					if (amount > 0) 
					{
						this.addMessage(unitId, new StringBuffer(" +").append(amount).append(Strings.battleCoinSuffix()).toString());
					}
					else this.addMessage(unitId, new StringBuffer(" ").append(amount).append(Strings.battleCoinSuffix()).toString());
				}
				break;
			}
		}
	}
	
	/**
	 * Reply 50, the end of the battle: the result text and the money won. Mode 0 shows the waiting
	 * text and stops every unit's input. For other modes, b equals the active unit's mirrored flag
	 * only when mode is 1 (victory). In that case every unit's input stops and the living units of
	 * the side b celebrate. Any other mode only sets the defeat text.
	 */
	public final void showResult(final byte mode, final int money) {
		// Pending chat lines are dropped so the result text stands alone, and the turn timer's
		// panel is cleared.
		this.messageQueue.removeAllElements();
		this.resultMoney = money;
		this.textY = GameCanvas.height/2;
		this.textScrolling = true;
		this.turnTimer.clearPanel();
		if (mode == 0) {
			this.statusText = Strings.waitingText();
			for (int i = 0; i < this.squad.units.length; ++i) {
				if (this.squad.units[i] != null) {
					this.squad.units[i].inputEnabled = false;
				}
			}
			return;
		}
		// With no active unit the method returns before setting any text, so statusText keeps its
		// earlier value.
		if (this.squad.units[this.activeUnit] == null) return;
		boolean b = false;
		if (mode == 1) {
			this.statusText = Strings.victoryText();
			b = this.squad.units[this.activeUnit].mirrored;
		}
		else {
			this.statusText = Strings.defeatText();
			b = !this.squad.units[this.activeUnit].mirrored;
		}
		if (b == this.squad.units[this.activeUnit].mirrored) {
			for (int i = 0; i < this.squad.units.length; ++i) {
				if (this.squad.units[i] != null) {
					this.squad.units[i].inputEnabled = false;
					if (this.squad.units[i].hp > 0) {
						if (this.squad.units[i].mirrored == b) 
						{
							this.squad.units[i].celebrate();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns two rows, x values and then y values, for seven points around (x, y). For (100, 200)
	 * these are (100,115), (130,130), (70,130), (100,130), (100,165), (110,200) and (90,200).
	 */
	public static final int[][] impactPoints(final int x, final int y) {
		return new int[][] { { x, x + 30, x - 30, x, x, x + 10, x - 10 }, { y - 85, y - 70, y - 70, y - 70, y - 35, y, y } };
	}
	
	/**
	 * Only changes to the active unit's visibility affect fog: state 1 clears it and any other
	 * state sets it. For any state other than 1, squad.units[unit] must be set, because its name
	 * is read.
	 */
	public final void setUnitVisibility(final byte unit, final byte state) {
		if (state == 1) {
			if (unit == this.activeUnit) this.fogOn = false;
		} else {
			new StringBuffer("[eo] ").append(this.squad.units[unit].name).append(" CAN NOT SEE");
			if (unit == this.activeUnit) {
				this.fogOn = true;
			}
		}
		this.waitForTurn();
	}
	
	/**
	 * Unfreezes the unit and moves the camera to it, then waits like the other server-driven
	 * calls.
	 */
	public final void activateUnit(final byte unit) {
		this.squad.units[unit].frozen = false;
		this.camera.setTargetIndex(unit);
		this.waitForTurn();
	}
	
	public final void focusUnit(final byte unit) {
		this.camera.setTargetIndex(unit);
		this.waitForTurn();
	}
	
	/**
	 * State 1 hides the unit's icon and any other state shows it.
	 */
	public final void setUnitBlocked(final byte unit, final byte state) {
		if (state == 1) {
			this.squad.units[unit].showIcon = false;
		} else {
			this.squad.units[unit].showIcon = true;
		}
		this.waitForTurn();
	}
	
	/**
	 * Sets the unit's onWall flag and waits.
	 */
	public final void markUnitDone(final byte unit) {
		this.squad.units[unit].onWall = true;
		this.waitForTurn();
	}
	
	/**
	 * Draws the frame in two passes. The first, under a camera translation, covers the backdrop or
	 * fog, the terrain objects, gifts, bomb markers, units, particles, shots, the pending terrain
	 * layer, effects, snow and the flash circle. The translation is then removed for the HUD: the
	 * shake border, turn timer, wind indicator, item menu, icons, bars, result text, player name,
	 * free-camera hints, chat and message line, and finally any dialog.
	 */
	public final void paint(final Graphics graphics) 
	{
		// From here until the translation is removed, drawing is in world coordinates, so anything
		// meant to cover the screen is placed at the camera offsets.
		graphics.translate(-this.camera.offsetX, -this.camera.offsetY);
		if (!this.fogOn) 
		{
			if(mode != 2)
			{
				if(this.world.backdrop != null)
					this.world.backdrop.paint(graphics);
			}
			else
			{				
				// In mode 2 a flat sky colour fills exactly the visible area, drawn at the camera
				// offset because of the translation.
				graphics.setColor(0x62EDF2);
				graphics.fillRect(camera.offsetX,
						camera.offsetY,
						GameCanvas.width, 
						GameCanvas.height);
			}
							
			if (this.snow != null) 
			{
				this.snow.drawSmallParticles(graphics);
			}
			
			
			for (int i = 0; i < this.world.objects.size(); i++)
			{
				TerrainObject obj = (TerrainObject)world.objects.elementAt(i);
				if (obj != null) obj.paint(graphics);
			}
			
			for (int i = 0; i < this.gifts.size(); i++)
			{
				((GiftMessage) gifts.elementAt(i)).paint(graphics);
			}
			
			if (this.showOverlay) 
			{
				TiledImagePainter.fillTiled(graphics, 
						this.camera.offsetX, 
						this.camera.offsetY,
						GameCanvas.width, 
						GameCanvas.height);
			}
			
			for (int i = 0; i < this.markers.size(); i++) 
			{
				BombMarker bomb;
				if ((bomb = (BombMarker) this.markers.elementAt(i)) != null) 
				{
					if (GameUtils.pointInRect(bomb.x, 
							bomb.y, 
							this.camera.offsetX - 10, 
							this.camera.offsetY - 10, 
							GameCanvas.width + 20, 
							GameCanvas.height + 20)) 
					{
						// Alternates between two 15 px rows of the effect sheet: row 0 on every
						// third frame, row 1 otherwise. Anchor 33 places the bomb's origin at
						// the bottom centre.
						graphics.drawRegion(Effect.bombMarkerImage, 
								0, 
								(GameCanvas.frame%3 != 0? 1 : 0) * 15, 
								28, 
								15, 
								0, 
								bomb.x, 
								bomb.y, 
								33);
					}
				}
			}
		}
		else 
		{
			// Under fog the visible area is filled white, hiding terrain, gifts and markers while
			// units and effects are still drawn over it.
			graphics.setColor(0xffffff);
			graphics.fillRect(camera.offsetX, 
					camera.offsetY, 
					GameCanvas.width, 
					GameCanvas.height);
		}
		
		// Units are drawn after the terrain and markers so they appear in front of them.
		for (int i = 0; i < this.squad.units.length; i++) 
		{
			Actor actor;
			if ((actor = this.squad.units[i]) != null) 
			{
				actor.draw(graphics);
			}
		}
		
		
		this.particles.paintAll(graphics);
		this.shots.paint(graphics);
		
		// The pending terrain layer is drawn over the units and shots, and only when there is no
		// fog.
		if (!this.fogOn && this.world.pending) 
		{
			this.world.backdrop.paintLayer(this.world.behavior, graphics);
		}
		
		for (int i = 0; i < this.effectList.size(); i++) 
		{
			((Effect) this.effectList.elementAt(i)).paint(graphics);
		}

		// Snowflakes are drawn last in world space so they fall in front of everything else.
		if (this.snow != null)
		{
			this.snow.drawFlakes(graphics);
		}
		
		if (this.circleActive) 
		{
			graphics.setColor(0xffffff);
			// Adding the camera offset to the screen centre keeps the flash circle fixed on the
			// screen while the camera moves.
			graphics.fillArc(this.camera.offsetX + GameCanvas.width / 2 - this.circleRadius, 
					this.camera.offsetY + GameCanvas.height / 2 - this.circleRadius, 
					this.circleSize, 
					this.circleSize, 
					0, 
					360);
		}
		
		// Undoes whatever translation is in effect, so the HUD below is drawn in screen
		// coordinates.
		graphics.translate(-graphics.getTranslateX(),-graphics.getTranslateY());
		
		// When shakeMode is 2, a 10 px red border blinks, on for 2 ticks and off for 2.
		if (this.camera.shakeMode == 2 && this.tick / 2 % 2 == 0) 
		{
			graphics.setColor(0xff0000);
			graphics.fillRect(0, 0, GameCanvas.width, 10);
			graphics.fillRect(0, GameCanvas.height - 10, GameCanvas.width, 10);
			graphics.fillRect(0, 0, 10, GameCanvas.height);
			graphics.fillRect(GameCanvas.width - 10, 0, 10, GameCanvas.height);
		}
		
		// The turn timer is hidden during training.
		if (!this.trainingMode) 
		{
			this.turnTimer.paint(graphics);
		}
		
		// wind indicator
		graphics.drawImage(windImage, GameCanvas.width/2, 20, Graphics.HCENTER | Graphics.VCENTER);
		if (windSpeed != 0)
		{
			graphics.setColor(0x1568BB);
			// The arc spans 40 degrees centred on the wind direction and is drawn only when there
			// is a non-zero wind speed.
			graphics.fillArc(GameCanvas.width/2-15 + glowLevel, 5 + glowLevel, 30 - 2*glowLevel, 30-2*glowLevel,windDegrees-20, 40);
		}
		graphics.drawImage(wind2Image, GameCanvas.width/2, 20, Graphics.HCENTER | Graphics.VCENTER);
		// Wind speed is drawn above the indicator's centre and the wind angle below it.
		Fonts.normalFont.drawText(graphics,String.valueOf(windSpeed), GameCanvas.width/2, 12,3);
		Fonts.normalFont.drawText(graphics,"Góc: " + windDegrees,GameCanvas.width/2, 35,3);
		
		if (this.itemMenuOpen) 
		{
			if (GameCanvas.touchScreen)
			{
				drawFrame(graphics,GameCanvas.halfHeight - 65,4,130,Strings.titleText());
				drawItemBar(graphics, GameCanvas.halfWidth - 67,GameCanvas.halfHeight - 20);
				graphics.drawImage(iconMenuImage,25,5, 0);
			}
			else
			{
				drawItemBar(graphics, GameCanvas.halfWidth-27,GameCanvas.halfHeight);
			}
		}

		if (!GameCanvas.menu.active 
				&& GameCanvas.currentDialog == null
				&& !this.itemMenuOpen)
		{
			if (!GameCanvas.touchScreen)
			{
				graphics.drawImage(iconMenuImage, 2, GameCanvas.height - 10, 0);
				// Without touch, the camera icon blinks while the free camera is on (shown when
				// frame % 10 is 6 to 9) and stays lit otherwise.
				if (this.camera.type == 0)
				{
					if (GameCanvas.frame%10 > 5)
						graphics.drawImage(iconCamImage, GameCanvas.width - 20, GameCanvas.height - 18, 0);
				}
				else
				{
					graphics.drawImage(iconCamImage, GameCanvas.width - 20, GameCanvas.height - 18, 0);
				}
			}
			else
			{
				graphics.drawImage(iconMenuImage, 25, 5, 0);
				graphics.drawImage(RoomScreen.chatIcon, 65, 5, 0);
				// On touch screens, the menu and chat icons sit at the top left at x 25 and 65,
				// matching the 50 px touch squares in handleInput.
				if (this.camera.type != 0 || GameCanvas.frame%10 > 5)
					graphics.drawImage(iconCamImage, GameCanvas.width - 20, 5, 0);
			}
		}
		
		// Bars, angle readout and touch pad are drawn only on this player's turn.
		if (this.squad.isCurrentTurn() && this.squad.getCurrentPlayer() != null)
		{
			
			final int lastGauge = this.squad.units[this.activeUnit].lastHoldTime;
			// The charge bar shows holdTime only while the unit is in state 3; otherwise it is
			// drawn empty.
			final byte chargeTicks = (this.squad.units[this.activeUnit].state != 3) ? 0 : this.squad.units[this.activeUnit].holdTime;
			final int centerX = GameCanvas.width >> 1;
			final int barY =  GameCanvas.height - 20;
			powerBar.drawFrame(1, centerX - 63, barY + 5, 0, 0, graphics);
			powerBar.drawFrame(3, centerX + 10, barY + 5, 0, 0, graphics);
			// Bar fills are clipped to 49 px of the full scale. Moves left out of 60, charge ticks
			// out of 30, and gauge out of 100 are scaled to that width. For example, walkSteps 30
			// leaves 30*49/60 = 24 px.
			graphics.setClip(centerX - 61, barY + 5, (60 - this.squad.units[this.activeUnit].walkSteps) * 49 / 60, 13);
			powerBar.drawFrame(0, centerX - 63, barY + 5, 0, 0, graphics);
			graphics.setClip(centerX + 12, barY + 5, chargeTicks * 49 / 30, 13);
			powerBar.drawFrame(2, centerX + 10, barY + 5, 0, 0, graphics);
			graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			powerBar.drawFrame(5, centerX - 63,barY - 7, 0, 0, graphics);
			graphics.setClip(centerX - 61, barY - 7, this.squad.units[this.activeUnit].displayValue * 49 / 100, 13);
			powerBar.drawFrame(4, centerX - 63, barY -7, 0, 0, graphics);
			graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			// A pink tick marks where the previous charge stopped, on the same 30-tick scale as
			// the charge bar.
			if (lastGauge > 0) 
			{
				graphics.setColor(0xFB7F7F);
				graphics.drawLine(centerX + 12 + lastGauge * 49 / 30, barY + 7, centerX + 12 + lastGauge * 49 / 30, barY + 14);
			}
			// When showProgress is set, a second charge bar above the first shows elapsed in state
			// 3, with its own pink tick for lastElapsed.
			if (this.squad.units[this.activeUnit].showProgress) 
			{
				final int lastRelease = this.squad.units[this.activeUnit].lastElapsed;
				final byte releaseTicks = (this.squad.units[this.activeUnit].state != 3) ? 0 : this.squad.units[this.activeUnit].elapsed;
				final int releaseY = GameCanvas.height - 35;
				powerBar.drawFrame(3, centerX + 10, releaseY + 8, 0, 0, graphics);
				graphics.setClip(centerX + 12, releaseY + 8, releaseTicks * 49 / 30, 13);
				powerBar.drawFrame(2, centerX + 10, releaseY + 8, 0, 0, graphics);
				graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
				if (lastRelease > 0) 
				{
					graphics.setColor(0xFB7F7F);
					graphics.drawLine(centerX + 12 + lastRelease * 49 / 30, releaseY + 10, centerX + 12 + lastRelease * 49 / 30, releaseY + 17);
				}
			}
			final int angleY = GameCanvas.height - 17;		
			int angle = this.squad.units[this.activeUnit].angle;

			graphics.drawImage(angleImage, centerX, angleY+2, Graphics.TOP | Graphics.HCENTER);
			// Angles of 90 or more are shown mirrored as 180 minus the angle, so a unit aiming
			// left at 120 reads 60.
			Fonts.redFont.drawText(graphics,String.valueOf(angle < 90? angle : 180 - angle), centerX, angleY + 4, 2);
			
			if (GameCanvas.touchScreen) 
			{
				graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
				
				// The keypad button image shows which pad mode is active, and the arrow pad and
				// fire button are drawn only in aim mode.
				if (!aimPadMode) graphics.drawImage(keypadBtnImage, keypadX, keypadY, 0);
				else graphics.drawImage(keypadBtn2Image, keypadX, keypadY, 0);
				if (aimPadMode)
				{
					graphics.drawImage(arrowBtnImage, rightArrowX, rightArrowY, 0); 
					graphics.drawRegion(arrowBtnImage,  0, 0, arrowBtnImage.getWidth(), arrowBtnImage.getHeight(), 3, leftArrowX, leftArrowY, Graphics.TOP | Graphics.LEFT);
					graphics.drawRegion(arrowBtnImage,  0, 0, arrowBtnImage.getWidth(), arrowBtnImage.getHeight(), 6, upArrowX, upArrowY, 0);
					graphics.drawRegion(arrowBtnImage,  0, 0, arrowBtnImage.getWidth(), arrowBtnImage.getHeight(), 5, downArrowX, downArrowY, 0);
					// The fire button shows its pressed image while key 5 is held.
					if (GameCanvas.keyHeld[5] || GameCanvas.keyHeld[5]) 
					{
						graphics.drawImage(fireBtn2Image, fireX, fireY, 0);
					}
					else graphics.drawImage(fireBtn1Image, fireX, fireY, 0);
				}
			}

		}	
		
		// The result title sits at y 80, and the money total follows textY as it scrolls.
		if (!this.statusText.equals("")) 
		{
			Fonts.boldFont.drawText(graphics,statusText, GameCanvas.width / 2, 80, 3);	
			Fonts.normalFont.drawText(graphics,
					new StringBuffer(String.valueOf(Strings.totalLabel())).append(": ").append(this.resultMoney).append(Strings.battleCoinSuffix()).toString(), 
					GameCanvas.width/2, 
					this.textY, 
					3);
		}
		
		String playername;
		// The current player's name is drawn top right, green for a mirrored unit and red
		// otherwise, lowered 25 px on touch screens to clear the icons; boss units show no name.
		if ((this.squad.getCurrentPlayer() != null )&&
				(playername = this.squad.getCurrentPlayer().name) != null 
				&& !(this.squad.getCurrentPlayer() instanceof BossActor)) 
		{
			(this.squad.getCurrentPlayer().mirrored? Fonts.greenFont : Fonts.redFont).drawText(
					graphics, 	
					playername, 
					GameCanvas.width - 16, 
					22 + (GameCanvas.touchScreen? 25 : 0), 
					2);
		}
		
		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);	
		
		// draw hint
		if (this.camera.type == 0) 
		{			
			Fonts.normalFont.drawText(graphics, Strings.hintText(), GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 2);
			// The four edge arrows shift 2 px on frames 5 to 9 of every 10 frames, so they twitch
			// toward the edges.
			int offset = GameCanvas.frame%10 > 4 ? 2 : 0;
			graphics.drawImage(arrowImage,offset,GameCanvas.halfHeight,6);
			graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, GameCanvas.width - offset, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.RIGHT);
			graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 5, GameCanvas.halfWidth, offset+25, Graphics.TOP | Graphics.HCENTER);
			graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, GameCanvas.halfWidth, GameCanvas.height - 30 - offset, Graphics.BOTTOM | Graphics.HCENTER);
		}
		
		// The chat box is drawn only while it holds text.
		if (!UserListScreen.roomScreens[this.slot].chatBox.text().equals("")) 
		{
			UserListScreen.roomScreens[this.slot].chatBox.paint(graphics);
		}
		
		
		graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		String message = "";
		if (this.messageQueue.size() != 0)
		{
			message = (String)this.messageQueue.elementAt(0);
			// timer is the number of frames the head message has been shown, capped at 10.
			int timer = this.messageDelay - this.messageTimer;
			if (timer > 10) timer = 10;
			// Shifting the width right by the elapsed frames slides the line in from the right
			// edge. On a 240 px screen x goes 240, 120, 60, 30, 15, 7, 3, 1, 0, with 3 px added
			// when drawn.
			timer = GameCanvas.width >> timer;
			Fonts.normalFont.drawText(graphics, message, timer + 3, GameCanvas.height - 14, 0);
		}
		// Any open dialog is painted last, over the HUD.
		if (GameCanvas.currentDialog != null) 
		{
			this.drawDialog(graphics);
			return;
		}
	}
	
	/**
	 * Passes raw key codes to the chat box only when no dialog is open, the camera is not in free
	 * look, and the device has no touch screen.
	 */
	public final void onKeyPressed(int keyCode) 
	{
		if (GameCanvas.currentDialog == null) {
			if (this.camera.type != 0) 
			{
				ChatBox input = UserListScreen.roomScreens[this.slot].chatBox;
				if (!GameCanvas.touchScreen) input.onKey(keyCode);
			}
		}
	}
	
	/**
	 * Stores the wind vector and derives the indicator values from it.
	 */
	public final void setWind(int x, int y)
	{
		windX = x;
		// y is negated before the angle is taken, and the result is normalised before being used
		// as the arc's centre.
		windDegrees = GameUtils.atan2Degrees(x,-y);
		windDegrees = GameUtils.normalizeAngle(windDegrees);
		// The magnitude is taken from x*x + y*y, which is 25 for x 3 and y -4; components above
		// 46340 in size would overflow the int square.
		windSpeed = GameUtils.sqrt(x*x + y*y);
	}
	
	/**
	 * Remembers the screen to return to, which endBattle's goBack uses, and then shows this
	 * screen.
	 */
	public final void enter(GameScreen from) 
	{
		this.previousScreen = from;
		super.show();
	}
	
	/**
	 * Draws the item grid for the active unit at the given position; without touch, a yellow strip
	 * is painted behind it first. Hints are placed at the bottom corners.
	 */
	private void drawItemBar(Graphics graphics, final int slotX, final int menuY) 
	{
		if (!GameCanvas.touchScreen) 
		{
			graphics.setColor(0xFFDB49);
			graphics.fillRect(0, menuY-1, GameCanvas.width,GameCanvas.touchScreen?43:36);
		}

		// Item flags are passed only in room mode 7; other modes pass null, so the grid shows no
		// per-slot flags.
		ItemSlot.drawItemGrid(slot,
				graphics,
				this.squad.units[this.activeUnit].slots,
				this.menuIndex,
				slotX,
				menuY,
				GameCanvas.touchScreen,
				UserListScreen.roomScreens[slot].mode != 7? null : itemFlags);
				
				
		Fonts.normalFont.drawText(graphics, Strings.leftHint(), 5, GameCanvas.height - Fonts.tinyFont.getHeight() - 4, 0);
		Fonts.normalFont.drawText(graphics, Strings.rightHint(), GameCanvas.width - 5, GameCanvas.height - Fonts.tinyFont.getHeight() - 4, 1);
	}
	
	/**
	 * Queues a line as name: text. The name comes from the room's player list, or from the squad
	 * in room mode 7.
	 */
	public final void addMessage(final int senderId, final String s) {
		if(UserListScreen.roomScreens[this.slot].mode != 7) 
		{
			this.messageQueue.addElement(new StringBuffer(String.valueOf(UserListScreen.roomScreens[this.slot].getPlayerName(senderId))).append(": ").append(s).toString());
		} 
		else this.messageQueue.addElement(new StringBuffer(String.valueOf(this.squad.nameById(senderId))).append(": ").append(s).toString());
		
		// The display timer starts only when idle, so a new line waits behind the one already
		// showing.
		if (this.messageTimer == 0) 
		{
			
			this.messageTimer = this.messageDelay;
		}
	}

	/**
	 * Static accessors let code outside this class open or close the item menu and read or set the
	 * actions left.
	 */
	static void setItemMenu(BattleScreen battleScreen, boolean open) 
	{
		battleScreen.itemMenuOpen = open;
	}

	static int getActions(BattleScreen battleScreen) {
		return battleScreen.actionsLeft;
	}

	static void setActions(BattleScreen battleScreen, int actions) 
	{
		battleScreen.actionsLeft = actions;
		
	}
	
	/**
	 * Does nothing until the squad and the active unit exist; otherwise it shows the battle-ended
	 * message, pausing this slot's network for the call and resuming it right after.
	 */
	static void showEndDialog(BattleScreen battleScreen) 
	{
		if (battleScreen.squad == null || battleScreen.squad.units == null) return;
		if (battleScreen.squad.units[battleScreen.activeUnit] == null) return;
		
		Network.get( battleScreen.slot).pause();
		GameCanvas.showMessage(Strings.battleEndedText());
		Network.get( battleScreen.slot).resume();
	}
}
