package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Scrollable list of ListItem rows (the boards of a room) that slides in from the right when shown.
 * roomId is the room number sent with the board list and join requests.
 */
public final class BoardListScreen extends GameScreen {
    
    public String title;
    
    public Vector items;
    
    public int cursor;
    
    public int scrollTarget;
    
    public int scrollY;
    
    private int scrollVelocity;
    
    private int scrollSpeed;
    
    private int maxScroll;
    
    private boolean showRows;
    
    public byte roomId;
    
    private int slideX;
    
    private boolean sliding;
    
    private int savedScroll;
    
    private boolean scrollSaved;
    
    private static Image iconSheet;
    
    private static Image lockIcon;
    
    /**
     * Eases scrollY toward scrollTarget by four times the gap in sixteenths, and the low four bits
     * carry over. For example, a gap of 10 adds 40: scrollY moves 2 and 8 carries to the next
     * frame.
     */
    public final void updateScroll() {
        if(this.scrollY != this.scrollTarget) {
            this.scrollSpeed = this.scrollTarget - this.scrollY << 2;
            this.scrollVelocity += this.scrollSpeed;
            this.scrollY += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xf;
        }
    }
    
    public BoardListScreen() {
        this.showRows = true;
        this.savedScroll = 0;
        this.scrollSaved = false;
        this.leftCommand = new Command(Strings.selectLabel(), new BoardListSelectAction(this));
        this.centerCommand = new Command(Strings.confirmLabel(), new BoardListConfirmAction(this));
        this.rightCommand = new Command(Strings.closeLabel(), new BoardListCloseAction(this));
    }
    
    /**
     * previousScreen is the screen the list was opened from (the room list or the main menu); the
     * room and its battle do not replace it. A room left later returns here while it is set.
     */
    public final void show() {
        GameScreen from = UserListScreen.shownScreens[this.slot];
        if(from != this && from != UserListScreen.roomScreens[this.slot] && from != UserListScreen.battleScreens[this.slot]) {
            this.previousScreen = from;
        }
        super.show();
    }
    
    public final void setTitle(int id, String customName) {
        if(customName != null && !customName.equals("")) {
            this.title = (new StringBuffer(String.valueOf(Strings.itemTitlePrefix()))).append(": ").append(customName).toString();
            return;
        }
        this.title = (new StringBuffer(String.valueOf(Strings.itemTitlePrefix()))).append(": ").append(id).toString();
    }
    
    /**
     * setItems must run first, because items and maxScroll are used here.
     */
    public final void onShow() {
        super.onShow();
        this.slideX = GameCanvas.width;
        this.sliding = true;
        this.cursor = 0;
        // With cursor 0 the target is zero or below whenever halfHeight exceeds two rows, so
        // the target clamps to 0.
        if((this.scrollTarget = 0 * GameScreen.itemHeight - (GameCanvas.halfHeight - 2 * GameScreen.itemHeight)) > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
        }
        if(this.scrollTarget < 0) {
            this.scrollTarget = 0;
        }
        // At the first or last row, scrollY jumps straight to the target instead of easing.
        if(this.items == null || this.cursor == this.items.size() - 1 || this.cursor == 0) {
            this.scrollY = this.scrollTarget;
        }
    }
    
    public final void update() {
        Scenery.update();
        this.updateScroll();
        if(this.sliding && this.slideX > 0) {
            // Halves the remaining slide each frame, by at least 1 px. For example, 240 goes to
            // 120, then 60, and so on, reaching exactly 0.
            this.slideX -= Math.max(this.slideX / 2, 1);
        }
    }
    
    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Scenery.paint(g);
        // Tiles are 32 px apart. Using <= width draws one extra tile so the right edge is covered.
        for(int xx = 0; xx <= GameCanvas.width; xx += 32) {
            g.drawImage(RoomScreen.backgroundTile, xx, GameCanvas.height - 62, 0);
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.titleFont.drawText(g, (new StringBuffer(String.valueOf(Strings.headerPrefix()))).append(" ").append(this.roomId).toString(), 10, 3, 0);
        g.setColor(2378093);
        g.fillRect(0, 25, GameCanvas.width, GameScreen.itemHeight);
        Fonts.labelFont.drawText(g, Strings.columnLabel(), 10, 28, 0);
        // Rows are drawn only while showRows is true, which the constructor sets.
        if(this.showRows && this.items != null) {
            this.drawItems(this.slideX, g);
        }
        super.paint(g);
    }
    
