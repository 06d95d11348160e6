/*
 * Keeps the rooms as a cursor list drawn below a title band, each row an icon, a name and a player
 * count. Names live in their own table keyed by id, so they survive setRooms replacing the rows.
 * handleInput moves the cursor by key or tap, scrolls it into view and, on fire, records the room
 * and requests its boards; paint draws only the rows inside the clipped list area.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Room list of one room type (reply 6: RoomEntry rows id, playerCount, imageId; reply -19 adds room
 * names). Select asks for the boards of the room (reply 7 opens BoardListScreen), back returns to the
 * main menu. selectedRoomId is the room the player last chose or joined.
 */
public final class LobbyScreen extends GameScreen {
    public Vector items = new Vector();
    public int selectedRoomId = -1;
    /**
     * Names by room id, kept apart from items so a name stays valid after setRooms replaces the
     * rows.
     */
    private Hashtable names = new Hashtable();
    private int cursor;
    private int scrollY;

    public LobbyScreen() {
        // The select command carries no action; selection happens through the fire test in
        // handleInput.
        this.leftCommand = new Command(Strings.selectLabel(), null);
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
    }

    /** Clears the list and asks for the rooms of every type (reply 6 shows them). */
    public final void reset() {
        this.items = new Vector();
        this.cursor = 0;
        this.scrollY = 0;
        Network.get(this.slot).requestRooms((byte) -1);
        GameCanvas.showLoading(Strings.waitingText());
    }

    public final void setRooms(Vector rooms) {
        this.items = rooms;
        if (this.cursor >= rooms.size()) {
            this.cursor = 0;
        }
    }

    /** Gives a room its name; a room not in the list yet is added. */
    public final void setRoomName(int id, String name) {
        this.names.put(new Integer(id), name);
        for (int i = 0; i < this.items.size(); i++) {
            if (((RoomEntry) this.items.elementAt(i)).id == id) {
                // A room already listed only gets its name; no second row is added.
                return;
            }
        }
        RoomEntry entry = new RoomEntry();
        entry.id = (byte) id;
        this.items.addElement(entry);
    }

    public final void goBack() {
        // The self check keeps back from re-showing this same screen; without a usable previous
        // screen the session's team select menu is shown.
        if (this.previousScreen != null && this.previousScreen != this) {
            this.previousScreen.show();
        } else {
            UserListScreen.teamSelectMenus[this.slot].show();
        }
    }

    private String nameOf(RoomEntry entry) {
        String name = (String) this.names.get(new Integer(entry.id));
        return name != null ? name : "Phòng " + entry.id;
    }

    private int rowHeight() {
        return GameCanvas.largeScreen ? 40 : GameScreen.itemHeight;
    }

    public final void handleInput() {
        int size = this.items.size();
        boolean fire = GameCanvas.keyPressed[12] || GameCanvas.keyPressed[5] || GameScreen.isActionPressed((byte) 0)
                || GameScreen.isActionPressed((byte) 2);
        if (size > 0) {
            if (GameCanvas.keyPressed[2]) {
                GameCanvas.keyPressed[2] = false;
                this.cursor = this.cursor > 0 ? this.cursor - 1 : size - 1;
            } else if (GameCanvas.keyPressed[8]) {
                GameCanvas.keyPressed[8] = false;
                this.cursor = this.cursor < size - 1 ? this.cursor + 1 : 0;
            }
            int top = 25 + GameScreen.itemHeight;
            if (GameCanvas.pointerReleased && GameCanvas.pointerY > top && GameCanvas.pointerY < GameCanvas.height - GameScreen.commandBarHeight) {
                // Example: itemHeight 20 gives top 45; a tap at y 105 with scrollY 0 and rowHeight
                // 20 hits row (105 - 45 + 0) / 20 = 3.
                int row = (GameCanvas.pointerY - top + this.scrollY) / this.rowHeight();
                if (row < size) {
                    // A tap on the row already under the cursor fires it; a tap on another row
                    // only moves the cursor.
                    fire = fire || row == this.cursor;
                    this.cursor = row;
                }
            }
            // Keeps the cursor row inside the visible part of the list.
            int visible = GameCanvas.height - top - GameScreen.commandBarHeight - this.rowHeight();
            // Example: rowHeight 20, visible 200, scrollY 0, cursor 12: 240 - 0 > 200, so scrollY
            // becomes 40 and the row sits at the bottom edge.
            if (this.cursor * this.rowHeight() - this.scrollY > visible) {
                this.scrollY = this.cursor * this.rowHeight() - visible;
            }
            if (this.cursor * this.rowHeight() < this.scrollY) {
                this.scrollY = this.cursor * this.rowHeight();
            }
            if (fire) {
                RoomEntry entry = (RoomEntry) this.items.elementAt(this.cursor);
                // Recorded here so selectedRoomId names the room whose boards are being requested.
                this.selectedRoomId = entry.id;
                Network.get(this.slot).requestBoardList(entry.id);
                GameCanvas.showLoading(Strings.waitingText());
            }
        }
        // Cleared even when the list is empty, so a fire press does not stay set into a later
        // frame.
        GameCanvas.keyPressed[12] = false;
        GameCanvas.keyPressed[5] = false;
        super.handleInput();
    }

    public final void update() {
        Scenery.update();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Scenery.paint(g);
        g.setColor(2378093);
        g.fillRect(0, 25, GameCanvas.width, GameScreen.itemHeight);
        Fonts.titleFont.drawText(g, Strings.labelLobbyList(), 10, 3, 0);
        int top = 25 + GameScreen.itemHeight;
        int h = this.rowHeight();
        // Clipped to the list area so scrolled rows never draw over the title band.
        g.setClip(0, top, GameCanvas.width, GameCanvas.height - top);
        for (int i = 0; i < this.items.size(); i++) {
            int y = top + i * h - this.scrollY;
            if (y < top - h || y > GameCanvas.height) {
                continue;
            }
            RoomEntry entry = (RoomEntry) this.items.elementAt(i);
            if (i == this.cursor) {
                g.setColor(16767817);
                g.fillRect(0, y, GameCanvas.width, h);
            }
            if (BattleScreen.modeImage != null) {
                // Icon frame imageId is the 18x17 region at y = imageId * 17; drawRegion throws
                // when that region lies outside the image, and such a row is drawn without its
                // icon.
                try {
                    g.drawRegion(BattleScreen.modeImage, 0, entry.imageId * 17, 18, 17, Sprite.TRANS_NONE, 8, y + 1, 0);
                } catch (Exception e) {
                }
            }
            Fonts.bodyFont.drawText(g, this.nameOf(entry), 30, y + 2, 0);
            Fonts.bodyFont.drawText(g, String.valueOf(entry.playerCount), GameCanvas.width - 5, y + 2, 1);
        }
        // The full clip is restored so super.paint can draw outside the list area.
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }
}
