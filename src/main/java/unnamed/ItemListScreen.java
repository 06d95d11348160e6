/*
 * Paged list of players (UnitData rows) in several modes, with key and touch selection, eased
 * scrolling, and page requests sent through this screen's slot network. setItemsForMode or
 * setItems must supply items before paint, handleInput or enter run, since all three read it.
 * Paging never changes page locally: it sends a request and sets resetOnEnter so the next enter
 * starts at the top. update eases scrollOffset toward targetScroll each frame, while input changes
 * targetScroll and, at the list ends, jumps scrollOffset directly.
 */
package unnamed;

import coreLG.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemListScreen extends GameScreen
{

    /**
     * Rows as UnitData; must be set by setItemsForMode or setItems before any paint, input or
     * enter.
     */
    public Vector items;
    /**
     * Highlighted row; arrow keys wrap it around the list, taps clamp it to the row range.
     */
    public int selectedIndex;
    /**
     * Never assigned in this class; only read to build the requests for page + 1 and page - 1.
     */
    public int page;
    /**
     * Scroll position that scrollOffset eases toward; input clamps it to 0..maxScroll.
     */
    private int targetScroll;
    /**
     * Scroll actually applied when painting rows; it lags behind targetScroll except at list ends.
     */
    private int scrollOffset;
    private int scrollStep;
    /**
     * Largest scroll allowed; the set methods clamp it to at least 0.
     */
    private int maxScroll;
    /**
     * Chooses layout and paging: 0 or below sends -mode to requestList and titles from
     * TeamSelectMenu, 2 and 3 never page, 5 lists clan members, other positive modes use
     * requestPage.
     */
    public int mode = 0;
    /**
     * Commands are built once in the constructor; the set methods pick which of them fill the left
     * and centre slots.
     */
    Command addFriendCommand;
    Command removeFriendCommand;
    Command selectCommand;
    Command refreshCommand;
    private Command inviteCommand;
    Command messageCommand;
    /**
     * Titles indexed by a positive mode.
     */
    private String[] tabNames;
    /**
     * Row height of this list: 40, or 70 in mode 5. GameScreen.itemHeight is a different value,
     * the header band height.
     */
    private int itemHeight;
    boolean resetOnEnter;
    /**
     * Drawn right-aligned in the header, only for modes 0 and below.
     */
    public String title;
    /**
     * Scroll offset when the current drag began; pointer movement is added to it.
     */
    private int dragStartScroll = 0;
    /**
     * True from the first frame that sees the pointer down until the pointer is released.
     */
    private boolean dragging = false;
    /**
     * Pointer x where the drag began, compared on release to detect a sideways swipe.
     */
    private int dragStartX;

    /**
     * Each call moves a quarter of the remaining gap: going from 0 toward 100 gives 25, 43, 57 and
     * so on. The shift rounds down, so a positive gap under 4 gives a step of 0 and the offset
     * rests up to 3 pixels short, while a negative gap always steps by at least -1.
     */
    public final void smoothScroll() {
        if (this.scrollOffset != this.targetScroll) {
            this.scrollStep = this.targetScroll - this.scrollOffset >> 2;
            this.scrollOffset += this.scrollStep;
        }
    }

    /**
     * Each callback is bound to this screen, so commands act on its slot, selection and previous
     * screen.
     */
    public ItemListScreen() {
        this.tabNames = Strings.modeTitles();
        this.addFriendCommand = new Command(Strings.addFriendLabel(), new AddFriendAction(this));
        this.selectCommand = new Command(Strings.selectLabel(), new SelectActionHandler(this));
        this.refreshCommand = new Command(Strings.refreshLabel(), new ItemListRefreshAction(this));
        this.removeFriendCommand = new Command(Strings.removeFriendLabel(), new RemoveFriendAction(this));
        this.inviteCommand = new Command(Strings.inviteLabel(), new InviteAction(this));
        this.messageCommand = new Command(Strings.sendMessageLabel(), new PromptAction(this));
    }

    /**
     * Requests the page after this one without changing page here. resetOnEnter makes the
     * next enter reset scroll and selection.
     */
    protected final void requestNextPage() {
        this.resetOnEnter = true;
        // Modes 2 and 3 have no paging; only resetOnEnter changes.
        if (this.mode != 2 && this.mode != 3) {
            if (this.mode <= 0) {
                // No loading indicator is shown for this kind of request, unlike the other
                // branches.
                Network.get(this.slot).requestList((byte) -this.mode, page + 1);
                return;
            }
            if (this.mode == 5) {
                // Clan members are paged by the clan of this slot's clan info screen, with the
                // page narrowed to a byte.
                Network.get(this.slot).requestGroupList((byte) (page + 1), UserListScreen.clanInfoScreens[this.slot].clan.id);
                GameCanvas.showLoading(Strings.loading());
                return;
            }
            Network.get(this.slot).requestPage(page + 1);
            GameCanvas.showLoading(Strings.loading());
            return;
        }
    }

    /**
     * Same as requestNextPage but one page back; page 0 has no previous page.
     */
    private void requestPreviousPage() {
        this.resetOnEnter = true;
        if (this.mode != 2 && this.mode != 3) {
            // On page 0 nothing is sent, although resetOnEnter has already been set.
            if (page <= 0) {
                return;
            }
            if (this.mode <= 0) {
                Network.get(this.slot).requestList((byte) -this.mode, page - 1);
                return;
            }
            if (this.mode == 5) {
                Network.get(this.slot).requestGroupList((byte) (page - 1), UserListScreen.clanInfoScreens[this.slot].clan.id);
                GameCanvas.showLoading(Strings.loading());
                return;
            }
            Network.get(this.slot).requestPage(page - 1);
            GameCanvas.showLoading(Strings.loading());
            return;
        }
    }

    public final void paint(final Graphics graphics) {
        // Drawing order: background, scenery, ground strip, header, rows, and super.paint last, on
        // top of everything else.
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        SkyBackdrop.drawBackground(graphics);
        Scenery.paint(graphics);
        // Ground tiles go every 32 pixels, 62 pixels above the bottom; with <=, a width that is a
        // multiple of 32 gets one extra tile at the edge.
        for (int i = 0; i <= GameCanvas.width; i += 32) {
            graphics.drawImage(RoomScreen.backgroundTile, i, GameCanvas.height - 62, 0);
        }
        graphics.setColor(1407674);
        // Header band, GameScreen.itemHeight tall, starting at y 25 under the title.
        graphics.fillRect(0, 25, GameCanvas.width, GameScreen.itemHeight);
        // Mode 5 shows the clan name, positive modes a title from tabNames, and other modes a
        // TeamSelectMenu label plus title on the right.
        if (this.mode != 5) {
            if (this.mode > 0) {
                Fonts.titleFont.drawString(graphics, this.tabNames[this.mode], GameCanvas.width / 2, 3, 17);
                Fonts.normalFont.drawString(graphics, Strings.listHeader(), 10, 28, 0);
            } else {
                Fonts.titleFont.drawString(graphics, TeamSelectMenu.menuLabels[7][-this.mode], GameCanvas.width / 2, 3, 17);
                // The coin image is added only when the label equals this exact string.
                if (TeamSelectMenu.menuLabels[7][-this.mode].equals("DANH D\u1ef0")) {
                    graphics.drawImage(GameScreen.coinImage, GameCanvas.width / 2 - 60, 4, 0);
                }
                Fonts.normalFont.drawString(graphics, Strings.listHeader(), 10, 28, 0);
                Fonts.normalFont.drawString(graphics, this.title, GameCanvas.width - 10, 28, 1);
            }
        } else {
            final String name = UserListScreen.clanInfoScreens[this.slot].clan.name;
            Fonts.titleFont.drawString(graphics, Strings.groupListTitle(), 10, 3, 0);
            String s;
            // A clan name wider than the screen minus 20 pixels keeps only its first wrapped line
            // and gets "..." appended.
            if (Fonts.normalFont.stringWidth(name) > GameCanvas.width - 20) {
                final StringBuffer sb = new StringBuffer();
                sb.append(Fonts.normalFont.splitLines(name, GameCanvas.width - 20)[0]);
                sb.append("...");
                s = sb.toString();
            } else {
                s = name;
            }
            Fonts.normalFont.drawString(graphics, s, 10, 28, 0);
        }
        // Only mode 2 shows the three hint lines when the list is empty.
        if (this.items.size() == 0 && this.mode == 2) {
            Fonts.smallFont.drawString(graphics, Strings.emptyListFirstLine(), GameCanvas.halfWidth, 50, 2);
            Fonts.smallFont.drawString(graphics, Strings.emptyListSecondLine(), GameCanvas.halfWidth, 75, 2);
            Fonts.smallFont.drawString(graphics, Strings.emptyListThirdLine(), GameCanvas.halfWidth, 90, 2);
        }
        this.paintItems(graphics);
        super.paint(graphics);
    }

    private void paintItems(final Graphics graphics) {
        // The origin moves below the header band; the clip starts 1 pixel lower so rows cannot
        // cover the header, and it also leaves space for the bottom bar. Rows are then shifted up
        // by scrollOffset.
        graphics.translate(0, GameScreen.itemHeight + 25);
        graphics.setClip(0, 1, GameCanvas.width, GameCanvas.height - 25 - 21 - GameScreen.itemHeight);
        graphics.translate(0, -this.scrollOffset);
        int y = 0;
        for (int index = 0; index < this.items.size(); ++index) {
            // The highlight is filled before the visibility test, so the selected row is
            // highlighted even when its contents are skipped.
            if (index == this.selectedIndex) {
                graphics.setColor(16765440);
                graphics.fillRect(0, y, GameCanvas.width, this.itemHeight);
            }
            // only rows inside the visible area are drawn
            if (index * this.itemHeight + this.itemHeight > -graphics.getTranslateY() && index * this.itemHeight < -graphics.getTranslateY() + GameCanvas.height) {
                // Rows are stacked at y = index * itemHeight in the translated space.
                final UnitData unitData = (UnitData) this.items.elementAt(index);
                final String name = unitData.name;
                byte indent;
                if (this.mode == 2 || this.mode == 5) {
                    indent = 9;
                } else {
                    indent = 0;
                }
                String s;
                // The first line reads rankPlace.levelName, followed by level and signed levelPercent when
                // level is non-zero: level 40 with levelPercent 3 gives " (40+3%)", with levelPercent -2
                // gives " (40-2%)".
                final StringBuffer firstLine = new StringBuffer(String.valueOf(unitData.rankPlace));
                firstLine.append(".");
                firstLine.append(UnitData.levelNames[unitData.levelIndex]);
                s = firstLine.toString();
                if (unitData.level != 0) {
                    final StringBuffer experienceLine = new StringBuffer(String.valueOf(s));
                    experienceLine.append(" (");
                    experienceLine.append(unitData.level);
                    experienceLine.append(unitData.levelPercent < 0 ? "" : "+");
                    experienceLine.append(unitData.levelPercent);
                    experienceLine.append("%)");
                    s = experienceLine.toString();
                }
                // The level line goes at the top of the row, with the name and rank value one line
                // below it.
                Fonts.smallFont.drawString(graphics, s, indent + 30, y + 3, 0);
                if (unitData.rankValue != null && !unitData.rankValue.equals("")) {
                    Fonts.smallFont.drawString(graphics, unitData.rankValue, GameCanvas.width - 5, y + 19, 1);
                }
                // With a clan icon the name shifts right from x 30 to x 45 to make room for it.
                if (unitData.icon != null) {
                    graphics.drawImage(unitData.icon, 30, y + 20, 0);
                    Fonts.smallFont.drawString(graphics, name, 45, y + 19, 0);
                } else {
                    Fonts.smallFont.drawString(graphics, name, 30, y + 19, 0);
                }
                // In mode 5 the character and level icon sit 5 pixels higher, to leave room for
                // the clan lines below.
                Actor.drawCharacter(graphics, unitData.kind, 0, 12, y + ((this.mode == 5) ? 30 : 35), 2, unitData.avatar);
                RoomScreen.drawIcon(graphics, unitData.levelIndex, 22, y + ((this.mode == 5) ? 5 : 10), 3);
                if (this.mode == 2 || this.mode == 5) {
                    // Portrait 0 marks a row whose selected flag is set, portrait 1 one whose flag
                    // is not.
                    graphics.drawImage(RoomScreen.portraits[unitData.selected ? 0 : 1], 33, y + 12, Graphics.HCENTER | Graphics.VCENTER);
                }
                // The extra 30 pixels of a mode 5 row hold clan role and clan name, with the cup
                // count under the coin on the right.
                if (this.mode == 5) {
                    Fonts.smallFont.drawString(graphics, unitData.clanRole, 5, y + 35, 0);
                    Fonts.smallFont.drawString(graphics, unitData.clanName, 5, y + 51, 0);
                    graphics.drawImage(GameScreen.coinImage, GameCanvas.width - 5, y + 20, Graphics.TOP | Graphics.RIGHT);
                    Fonts.smallFont.drawString(graphics, String.valueOf(unitData.cup), GameCanvas.width - 10, y + 40, 1);
                }
            }
            y += this.itemHeight;
        }
    }

    public final void handleInput() {
        super.handleInput();
        int moved = 0;
        // Key 8 selects the next row, 2 the previous one, and 4 and 6 page back and forward. Each
        // flag is cleared so one press acts once, and the else chain handles only one key per
        // frame.
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            ++this.selectedIndex;
            // Moving past the last row wraps to the first.
            if (this.selectedIndex == this.items.size()) {
                this.selectedIndex = 0;
            }
            moved = 1;
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                // Moving before the first row wraps to the last.
                this.selectedIndex = this.items.size() - 1;
            }
            moved = 1;
        } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            this.requestPreviousPage();
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            this.requestNextPage();
        }
        if (moved != 0) {
            // Keeps the selected row near mid-screen: index 5, itemHeight 40, halfHeight 160 and
            // GameScreen.itemHeight 20 give 200 - 100 = 100, then the result is clamped to 0..maxScroll.
            this.targetScroll = this.selectedIndex * this.itemHeight - (GameCanvas.halfHeight - 3 * GameScreen.itemHeight);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            // At either end the offset jumps straight to the target, so a wrap-around shows at
            // once instead of easing across the whole list.
            if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollOffset = this.targetScroll;
            }
        }
        // While the pointer is down the list follows it: dragging up by 30 pixels from a start
        // offset of 100 gives a target of 130, clamped to 0..maxScroll.
        if (GameCanvas.pointerDown) {
            if (!this.dragging) {
                this.dragStartScroll = this.scrollOffset;
                this.dragging = true;
                this.dragStartX = GameCanvas.pointerX;
            }
            this.targetScroll = this.dragStartScroll + GameCanvas.pressY - GameCanvas.pointerY;
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
        }
        if (GameCanvas.pointerReleased) {
            // a tap whose press no frame saw starts where it is released
            if (!this.dragging) {
                this.dragStartX = GameCanvas.pointerX;
            }
            this.dragging = false;
            // a long sideways swipe changes the page
            if (Math.abs(GameCanvas.pointerX - this.dragStartX) > 50) {
                // A swipe to the right asks for the next page and a swipe to the left for the
                // previous one; return skips the tap handling.
                if (GameCanvas.pointerX > this.dragStartX) {
                    this.requestNextPage();
                    return;
                }
                this.requestPreviousPage();
            } else {
                // Otherwise, a release above the command bar that moved less than 10 pixels
                // vertically counts as a tap.
                final int dragDelta = GameCanvas.pressY - GameCanvas.pointerY;
                if (GameCanvas.isPointerIn(0, 0, GameCanvas.width, GameCanvas.height - GameScreen.commandBarHeight) && Math.abs(dragDelta) < 10) {
                    // Tap math places the first row 2 * GameScreen.itemHeight below the top of the
                    // screen.
                    final int listTop = 2 * GameScreen.itemHeight;
                    // Row under the pointer: targetScroll 80, pointerY 100, GameScreen.itemHeight 20 and
                    // itemHeight 40 give (80 + 100 - 40) / 40 = 3.
                    final int tappedIndex = (this.targetScroll + GameCanvas.pointerY - listTop) / this.itemHeight;
                    // Tapping the row that is already selected runs the centre command, or the
                    // left one when there is no centre command; the selection is updated
                    // afterwards either way.
                    if (tappedIndex == this.selectedIndex) {
                        if (this.centerCommand != null) {
                            this.centerCommand.action.run();
                        } else if (this.leftCommand != null) {
                            this.leftCommand.action.run();
                        }
                    }
                    // Taps above or below the rows clamp to the first or last row; with an empty
                    // list the index ends at -1.
                    if ((this.selectedIndex = tappedIndex) < 0) {
                        this.selectedIndex = 0;
                    }
                    if (this.selectedIndex >= this.items.size()) {
                        this.selectedIndex = this.items.size() - 1;
                    }
                }
            }
        }
    }

    /**
     * Per frame: scenery animation, then one easing step of the scroll.
     */
    public final void update() {
        Scenery.update();
        this.smoothScroll();
    }

    /**
     * resetOnEnter resets scroll and selection and stays set here. Every show asks for the clan
     * icon of each row.
     */
    public final void enter(final GameScreen gameScreen) {
        if (this.resetOnEnter) {
            this.targetScroll = 0;
            this.scrollOffset = 0;
            this.selectedIndex = 0;
        }
        super.enter(gameScreen);
        for (int i = 0; i < this.items.size(); ++i) {
            Network.get(this.slot).requestRowClanIcon(((UnitData)this.items.elementAt(i)).clanId);
        }
    }

    /**
     * Installs rows for a mode: resets the selection, picks commands, sets the row height and
     * recomputes maxScroll. targetScroll and scrollOffset are not reset here, so the old position
     * stays until enter resets it or input moves it.
     */
    public final void setItemsForMode(final int mode, final Vector items) {
        this.mode = mode;
        this.items = items;
        this.selectedIndex = 0;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        // Commands are set on every call; the centre command depends on whether this slot's user
        // form is a RoomScreen.
        {
            // Invite replaces send-message only when this slot's shown user screen is a
            // RoomScreen.
            if (UserListScreen.shownScreens[this.slot] instanceof RoomScreen) {
                this.centerCommand = this.inviteCommand;
            } else {
                this.centerCommand = this.messageCommand;
            }
            // Mode 2 gets a new Menu command on each call; the other modes reuse selectCommand.
            if (mode == 2) {
                this.leftCommand = new Command("Menu", new ShowItemMenuAction(this));
            } else {
                this.leftCommand = this.selectCommand;
            }
            this.rightCommand = new Command(Strings.backLabel(), new ItemListBackAction(this));
        }
        // Mode 5 rows are 30 pixels taller for the two clan lines.
        this.itemHeight = 40 + ((mode == 5) ? 30 : 0);
        // The scroll range is the list height minus the area between header and footer, plus 10:
        // 10 rows of 40 with height 320, GameScreen.itemHeight 20 and commandBarHeight 20 give 400 - 260 + 10 =
        // 150. A list that fits gives 0.
        this.maxScroll = this.items.size() * this.itemHeight - (GameCanvas.height - (2 * GameScreen.itemHeight + GameScreen.commandBarHeight)) + 10;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }

    /**
     * Fixes the screen to mode 3, resets scroll and selection, and always offers invite in the
     * centre. itemHeight keeps its last value, so drawing and taps use that height while this
     * range assumes 57-pixel rows.
     */
    public final void setItems(final Vector vector) {
        this.mode = 3;
        this.items = vector;
        // Mode 3 uses 57-pixel rows for the scroll range: 8 items with height 320 and GameScreen.itemHeight
        // 20 give 456 - 253 = 203.
        this.maxScroll = vector.size() * 57 - (GameCanvas.height - GameScreen.itemHeight * 3 - 7);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        this.targetScroll = 0;
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        this.centerCommand = this.inviteCommand;
        this.leftCommand = this.selectCommand;
        // The back command here uses InviteListBackAction instead of ItemListBackAction.
        this.rightCommand = new Command(Strings.backLabel(), new InviteListBackAction(this));
    }

    /**
     * Static entry so callbacks can show this screen's previousScreen.
     */
    static void showBackScreen(final ItemListScreen screen) {
        screen.previousScreen.show();
    }

}