    private void drawItems(int xOffset, Graphics g) {
        int itemHeight = GameCanvas.largeScreen ? 40 : GameScreen.itemHeight;
        // The second translation and the row x both carry xOffset, so rows slide in from twice
        // xOffset; they sit down by the header and up by scrollY.
        g.translate(0, itemHeight + (GameCanvas.largeScreen ? 14 : 25));
        g.setClip(xOffset, 0 + (GameCanvas.largeScreen ? -10 : 1), GameCanvas.width, GameCanvas.height);
        g.translate(xOffset, 0 - this.scrollY);
        // Starts one row above, so the increment inside the loop puts row 0 at y 0.
        int rowY = 0 - itemHeight;
        for(int i = 0; i < this.items.size(); ++i) {
            // only rows inside the visible window are drawn
            if((rowY += itemHeight) >= this.scrollY - itemHeight && rowY <= this.scrollY + GameCanvas.height) {
                if(i == this.cursor) {
                    g.setColor(16767817);
                    g.fillRect(xOffset, rowY - (GameCanvas.largeScreen ? 10 : 0), GameCanvas.width, itemHeight);
                }
                ListItem entry = (ListItem) this.items.elementAt(i);
                String displayName = (new StringBuffer(String.valueOf(Strings.itemTitlePrefix()))).append(" ").append(entry.id).toString();
                // customName must be non-null. An empty name falls back to the prefix plus the id.
                if(!entry.customName.equals("")) {
                    displayName = entry.customName;
                }
                // The icon sheet is sliced into cells 18 px wide and 17 px tall, one row per
                // iconRow.
                g.drawRegion(iconSheet, 0, entry.iconRow * 17, 18, 17, Sprite.TRANS_NONE, xOffset + 8, rowY + 1, 0);
                Fonts.bodyFont.drawText(g, displayName, xOffset + 30, rowY + 2, 0);
                String countText = (new StringBuffer(String.valueOf(entry.count))).append("/").append(entry.maxCount).toString();
                Fonts.bodyFont.drawText(g, countText, xOffset + GameCanvas.width - 3, rowY + 2, 1);
                String betText = (new StringBuffer(String.valueOf(entry.bet))).append(Strings.amountSuffix()).toString();
                Fonts.bodyFont.drawText(g, betText, xOffset + GameCanvas.width - 30, rowY + 2, 1);
                if(entry.locked) {
                    betText = (new StringBuffer(String.valueOf(entry.bet))).append(Strings.amountSuffix()).toString();
                    // The image's right edge sits 5 px left of the bet text.
                    g.drawImage(lockIcon, xOffset + GameCanvas.width - 30 - Fonts.bodyFont.textWidth(betText) - 5, rowY + 1, Graphics.TOP | Graphics.RIGHT);
                }
            }
        }
        // Removes all translation so that super.paint draws in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }
    
    public final void handleInput() {
        super.handleInput();
        // items must already be set. An empty list ignores keys and touches after the base
        // handling.
        if(this.items == null) {
            return;
        }
        if(this.items.size() == 0) {
            return;
        }
        boolean cursorChanged = false;
        // Key 8 moves the cursor forward and key 2 moves it back, each wrapping at the list ends.
        // The flag is cleared so one press moves one row.
        if(GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            ++this.cursor;
            if(this.cursor >= this.items.size()) {
                this.cursor = 0;
            }
            cursorChanged = true;
        } else if(GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            --this.cursor;
            if(this.cursor < 0) {
                this.cursor = this.items.size() - 1;
            }
            cursorChanged = true;
        }
        if(GameCanvas.pointerDown) {
            // Dragging is measured from the scrollY at drag start. Dragging by d pixels shifts the
            // target by d, clamped to maxScroll and then to 0, so a short list stays at 0.
            if(!this.scrollSaved) {
                this.savedScroll = this.scrollY;
                this.scrollSaved = true;
            }
            if((this.scrollTarget = this.savedScroll + (GameCanvas.pressY - GameCanvas.pointerY)) > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if(this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
        }
        int itemHeight = GameCanvas.largeScreen ? 40 : GameScreen.itemHeight;
        if(GameCanvas.pointerReleased) {
            this.scrollSaved = false;
            // a short drag counts as a tap on a row
            if(Math.abs(GameCanvas.pointerY - GameCanvas.pressY) < 10) {
                int headerHeight = 25 + GameScreen.itemHeight;
                int newCursor;
                // Tapping the row already under the cursor runs the left command, or the centre
                // one if there is no left command. The tapped row then becomes the cursor, clamped
                // into range. For example, with itemHeight 20, a press at y 80 with target 0 gives
                // (80-45)/20 = row 1.
                if((newCursor = (this.scrollTarget + GameCanvas.pressY - headerHeight) / itemHeight) == this.cursor) {
                    if(this.leftCommand != null) {
                        this.leftCommand.action.run();
                    } else if(this.centerCommand != null) {
                        this.centerCommand.action.run();
                    }
                }
                this.cursor = newCursor;
                if(newCursor < 0) {
                    this.cursor = 0;
                }
                if(this.cursor >= this.items.size()) {
                    this.cursor = this.items.size() - 1;
                }
            }
        }
        if(cursorChanged) {
            // Keeps the cursor about two rows above the bottom of the visible area. For example,
            // cursor 10, itemHeight 20 and halfHeight 160 give 200-120 = 80.
            if((this.scrollTarget = this.cursor * itemHeight - (GameCanvas.halfHeight - (itemHeight << 1))) > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if(this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            if(this.cursor == this.items.size() - 1 || this.cursor == 0) {
                this.scrollY = this.scrollTarget;
            }
        }
    }
    
    /**
     * Stores the rows, which paint and handleInput read. maxScroll is the total row
     * height less the screen minus four rows, with 5 px padding on large screens. It is negative
     * for short lists.
     */
    public final void setItems(Vector items) {
        this.items = items;
        int itemHeight = GameCanvas.largeScreen ? 40 : GameScreen.itemHeight;
        byte padding = (byte) (GameCanvas.largeScreen ? 5 : 0);
        this.maxScroll = this.items.size() * itemHeight - (GameCanvas.height - (GameScreen.itemHeight << 2) - padding);
    }
    
    static void onConfirm(BoardListScreen screen) {
        // The waiting message is shown before this room's board list is asked for again.
        GameCanvas.showMessage(Strings.waitingText());
        Network.get(screen.slot).requestBoardList(screen.roomId);
    }
    
    static void onClose(BoardListScreen screen) {
        // Asks for the room list first and then shows the waiting message.
        Network.get(screen.slot).requestRoomList();
        GameCanvas.showMessage(Strings.waitingText());
    }
    
    /**
     * Only stops the slide. The boolean argument is ignored.
     */
    static void clearSliding(BoardListScreen screen, boolean unused) {
        screen.sliding = false;
    }
    
    static {
        // Copies BattleScreen's images once at class initialisation, so later changes to those
        // fields are not seen here.
        BoardListScreen.iconSheet = BattleScreen.modeImage;
        BoardListScreen.lockIcon = BattleScreen.lock2Image;
    }
}
