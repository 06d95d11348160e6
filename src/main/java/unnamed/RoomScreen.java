/*
 * Runs the pre-match room screen, showing up to eight seated players, the room header, the chosen
 * map, the bet and an eight-cell item strip, along with an item popup, an item panel and a chat
 * box. Other code pushes room changes in through setPlayers, setHost, moveSlot, removePlayer,
 * markOnlyHostReady, resetSelection and showBubble, and these change the players vector and the
 * ready flags. Each frame, update picks the soft-key commands from the host, ready, panel, popup
 * and chat state, handleInput moves the item cursor, and paint draws everything from the same
 * fields. Images are static: the static initializer copies most of them from other classes, and
 * loadMapImages must run before map thumbnails can appear. The inherited slot value selects this
 * screen's entries in the per-slot arrays of UserListScreen.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.Image;

public final class RoomScreen extends GameScreen
{
    /**
     * roomId is drawn as "Room: N" in the header. Mode 7 stacks every player on seat 0 and gives
     * non-hosts the start command, and mode 5 draws the map flag and uses the right-hand name font
     * for every seat.
     */
    public byte roomId,mode;

    /**
     * Holds one UnitData per seat index, and an id of -1 marks an empty seat. Outside mode 7,
     * paint reads elements 0..7 directly, so the vector must then hold at least eight entries.
     */
    public Vector players = new Vector();
    public Vector bosses = new Vector();
    /**
     * Screen anchor of each of the eight seats, set once in the constructor. Even seats sit on the
     * left edge and odd seats on the right, which paint uses to choose facing and name font.
     */
    private int[] slotX, slotY;
    
    /**
     * selfIndex stays -1 until setPlayers finds the local player, and update checks it is
     * non-negative before indexing players with it.
     */
    private int bet,hostId,selfIndex = -1;
 
    /**
     * One state per strip cell: a value of 0 or more is a shop item index, and -2 and -1 are the
     * two non-item states that refreshSlots assigns. The last four cells mirror shop items 12..15.
     */
    public int[] slotStates = new int[8];
    
    /**
     * Assigned outside this class. handleInput and paint use it only while panelOpen is true, and
     * update checks it for null first.
     */
    public ItemGrid panel;
    private boolean panelOpen, hintShown=false;
    
    /**
     * cursor stays in 0..7 over two rows of four cells. baseX/baseY place the item strip, and
     * popupX/popupY place the popup grid. cooldown drops by one per update until it reaches 0.
     */
    private int cursor,baseX=0,baseY=0,popupY=0,popupX=0,cooldown=0;
    /**
     * Counts down by one per update. The ready command is offered in the loop in update only once
     * it reaches 0.
     */
    public int timer;
    
    /**
     * Set by a tap near the item strip. While true, drawPopup runs and update gives the soft keys
     * to the popup.
     */
    private boolean popupOpen;

    /**
     * Indexes SceneLoader.mapNames and mapImages, and is shown 1-based, so mapId 0 reads "1.
     * name".
     */
    public byte mapId=0;
    public ChatBox chatBox;

	/**
	 * Each command is built once in the constructor around an action object that holds this
	 * screen, and update only swaps which ones occupy the soft keys.
	 */
	private Command chatButton, leaveButton, startButton, readyButton, menuButton,
                    changeSideButton, membersButton, itemsButton, panelCloseButton,
                    popupCloseButton, friendsButton, shopButton, autoButton, inviteButton;
	/**
	 * Twelve upper-case display names, indexed from 0.
	 */
	public static final String[] characterNames = {
        "GUNNER", "MISS 6", "ELECTICIAN", "KING KONG", 
        "ROCKETER", "GRANOS","CHICKY", "TARZAN", "APACHE", 
        "MAGENTA", "LASER GIRL", "COW GIRL"
    };
    /**
     * The static initializer fills portraits with the first five BattleScreen.buttonImages.
     */
    public static Image[] thumbnails,portraits;
    public static Image cursorImage, bannerImage;
    private static Image randomMapImage;
    public static Image[] mapImages;
    private static Image cellSprites, iconSheet;
    public static Image backgroundTile,mapFrame, chatIcon;
    private static Image lineTile;
    /**
     * In mode 5, paint picks a flag from mapFlags at an offset measured from the end of
     * mapIndexes.
     */
    public static byte[] mapIndexes, mapFlags;

    /**
     * Builds one image per map from the packed image data, in the order of
     * SceneLoader.mapImageNames, and also loads the shared map frame. Until this runs, mapImages
     * is null and paint's map drawing falls into its catch blocks.
     */
    public static void loadMapImages(byte[] data)
    {
        // SceneLoader.mapImageNames must hold at least mapCount names, one image per map.
        mapImages = new Image[SceneLoader.mapCount];
        ImagePack icons = new ImagePack(data);
        for (int i = 0; i < SceneLoader.mapCount; i++)
        {
            mapImages[i] = icons.loadImage(SceneLoader.mapImageNames[i] + ".png");
        }
        mapFrame = icons.loadImage("khungmap.png");
    }
    
    /**
     * Seeds the strip with item 0 in cells 0 and 1 and item 1 in cells 2 and 3. Every other cell
     * is -2.
     */
    private void resetSlotStates()
    {
        for (int i = 0; i < this.slotStates.length; i++)
            this.slotStates[i] = -2;
        this.slotStates[0]=0;
        this.slotStates[1]=0;
        this.slotStates[2]=1;
        this.slotStates[3]=1;
    }

    /**
     * Returns a new eight-element zero array on each call, so callers never share it.
     */
    public static int[] createZeroArray()
    {
        int[] arr = {0,0,0,0,0,0,0,0};
        return arr;
    }
    
    /**
     * Returns an element-by-element copy, so a caller can change the result without touching the
     * strip shown here.
     */
    public final int[] copySlotStates()
    {
        int[] copy=new int[this.slotStates.length];
        for(int i=0;i<copy.length;i++)
            copy[i]=this.slotStates[i];
        return copy;
    }
    
    // Header under the room number: the board title of this slot's board list.
    private String roomTitle()
    {
        String title = UserListScreen.boardListScreens[slot].title;
        // A null title becomes an empty string, so drawText always receives a string.
        return title == null ? "" : title;
    }

    /**
     * Package-level static accessors let other classes in the package read and change this
     * screen's private state and commands.
     */
    static int getBet(RoomScreen r) { return r.bet; }
    static int getHostId(RoomScreen r) { return r.hostId; }
    static int getCursor(RoomScreen r) { return r.cursor; }
    static int getSelfIndex(RoomScreen r) { return r.selfIndex; }
    static int getCooldown(RoomScreen r) { return r.cooldown; }
    /**
     * Sets cooldown directly, after which update counts it down by one per frame.
     */
    static void resetCooldown(RoomScreen r, int ticks) { r.cooldown = ticks; }
    static boolean isPanelOpen(RoomScreen r) { return r.panelOpen; }
    static void setPanelOpen(RoomScreen r, boolean open) { r.panelOpen = open; }
    static boolean isHintShown(RoomScreen r) { return r.hintShown; }
    static void setHintShown(RoomScreen r, boolean shown) { r.hintShown = shown; }
    static void setPopupOpen(RoomScreen r, boolean open) { r.popupOpen = open; }
    static Command getChangeSideButton(RoomScreen r) { return r.changeSideButton; }
    static Command getMembersButton(RoomScreen r) { return r.membersButton; }
    static Command getPopupCloseButton(RoomScreen r) { return r.popupCloseButton; }
    static Command getFriendsButton(RoomScreen r) { return r.friendsButton; }
    static Command getShopButton(RoomScreen r) { return r.shopButton; }
    static Command getInviteButton(RoomScreen r) { return r.inviteButton; }
    static Command getLeaveButton(RoomScreen r) { return r.leaveButton; }

    /**
     * Replaces the entry at roleIndex. The index must be below players.size(), or
     * Vector.setElementAt throws ArrayIndexOutOfBoundsException.
     */
    public final void setPlayer(int roleIndex, UnitData member)
    {
        this.players.setElementAt(member, roleIndex);
    }
	
    /**
     * Positions are relative to the canvas. For example, on a 240x320 screen seat 0 is at
     * (24,192), seat 1 at (216,192), seat 2 at (62,240) and seat 3 at (178,240). The outer seats
     * 0, 1, 6 and 7 are 24 px from the edges and the inner ones 62 px.
     */
    public RoomScreen()
    {
        slotX = new int[8];
        slotY = new int[8];
        
        slotX[0]=24;slotY[0]=GameCanvas.height-128;
        slotX[1]=GameCanvas.width-24;slotY[1]=GameCanvas.height-128;
        slotX[2]=62;slotY[2]=GameCanvas.height-80;
        slotX[3]=GameCanvas.width-62;slotY[3]=GameCanvas.height-80;
        slotX[4]=62;slotY[4]=GameCanvas.height-128;
        slotX[5]=GameCanvas.width-62;slotY[5]=GameCanvas.height-128;
        slotX[6]=24;slotY[6]=GameCanvas.height-80;
        slotX[7]=GameCanvas.width-24;slotY[7]=GameCanvas.height-80;
        this.resetSlotStates();
        // Right-aligns the strip. Each of the ItemSlot.columns cells is 18 px wide, plus 5 px of
        // margin.
        this.baseX = GameCanvas.width-(ItemSlot.columns*18+5);
        this.baseY = GameCanvas.height-(GameScreen.statusHeight+42)+5;
        // With width 240 and height 320 this gives a popup origin of (52,120), just left of and
        // above the centre.
        this.popupX = GameCanvas.width/2-80+12;
        this.popupY = GameCanvas.height/2-40;
        this.chatBox = new ChatBox();
        this.chatBox.mode = 2;
        // Touch screens lift the chat box a further 20 px.
        this.chatBox.y = GameCanvas.height-GameScreen.chatHeight-25;
        if (GameCanvas.touchScreen)
            this.chatBox.y = GameCanvas.height-GameScreen.chatHeight-45;
        this.chatBox.x = GameCanvas.width-4;
        this.chatBox.topY = GameScreen.chatHeight + 2;
        this.chatBox.enabled = true;
        this.menuButton=new Command("Menu",new RoomMenuAction(this));
        this.chatButton=new Command("Chat",new RoomChatSendAction(this));
        this.changeSideButton=new Command(Strings.changeSideButtonText(),new RoomChangeSideAction(this));
        this.membersButton=new Command(Strings.membersButtonText(),new RoomAddFriendMenuAction(this));
        this.autoButton=new Command(Strings.autoButtonText(),new RoomAutoAction(this));
        this.inviteButton=new Command(Strings.inviteButtonText(),new RoomInviteListAction(this));
        this.readyButton=new Command(Strings.readyButtonText(),new RoomReadyAction(this));
        this.startButton=new Command(Strings.startButtonText(),new RoomStartAction(this));
        this.leaveButton=new Command(Strings.backButtonText(),new RoomLeaveAction(this));
        this.popupCloseButton=new Command(Strings.closeButtonText(),new RoomPopupCloseAction(this));
        this.friendsButton=new Command(Strings.friendsButtonText(),new RoomFriendListAction(this));
        this.shopButton=new Command(Strings.shopButtonText(),new RoomShopAction(this));
        this.itemsButton=new Command(Strings.itemsButtonText(),new ItemSelectAction(this));
        this.panelCloseButton=new Command(Strings.closeButtonText(),new RoomPanelCloseAction(this));
        // These are only the initial soft keys; update reassigns them every frame.
        this.leftCommand=this.menuButton;
        this.rightCommand=this.leaveButton;
    }
    
    /**
     * Moves the player's entry into slotIndex and leaves a fresh UnitData at the old index.
     * Whatever was at slotIndex is overwritten. Nothing happens if the player isn't found or is
     * already in that seat.
     */
    public final void moveSlot(int playerId, byte slotIndex) 
    {
        int index = indexOfPlayer(playerId);
        if (index < 0 || index == slotIndex) return;
        this.players.setElementAt(this.players.elementAt(index), slotIndex);
        this.players.setElementAt(new UnitData(), index);
        // Keeps selfIndex pointing at the local player's new seat, so the lookup in update stays
        // valid.
        if (playerId == UserListScreen.ownPlayers[slot].id)
        {
            selfIndex = slotIndex;
        }
    }
    /**
     * Linear search that returns the first matching seat, or -1. Empty seats carry id -1, so a
     * playerId of -1 matches the first empty seat.
     */
    private int indexOfPlayer(int playerId) {
        for (int i = 0; i < this.players.size(); i++) {
            if (((UnitData)this.players.elementAt(i)).id == playerId)
                return i;
        }
        return -1;
    }

    /**
     * Handles pointer taps first, then the cursor keys, then the chat-icon tap. It ends by
     * clearing the key flags, so presses are consumed within the same frame.
     */
    public final void handleInput()
    {
        if(GameCanvas.pointerDown)
        {
            // A press anywhere in a 300x50 box around the strip opens the popup.
            if(GameCanvas.isPointerIn(this.baseX-10,this.baseY-10,300,50))
                this.popupOpen=true;
            
            if(this.popupOpen && !this.panelOpen && GameCanvas.isPointerIn(this.popupX-30,this.popupY-30,100+120,140))
            {
                // 40px cells, 4 per row
                final int slotNum = (GameCanvas.pointerY-(this.popupY-10))/40*4+(GameCanvas.pointerX-(this.popupX-10))/40;
                if(slotNum>=0 && slotNum<8)
                {
                // The first tap on a cell moves the cursor there, and a second tap on the same
                // cell raises keyPressed[5] as if that key had been pressed.
                if(this.cursor!=slotNum) this.cursor=slotNum;
                else GameCanvas.keyPressed[5] = true;
                }
            }
        }
        if(this.panelOpen)
            this.panel.update();
        else
        {
            // Only one direction is handled per call because of the else-if chain. Keys 2 and 8
            // move by a whole row of four and clamp at 0 and 7.
            if(GameCanvas.keyPressed[2])
            {
                if(!this.panelOpen)
                {
                    this.cursor-=4;
                    if(this.cursor<0)
                        this.cursor=0;
                }
            }
            else if(GameCanvas.keyPressed[8])
            {
                if(!this.panelOpen)
                {
                    this.cursor+=4;
                    if(this.cursor>7)
                        this.cursor=7;
                }
            }
            else if(GameCanvas.keyPressed[4])
            {
                if(!this.panelOpen)
                {
                    // Moving back from cell 0 wraps to cell 7.
                    this.cursor--;
                    if(this.cursor<0)
                        this.cursor=7;
                }
            }
            else if(GameCanvas.keyPressed[6] && !this.panelOpen)
            {
                // Moving forward wraps within the row: 3 becomes 4 and then 0, and 7 becomes 8 and
                // then 4.
                this.cursor++;
                if(this.cursor%4==0) this.cursor-=4;
            }
        }
        // This 50x50 box at the top left covers the chat icon that paint draws at (30,10) on touch
        // screens.
        if(GameCanvas.pointerDown && GameCanvas.isPointerIn(30,0,50,50))
        {
            this.chatBox.toggle();
        }
        super.handleInput();
        GameScreen.clearKeys();
    }
	
    public final void update()
    {
        // Both counters stop at 0 instead of going negative.
        if (this.timer > 0) this.timer--;
        if (this.cooldown > 0) this.cooldown--;
        // Soft keys follow room state only while the chat box is empty. Once text has been typed,
        // they are the chat send command and the chat box's own command.
        if(this.chatBox.text().equals(""))
        {
            this.leftCommand=this.menuButton;
            this.rightCommand=this.leaveButton;
            // The local player is not the host here, so the right key is ready, or start in mode
            // 7. The ready label switches to its cancel text when the local player's ready flag is
            // set.
            if (
                this.hostId!=UserListScreen.ownPlayers[slot].id)
            {
                if (this.mode != 7)
                    this.rightCommand=this.readyButton;
                else
                    this.rightCommand=this.startButton;
                this.readyButton.label = Strings.readyButtonText();
                
                for(int i=0;i<this.players.size();i++)
                {
                    UnitData player=(UnitData)this.players.elementAt(i);
                    if(player.id==UserListScreen.ownPlayers[slot].id && player.selected)
                    {
                        this.readyButton.label = Strings.cancelReadyButtonText();
                        if (this.timer == 0)
                            this.centerCommand = this.readyButton;
                        else
                            this.centerCommand = null;
                    }
                }
            }
            else
            {
                // The host always gets the start command on the right.
                this.rightCommand=this.startButton;
                this.startButton.label = Strings.startButtonText();
            }
            // This assignment always replaces any centerCommand set in the loop above. It is null
            // only while the local player is not the host and is already ready. The local
            // player's seat is read only when hostId differs, and selfIndex must be a valid
            // seat then.
            if (this.hostId!=UserListScreen.ownPlayers[slot].id && this.selfIndex >= 0 && ((UnitData)this.players.elementAt(this.selfIndex)).selected)
                this.centerCommand=null;
            else
                this.centerCommand=this.itemsButton;
            // The panel and hint hide both soft keys and leave only panelCloseButton on the right.
            if(this.hintShown || this.panelOpen)
            {
                this.rightCommand=null;
                this.leftCommand=null;
            }
            if(this.panelOpen || this.hintShown)
                this.rightCommand=this.panelCloseButton;
            // Checked last, so the popup's commands win over the panel and hint assignments above
            // it.
            if(this.popupOpen)
            {
                this.centerCommand=this.itemsButton;
                this.rightCommand=this.popupCloseButton;
                this.leftCommand=null;
            }
        }
        else
        {
            this.centerCommand=this.chatButton;
            this.rightCommand=this.chatBox.command;
        }
        // Runs every frame whether or not the chat box is holding text.
        this.chatBox.update();
        // The panel scrolls only once it has been assigned.
        if (this.panel != null) this.panel.animateScroll();
        Scenery.update();
    }
	
    /**
     * Draws back to front: backdrop and floor, the seated players, the map flag, the header for
     * the current screen size, the status line and item strip, then the popup, panel and hint
     * overlays, the chat box, and finally the superclass layer on top.
     */
    public final void paint(Graphics g)
    {
        SkyBackdrop.drawBackground( g);
        // Tiles the background strip every 32 px across the width, 111 px above the bottom.
        for (int i = 0; i < GameCanvas.width; i += 32)
        {
            g.drawImage(RoomScreen.backgroundTile, i, GameCanvas.height - 96 - 15, 0);
        }
        Scenery.paint(g);
        if (GameCanvas.touchScreen)
            g.translate(0, -15);
        if (GameCanvas.touchScreen)
            g.translate(0, -5);
            g.setColor(12965614);
            g.fillRect(0, GameCanvas.height - 96, GameCanvas.width, 45);
            // Draws GameCanvas.width / lineTile.getWidth() tiles of the 33x8 line band, starting
            // one tile in from the left.
            for (int i = 0; i < GameCanvas.width / lineTile.getWidth(); i++)
            {
                g.drawRegion(RoomScreen.lineTile, 0, 16,
                    33, 8, Sprite.TRANS_NONE, (i + 1) * 33, GameCanvas.height - 96, 0);
            }
            // The two 75x45 side blocks fill the left and right areas, and the boxes and dividers
            // below outline them.
            g.fillRect(0, GameCanvas.height - 68, GameCanvas.width, 68);
            g.fillRect(0, GameCanvas.height - 96 - 12, 75, 45);
            g.fillRect(GameCanvas.width - 75, GameCanvas.height - 96 - 12, 75, 45);
            g.setColor(6985149);
            g.drawRect(-1, GameCanvas.height - 96 - 12, 76, 45);
            g.drawRect(GameCanvas.width - 76, GameCanvas.height - 96 - 12, 76, 45);
            g.setColor(9289);
            g.drawLine(76, GameCanvas.height - 96 - 12, 76, GameCanvas.height - 96 + 33);
            g.drawLine(GameCanvas.width - 77, GameCanvas.height - 96 - 12,
                    GameCanvas.width - 77, GameCanvas.height - 96 + 33);
            // Tiles the band along the top of the lowest 68 px block, covering the full width.
            for (int i = 0; i <= GameCanvas.width / 33; i++)
            {
                g.drawRegion(RoomScreen.lineTile, 0, 16,
                        33, 8, Sprite.TRANS_NONE, i * 33, GameCanvas.height - 68, 0);
            }
            g.setColor(6985149);
            g.drawLine(0, GameCanvas.height - 60, GameCanvas.width, GameCanvas.height - 60);
            for (int i = 0; i < 2; i++)
            {
                g.drawRegion(RoomScreen.lineTile, 0, 16,
                    33, 8, Sprite.TRANS_NONE, i * 33, GameCanvas.height - 96 - 20, 0);
                g.drawRegion(RoomScreen.lineTile, 0, 16,
                    33, 8, Sprite.TRANS_NONE, GameCanvas.width - i * 33, GameCanvas.height - 96 - 20, Graphics.TOP | Graphics.RIGHT);
            }
            // Source rows 0 and 8 of lineTile hold the end pieces placed 66 px in from each side.
            g.drawRegion(RoomScreen.lineTile, 0, 0,
                    33, 8, Sprite.TRANS_NONE, 66, GameCanvas.height - 96 - 20, 0);
            g.drawRegion(RoomScreen.lineTile, 0, 8,
                    33, 8, Sprite.TRANS_NONE, GameCanvas.width - 66, GameCanvas.height - 96 - 20, Graphics.TOP | Graphics.RIGHT);
            g.translate(0, -g.getTranslateY());
        if (GameCanvas.touchScreen)
            g.translate(0, -15);
        if (this.mode!=7)
        {
            for(int i=0;i<8;i++) // Mỗi 1 người chơi
            {
                UnitData player=(UnitData)this.players.elementAt(i);
                if(player.id!=-1) // Ai còn ở trong phòng
                {
                    // Odd seats face the other way: the character is nudged 2 px inward and drawn
                    // with direction 0 instead of 2.
                    final boolean right = i % 2 != 0;
                    // Vẽ vũ khí cầm tay
                    Actor.drawCharacter(g, player.kind, 5,
                        this.slotX[i] + (right ? -2 : 2),
                        this.slotY[i] + (GameCanvas.touchScreen ? 8 : 13),
                        right ? 0 : 2,
                        player.avatar);
                    
                    // Vẽ ava
                    if (player.icon != null)
                    {
                        g.drawImage(player.icon, this.slotX[i]-18,this.slotY[i]-(GameScreen.statusHeight - 4), 0);
                    }
                    // Vẽ lv unit
                    RoomScreen.drawIcon(g, player.levelIndex,
                            this.slotX[i], this.slotY[i] - 15, Graphics.HCENTER | Graphics.VCENTER);
                    // Vẽ tên unit
                    ((this.mode!=5)?((i%2==0)?Fonts.leftNameFont:Fonts.rightNameFont):
                                                Fonts.rightNameFont).drawText(g,player.name,
                                                                this.slotX[i],this.slotY[i]+15,2);

                    // Ready non-hosts show "ok" and the host shows the owner mark in the same
                    // spot, so the two never overlap.
                    if (player.selected && player.id != this.hostId)
                    {
                        // Vẽ "OK"
                        Fonts.bodyFont.drawText(g,"ok",this.slotX[i],this.slotY[i]-32,2);
                    }
                    if (player.id == this.hostId)
                    {
                        Fonts.bodyFont.drawText(g,Strings.ownerMark(),this.slotX[i],this.slotY[i]-32,2);
                    }
                    
                }
            }
        }
        else
        {
            // Mode 7 draws every occupied entry at seat 0's anchor, and only the facing and font
            // still follow the entry's index.
            for(int i=0;i<this.players.size();i++) // Mỗi 1 người chơi
            {
                UnitData player=(UnitData)this.players.elementAt(i);
                if(player.id!=-1) // Ai còn ở trong phòng
                {
                    final boolean right = i % 2 != 0;
                    // Vẽ vũ khí cầm tay
                    Actor.drawCharacter(g, player.kind, 5,
                        this.slotX[0] + (right ? -2 : 2),
                        this.slotY[0] + (GameCanvas.touchScreen ? 8 : 13),
                        right ? 0 : 2,
                        player.avatar);
                    
                    // Vẽ ava
                    if (player.icon != null)
                    {
                        g.drawImage(player.icon, this.slotX[0]-18,this.slotY[0]-(GameScreen.statusHeight - 4), 0);
                    }
                    // Vẽ lv unit
                    RoomScreen.drawIcon(g, player.levelIndex, this.slotX[0], this.slotY[0]-15, Graphics.HCENTER | Graphics.VCENTER);
                    // Vẽ tên unit
                    ((i%2!=0)?Fonts.rightNameFont:Fonts.leftNameFont).drawText(g, player.name,
                        this.slotX[0], this.slotY[0] + 15, 2);

                    if (player.selected && player.id != this.hostId)
                    {
                        // Vẽ "OK"
                        Fonts.bodyFont.drawText(g,"ok",this.slotX[0],this.slotY[0]-32,2);
                    }
                    if (player.id == this.hostId)
                    {
                        Fonts.bodyFont.drawText(g,Strings.ownerMark(),this.slotX[0],this.slotY[0]-32,2);
                    }
                    
                }
            }
        }
        // The map flag is drawn only on screens taller than 220 px.
        if (GameCanvas.height > 220)
        {
        try
        {
            if (this.mode==5)
            {
                // Offsets mapId from the end of mapIndexes. For example, 12 entries, mapCount 10 and
                // mapId 3 give 12 - (10 - 3) = 5. An out-of-range result throws, and the catch
                // below swallows it, so the flag is just skipped.
                int flagIndex = (RoomScreen.mapIndexes.length - (SceneLoader.mapCount - this.mapId));
                // The flag frame flips on GameCanvas.frame % 10: frame 1 for six ticks (0..5), then
                // frame 0 for four.
                Actor.drawCharacter(g, RoomScreen.mapFlags[flagIndex],
                    (GameCanvas.frame % 10 <= 5) ? 1 : 0,
                    GameCanvas.width/2,
                    GameCanvas.height - 95 - (GameCanvas.touchScreen ? 4 : 0),
                    2, null);
            }
        }
        catch (Exception e)
        {
        }
        }
        g.translate(0, -g.getTranslateY());
        
        // Screens shorter than 300 px put the header at the top. Widths of 300 or less get three
        // centred text lines, and wider screens add a map thumbnail to the left of centre.
        if (GameCanvas.height < 300)
        {
            if (GameCanvas.width <= 300)
            {
                Fonts.bodyFont.drawText(g,Strings.roomLabel()+": "+this.roomId,GameCanvas.halfWidth,10,2);
                Fonts.bodyFont.drawText(g,roomTitle(),GameCanvas.halfWidth,25,2);
                Fonts.bodyFont.drawText(g,(this.mapId+1)+". "+SceneLoader.mapNames[this.mapId],GameCanvas.halfWidth,40,2);
            }
            else
            {
                g.setColor(16777215);
                g.fillRect(GameCanvas.halfWidth - 88, 13, 76, 46);
                // A mapId outside mapImages or SceneLoader.mapNames throws here, and the random-map
                // image is drawn instead.
                try
                {
                    Fonts.bodyFont.drawText(g,Strings.roomLabel()+": "+this.roomId,GameCanvas.halfWidth, 12, 0);
                    Fonts.bodyFont.drawText(g,roomTitle(), GameCanvas.halfWidth, 27, 0);
                    Fonts.bodyFont.drawText(g,(this.mapId+1)+". "+SceneLoader.mapNames[this.mapId], GameCanvas.halfWidth, 42, 0);
                    if (mapImages[this.mapId] != null)
                        g.drawImage(RoomScreen.mapImages[this.mapId], GameCanvas.halfWidth - 50, 36, Graphics.HCENTER | Graphics.VCENTER);
                }
                catch (Exception e)
                {
                    g.drawImage(randomMapImage, GameCanvas.halfWidth - 50, 36, Graphics.HCENTER | Graphics.VCENTER);
                }
                g.drawImage(RoomScreen.mapFrame, GameCanvas.halfWidth - 50, 36, Graphics.HCENTER | Graphics.VCENTER);
                // On wide, short screens the bet is drawn under the thumbnail and only when it is
                // non-zero.
                if(this.bet!=0)
                    Fonts.bodyFont.drawText(g,this.bet+Strings.unitSuffix(),GameCanvas.width/2,65,3);
            }
            // Narrow screens under 200 px show the bet at y 60 instead.
            if(GameCanvas.width<200 && this.bet!=0)
                Fonts.bodyFont.drawText(g,this.bet+Strings.unitSuffix(),GameCanvas.width/2,60,3);
        }
        else
        {
            // Screens 300 px or taller place the header lower, at 85, 100 and 120.
            Fonts.bodyFont.drawText(g,Strings.roomLabel()+": "+this.roomId,GameCanvas.halfWidth,85,2);
            Fonts.bodyFont.drawText(g,roomTitle(),GameCanvas.halfWidth,100,2);
            
            if(this.bet!=0)
                Fonts.bodyFont.drawText(g,this.bet+Strings.unitSuffix(),GameCanvas.width/2,120,3);
        }
        
        // Status line for the local player: level, then xu followed by the unit suffix.
        UnitData self = UserListScreen.ownPlayers[slot];
        Fonts.titleFont.drawText(g,
                new StringBuffer().append("Lvl ").append(self.level)
                    .append("  ").append(self.xu).append(Strings.unitSuffix()).toString(),
                            6, GameCanvas.height - GameScreen.statusHeight - 35, 0);
        
        AbilityPointsScreen.drawStatus(g, 5, GameCanvas.height - GameScreen.statusHeight - 20);

        if (GameCanvas.width > 200)
        {
            // Centres the cup counter between x 105 and the strip. For example, a baseX of 150
            // gives (150-105)/2 + 105 = 127.
            int x = (baseX - 105) / 2;
            x += 105;
            g.drawImage(GameScreen.coinImage, x, GameCanvas.height - GameScreen.statusHeight - 26 , Graphics.HCENTER | Graphics.VCENTER);
            Fonts.bodyFont.drawText(g, "" + self.cup, x, GameCanvas.height - GameScreen.statusHeight - 17, 3);
        }
        drawItemStrip(g, this.baseX,this.baseY);
            // Screens taller than 300 px also draw a centred map thumbnail with its name beneath.
            // An index that fails falls back to the random-map image labelled "Unknow".
            if (GameCanvas.height > 300)
            {
                g.setColor(16777215);
                g.fillRect(GameCanvas.halfWidth - 38, 13, 76, 46);
                
                try
                {
                    if (mapImages[this.mapId] != null)
                    {
                        g.drawImage(RoomScreen.mapImages[this.mapId], GameCanvas.halfWidth, 36, Graphics.HCENTER | Graphics.VCENTER);
                        Fonts.bodyFont.drawText(g, (this.mapId + 1) + ". " + SceneLoader.mapNames[this.mapId], GameCanvas.halfWidth, 70, 2);
                    }
                }
                catch (Exception e)
                {
                    g.drawImage(randomMapImage, GameCanvas.halfWidth, 36, Graphics.HCENTER | Graphics.VCENTER);
                    Fonts.bodyFont.drawText(g, "Unknow", GameCanvas.halfWidth, 70, 2);
                }
                g.drawImage(RoomScreen.mapFrame, GameCanvas.halfWidth, 36, Graphics.HCENTER | Graphics.VCENTER);
            }
        
        if(this.popupOpen)
        {
            this.drawPopup(g,this.popupX, this.popupY);
        }
        if(this.panelOpen)
        {
            // Vẽ bảng item
            int x = GameCanvas.width - this.panel.contentWidth >> 1;
            int y = (GameCanvas.height - GameScreen.statusHeight) / 2 - 80;
            GameScreen.drawFrame(g, y, GameCanvas.touchScreen ? 4 : 3,
                    (GameCanvas.touchScreen ? 138 : 118), Strings.panelTitle());
             // Item counts and the selected item's name come from this slot's shop screen.
             this.panel.paint(x, y + 25, g, UserListScreen.shopScreens[slot].getOwnedCounts());
             Fonts.titleFont.drawText(g, UserListScreen.shopScreens[slot].itemAt(this.panel.selected).name,
                    GameCanvas.width / 2, y + (GameCanvas.touchScreen ? 115 : 95), 3);
        }
        if(this.hintShown)
        {
            drawBottomBar(g, this.baseX - 72, this.baseY - 20);
            // The pointer character alternates frames 4 and 5 on GameCanvas.frame % 5, with frame
            // 4 for three ticks and frame 5 for two.
            Actor.drawCharacter(g, 0,
			GameCanvas.frame % 5 <= 2 ? 4 : 5,
                        this.baseX + 18 * ItemSlot.columns + 12, this.baseY + 30,
                        2, null);
        }
        // Clears every translation and restores a full-screen clip, so the chat box and the
        // superclass layer draw in plain screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0,0,GameCanvas.width,GameCanvas.height);
        if (!this.chatBox.text().equals(""))
        {
            this.chatBox.paint(g);
        }
        if (GameCanvas.touchScreen)
        {
            g.drawImage(
                RoomScreen.chatIcon,
                30, 10,
                0
            );
        }
        super.paint(g);
    }
    
    /**
     * The icon sheet is a column of 12x12 cells, so index n starts at y = 12n, and index 3 covers
     * rows 36..47. Any exception, such as a region past the sheet's edge, is swallowed and nothing
     * is drawn.
     */
    public static void drawIcon(Graphics g, int index, int x, int y, int anchor)
    {
        try
        {
            g.drawRegion(RoomScreen.iconSheet, 0, 12 * index, 12, 12, Sprite.TRANS_NONE, x, y, anchor);
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Draws ten 24x16 cells from rows 16*i of cellSprites, spaced 26 px apart. Only the first cell
     * gets a border that blinks red for six ticks and yellow for four.
     */
    private void drawBottomBar(Graphics g, int x, int y)
    {
        for(int i = 0; i < 10; i++)
        {
            if(i == 0)
            {
                g.setColor(GameCanvas.frame % 10 <= 5?0xff0000:0xffff00);
                g.fillRect(x + i * 26 - 1, y - 1, 26, 18);
            }
            g.drawRegion(cellSprites, 0, i << 4, 24, 16, Sprite.TRANS_NONE, x + i * 26, y, 0);
        }
    }
    
    /**
     * Copies whatever the referenced BattleScreen and Projectile statics hold when this class
     * initializes. The three file images share one try, so an IOException on one leaves it and
     * every later one null.
     */
    static
    {
        portraits=new Image[5];
        portraits[0]=BattleScreen.buttonImages[0];
        portraits[1]=BattleScreen.buttonImages[1];
        portraits[2]=BattleScreen.buttonImages[2];
        portraits[3]=BattleScreen.buttonImages[3];
        portraits[4]=BattleScreen.buttonImages[4];
        RoomScreen.iconSheet = BattleScreen.quanhamImage;
        RoomScreen.backgroundTile = BattleScreen.menuBgImage;
        RoomScreen.cellSprites = Projectile.gunIcon;
        try
        {
            RoomScreen.randomMapImage = Image.createImage("/randomMap.png");
            RoomScreen.lineTile = Image.createImage("/map/line.png");
            RoomScreen.chatIcon = Image.createImage("/iconChat.png");
		}
        catch(IOException e)
        {
        }
    }
    
    /**
     * Sends one clan-icon request per players entry, including entries whose seat is empty.
     */
    public final void requestClanIcons()
    {
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData unit=(UnitData)this.players.elementAt(i);
            Network.get(slot).requestPlayerClanIcon(unit.clanId);
        }
    }
    
    /**
     * The last four slot states mirror shop items 12..15: -2 while that item's ownedCount is
     * positive, -1 once it is zero or less. Earlier slots holding an item index are reset to -2
     * when that item has run out.
     */
    public final void refreshSlots()
    {
        final ShopScreen shop=UserListScreen.shopScreens[slot];
        final int[] states=this.slotStates;
        if(shop.itemAt(12).ownedCount>0)
            states[states.length-4]=-2;
        else
            states[states.length-4]=-1;
        if(shop.itemAt(13).ownedCount>0)
            states[states.length-3]=-2;
        else
            states[states.length-3]=-1;
        if(shop.itemAt(14).ownedCount>0)
            states[states.length-2]=-2;
        else
            states[states.length-2]=-1;
        if(shop.itemAt(15).ownedCount>0)
            states[states.length-1]=-2;
        else
            states[states.length-1]=-1;

        // Cells holding an item index drop to -2 once that item's ownedCount is zero or less. The
        // checks that follow then reapply -1 to any of the last four cells whose item has run out.
        for(int i=0;i<states.length;i++)
        {
            if(states[i]>=0 && shop.itemAt(states[i]).ownedCount<=0)
                states[i]=-2;
            if (i == states.length - 1 && shop.itemAt(15).ownedCount <= 0)
                states[i] = -1;
            else if (i == states.length - 2 && shop.itemAt(14).ownedCount <= 0)
                states[i] = -1;
            else if(i == states.length - 3 && shop.itemAt(13).ownedCount <= 0)
                states[i] = -1;
            else if(i == states.length - 4 && shop.itemAt(12).ownedCount <= 0)
                states[i] = -1;
            
        }
        // states is the same array as slotStates, so this assignment changes nothing. The cells
        // were already updated in place.
        this.slotStates = states;
        // Also clears Actor.activeTurn and drops this slot's battle screen references to its
        // squad, camera, shots, effects and turn timer.
        Actor.activeTurn = false;
        if(UserListScreen.battleScreens[slot] != null) {
            final BattleScreen battle = UserListScreen.battleScreens[slot];
            if (battle.squad != null)
            {
                battle.squad = null;
            }
            if (battle.camera != null)
            {
                battle.camera = null;
            }
            if (battle.shots!= null)
            {
                battle.shots = null;
            }
            if(battle.effectList != null)
            {
                battle.effectList = null;
            }
            if (battle.turnTimer != null)
            {
                battle.turnTimer = null;
            }
        }
        
    }
    
    /**
     * The frame is placed from popupY instead of the y argument. While the panel is open, -1 is
     * passed in place of the cursor.
     */
    private void drawPopup(Graphics g, int x, int y)
    {
        GameScreen.drawFrame(g, popupY - 40, 4, 120, Strings.panelTitle());
	
        int cursor=(this.panelOpen?-1:this.cursor);
        ItemSlot.drawItemGrid(slot, g, this.slotStates, cursor, x, y, true, null);
        // The loop acts at only four indices, drawing the counts of items 12..15 at 40 px spacing
        // under the last four cells.
        for(int i=0;i<this.slotStates.length;i++)
        {
            if (i == this.slotStates.length-1)
            {
                RoomScreen.drawNumber(g, UserListScreen.shopScreens[slot].itemAt(15).ownedCount, x + 120 + 9, y + 52);
            }
            if (i == this.slotStates.length-2)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(14).ownedCount,x + 80 + 9,y + 52);
            }
            if (i == this.slotStates.length-3)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(13).ownedCount,x + 40 + 9,y + 52);
            }
            if (i == this.slotStates.length-4)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(12).ownedCount,x + 9,y + 52);
            }
        }
	
    }
    
    /**
     * Same counts as drawPopup, laid out for the 18 px strip cells and placed 28 px down.
     */
    private void drawItemStrip(Graphics g, int x, int y)
    {
        int cursor=(this.panelOpen?-1:this.cursor);
        ItemSlot.drawItemGrid(slot, g, this.slotStates, cursor, x, y, false, null);
        for(int i=0;i<this.slotStates.length;i++)
        {
            if (i == this.slotStates.length-1)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(15).ownedCount,x + 54 + 9,y + 28);
            }
            if (i == this.slotStates.length-2)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(14).ownedCount,x + 36 + 9,y + 28);
            }
            if (i == this.slotStates.length-3)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(13).ownedCount,x + 18 + 9,y + 28);
            }
            if (i == this.slotStates.length-4)
            {
                RoomScreen.drawNumber(g,UserListScreen.shopScreens[slot].itemAt(12).ownedCount,x + 9,y + 28);
            }
        }
    }
    
    private static void drawNumber(Graphics g, int value, int x, int y)
    {
        Fonts.rightNameFont.drawText(g,String.valueOf(value),
                x, y, 0);
    }
    
    /**
     * Returns an empty string when no entry has memberId.
     */
    public final String getPlayerName(int memberId)
    {
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData member=(UnitData)this.players.elementAt(i);
            if(member.id==memberId) return member.name;
        }
        return "";
    }
    
    public final void setPlayers(int hostId,int bet,Vector updatedMembers)
    {
        this.bet=bet;
        // Keeps the caller's vector itself, not a copy, so later changes the caller makes to it
        // show up here.
        this.players=updatedMembers;
        // setHost runs before the self lookup, which marks the host ready in the new vector. If
        // the local player is absent, selfIndex keeps its previous value.
        this.setHost(hostId);
	
        for(int i=0;i<updatedMembers.size();i++)
        {
            final UnitData member=(UnitData)updatedMembers.elementAt(i);
            if(member.id==UserListScreen.ownPlayers[slot].id)
            {
                this.selfIndex=i;
                break;
            }
        }
    }
    
    /**
     * Marks the host ready but leaves the other players' flags untouched. markOnlyHostReady also
     * clears them.
     */
    public final void setHost(int hostId)
    {
        this.hostId = hostId;
        
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData member=(UnitData)this.players.elementAt(i);
            if(member.id==this.hostId)
            {
                member.selected=true;
            }
        }
    }
	
    public final void showBubble(int playerId,String text,int ticks)
    {
        int index = indexOfPlayer(playerId);
        if (index < 0) return;
        final Bubble bubble=new Bubble();
        // Anchors the bubble 10 px above the sender's seat. Unknown players are ignored.
        bubble.show(90,this.slotX[index],this.slotY[index]-10,text);
    }
	
    /**
     * Every entry with this id is marked empty and not ready. Entries keep their index, so the
     * other seats don't shift, and paint skips id -1.
     */
    public final void removePlayer(int playerId)
    {
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData member=(UnitData)this.players.elementAt(i);
            if(member.id==playerId)
            {
                member.id=-1;
                member.selected=false;
            }
        }
    }
    
    /**
     * Makes the host's entry ready and clears every other flag.
     */
    public final void markOnlyHostReady()
    {
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData player=(UnitData)this.players.elementAt(i);
            if(player.id==this.hostId)
            {
                player.selected=true;
            }
            else
                player.selected=false;
        }
    }
	
    /**
     * Also replaces bet, which paint shows only when it is non-zero.
     */
    public final void resetSelection(int bet)
    {
        this.bet=bet;
        // Clears every ready flag, the host's included.
        for(int i=0;i<this.players.size();i++)
        {
            final UnitData member=(UnitData)this.players.elementAt(i);
            member.selected=false;
        }
    }
	
    /**
     * Key codes reach the chat box only while no dialog is showing.
     */
    public final void onKeyPressed(int keyCode)
    {
        if(GameCanvas.currentDialog == null)
            this.chatBox.onKey(keyCode);
    }
}
