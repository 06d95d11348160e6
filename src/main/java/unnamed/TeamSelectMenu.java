/*
 * Drives the main menu: a three-level list (main entries, a submenu per entry, and a room-type or
 * category list) drawn in a sliding frame over the scenery. Choosing an entry starts a slide-out.
 * When update sees the slide-out finish, it either opens the next level, runs the entry's action
 * (a network request, a dialog or another screen), or goes back a level. It then slides the frame
 * in again unless busy was set. setupMenuItems must fill labels and menuLabels before the menu is
 * shown; onShow resets to level 0, openMenu sizes itemPositions, and layoutRows derives the layout
 * from that size.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;


import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The main menu screen, with its levels of submenus.
 */
public final class TeamSelectMenu extends GameScreen {
	/**
	 * Cursor row within the current level's list; keys and taps move it, and openMenu resets it at
	 * levels 0 and 1.
	 */
	private int selectedIndex = 0;

    // Indexes of the main menu's entries
    private static byte communityRow, newsRow, clanRow, accountRow, topUpRow;
    /**
     * Main-menu row indices set by setupMenuItems. Each call sets only one of webLinkRow and loginTaskRow
     * to 2, and that choice decides what row 2 does.
     */
    public static byte webLinkRow, loginTaskRow;

    // Menu title, link and the texts of the entries of each menu level
    public static String webLinkLabel = "SỰ KIỆN", helpUrl, siteUrl;
    /**
     * Entry texts of the lower levels: [0] is the battle submenu, [1] community, [5] account, and
     * [6] the room types shown at level 2 from battle; level 2 from account reads [7].
     */
    public static String[][] menuLabels = new String[8][];
    /**
     * menuLevel is 0 for the main list, 1 for a submenu and 2 for the list below it. subMenuIndex
     * is the main-menu row whose submenu is open, kept at level 2 to pick that list and its
     * actions.
     */
    private static int menuLevel, subMenuIndex;
    /**
     * Set just before own stats are requested from the battle submenu (entry 3).
     */
    public static boolean openProfileOnStats = false;
    /**
     * Main-menu entry texts; on small screens one of them also titles the open submenu.
     */
    public static String[] labels;
    /**
     * One x position per row of the current level, all at mid-screen; its length is the row count
     * that layout, input and paint rely on.
     */
    private static int[] itemPositions;
    
    /**
     * menuX and animY go to drawFrame. animY rises from 50 to maxHeight on slide-in and falls to
     * 38 on slide-out; maxHeight is set by layoutRows.
     */
    private int menuX, animY, maxHeight;
    private Command backCommand, optionsCommand;
    /**
     * rowHeight is 32 on large screens and 20 otherwise; topY is the y of the first row;
     * visibleRows bounds both the clip and the tap area.
     */
    private int rowHeight, topY, visibleRows;

    /**
     * Sideways-scroll state for main-menu labels wider than 85 px: x is the text shift and y the
     * step, either 1 or -1.
     */
    private Rect scroller = new Rect(0, 1);
    /**
     * slideArg keeps the startSlideOut argument: true runs the selected entry when the slide ends,
     * false goes back a level.
     */
    private boolean slidingOut = false, slidingIn = false, slideArg;
    /**
     * True while a menu command runs; the menu is not drawn meanwhile.
     */
    public boolean busy;
    
    /**
     * Set to true when a battle is started from a submenu.
     */
    public static boolean matchStarted = false;
    
    // Window scrolling parameters
    private int scrollTarget, scrollPos, scrollVelocity, scrollDelta;
    /**
     * maxScrollY caps drag scrolling; clipHeight is the visible list height, animated by the
     * slides; itemWidth is the row box width set in paint.
     */
    private int maxScrollY, clipHeight, itemWidth;
    /**
     * Scroll position when the current drag began, valid only while scrollSaved is true.
     */
    private int savedScroll = 0;
    private boolean scrollSaved = false;
    
    //*****************************************************************

    public static void setupMenuItems(int variant) {
        // Only variants 0 and 1 assign rows and labels; any other value keeps those already set,
        // while the submenu texts below are rebuilt either way.
        if (variant == 0) {
			communityRow = 1; webLinkRow = 2; loginTaskRow = -1; newsRow = 3; clanRow = 4; accountRow = 5; topUpRow = 6;
			labels = new String[]{Strings.labelBattleMenu(), Strings.labelLobbyMenu(), Strings.labelWebLink(), Strings.labelNews(), Strings.labelClan(), Strings.labelAccountMenu(), Strings.labelSettings()};
        }
		
		if (variant == 1) {
			communityRow = 1; loginTaskRow = 2; webLinkRow = -1; newsRow = 3; clanRow = 4; accountRow = 5; topUpRow = 6;
			labels = new String[]{Strings.labelBattleMenu(), Strings.labelLobbyMenu(), "", Strings.labelNews(), Strings.labelClan(), Strings.labelAccountMenu(), Strings.labelSettings()};
		}

        // Entries of the second-level menus
        menuLabels[0] = new String[]{Strings.labelChooseRoom(), Strings.labelQuickPlay(), Strings.labelTeam(), Strings.labelUpgrade(), Strings.labelEquipment(), Strings.labelTraining(), Strings.labelLobby()};
        // accountRow is always 5 here, so this fills menuLabels[5].
        menuLabels[accountRow] = new String[]{Strings.labelRanking(), Strings.labelMissions(), Strings.labelItems(), Strings.labelLuckyNumber(), "B\u1ea2N TH\u00c2N", Strings.labelProfiles(), Strings.labelChangePassword()};
        // Room-type list for level 2, opened from the battle submenu by openMenu(2, 6); a row's
        // index minus 1 is sent as the room type.
        menuLabels[6] = new String[]{Strings.labelRoomTypeAll(), Strings.labelRoomTypeFree(), "1 VS 1", "2 VS 2", 
			"3 VS 3", "4 VS 4", Strings.labelRoomTypeOther()};
        // Four entries, in the order of update's cases 0 to 3 for the community submenu.
        menuLabels[communityRow] = new String[]{Strings.labelLobbyList(), Strings.labelFriends(), Strings.labelLuckyGift(), Strings.labelClans()};
    }

    //*****************************************************************

    public TeamSelectMenu() {
        // One select callback serves both the left soft key and the centre command; the right key
        // starts as options and becomes back in submenus.
        Callback selectCallback = new MainMenuSelectCallback(this);
        this.backCommand = new Command(Strings.labelBack(), new MainMenuBackCallback(this));
        this.optionsCommand = new Command(Strings.labelMenuOptions(), new MainMenuLogoutPromptCallback(this));
        this.leftCommand = new Command(Strings.labelSelect(), selectCallback);
        this.centerCommand = new Command("", selectCallback);
        this.rightCommand = this.optionsCommand;
        this.enabled = true;
        this.rowHeight = GameCanvas.largeScreen ? 32 : 20;
    }

    /**
     * Derives the row layout from the screen and the current row count, so it must run after
     * openMenu. E.g. on a small screen with visibleRows 7 and rows of 20, maxHeight is 7*20+35 =
     * 175, then capped to 154.
     */
    private void layoutRows() {
        this.topY = GameCanvas.largeScreen ? 80 : (GameCanvas.height >> 1) - 10;
        this.menuX = this.topY - 25;
        // Small screens fit rows into half the screen height; large screens use the space from
        // topY down to the command bar, less 10.
        this.visibleRows = (GameCanvas.halfHeight - 20) / this.rowHeight;
        if (GameCanvas.largeScreen) {
            this.visibleRows = (GameCanvas.height - this.topY - GameScreen.commandBarHeight - 10) / this.rowHeight;
        }
        if (this.visibleRows >= itemPositions.length) {
            this.visibleRows = itemPositions.length;
        }
        this.maxHeight = this.visibleRows * this.rowHeight + 35;
        // Frame height is capped to end 15 px past the command bar's top on large screens, or at
        // 154 otherwise.
        if (this.maxHeight > (GameCanvas.largeScreen ? (GameCanvas.height - GameScreen.commandBarHeight) + 15 - this.topY : 154)) {
            this.maxHeight =  GameCanvas.largeScreen ? (GameCanvas.height - GameScreen.commandBarHeight) + 15 - this.topY : 154;
        }
    }

    /**
     * Every show returns to the main list with the cursor on row 0, and rebuilds the player's
     * avatar for the submenu header.
     */
    public final void onShow() {
        menuLevel = 0;
        subMenuIndex = 0;
		
        openMenu(menuLevel, subMenuIndex);
        UnitData unitDt = UserListScreen.ownPlayers[this.slot];
        unitDt.buildAvatar();
        // The VIP avatar is built only for a kind with a VIP set, and paint chooses between the two
        // avatars by the same test.
        if (unitDt.vip[unitDt.kind] == true) {
			unitDt.buildVipAvatar();
        }
    }

    // super.show() runs onShow() first, which allocates itemPositions for layoutRows().
    public final void show() {
        super.show();
        this.busy = false;
        this.layoutRows();
        this.startSlideIn();
    }

    /**
     * Switches the list to a level. The item count comes from labels at level 0, and from
     * menuLabels[subIndex] at levels 1 and 2, where level 2 is called with 6 or 7. Level 0 puts
     * the cursor on subIndex, so going back lands on the entry that opened the submenu. Level 1
     * records subIndex and starts at row 0. Level 2 changes neither the cursor, subMenuIndex nor
     * the right command.
     */
    private void openMenu(int menuType, int subIndex) {
        if (menuType == 0) {
            itemPositions = new int[labels.length];
        } else if (menuType == 1) {
            itemPositions = new int[menuLabels[subIndex].length];
        } else if (menuType == 2) {
			itemPositions = new int[menuLabels[subIndex].length];
        }
        menuLevel = menuType;
        
        for (int idx = 0; idx < itemPositions.length; idx++) {
            itemPositions[idx] = GameCanvas.width >> 1;
        }
        if (menuType == 0) {
            this.selectedIndex = subIndex;
            this.clampScroll(this.selectedIndex, itemPositions.length);
            this.rightCommand = this.optionsCommand;
			
        } else if (menuType == 1) {
            subMenuIndex = subIndex;
            this.selectedIndex = 0;
            // Level 1 clamps against two more rows than it holds, giving the scroll target two
            // extra rows of room.
            this.clampScroll(0, itemPositions.length + 2);
            this.rightCommand = this.backCommand;
        }
		
        int offset = (GameCanvas.largeScreen ? 5 : 0);
        // Furthest drag scroll is the list bottom minus the space above the command bar. E.g. with
        // topY 150, 7 rows of 20, height 320 and a command bar of 20 on a small screen: 150 + 140
        // - (320 - 20 - 30) = 20.
        this.maxScrollY = this.topY + itemPositions.length * this.rowHeight - ((GameCanvas.height - GameScreen.commandBarHeight) - 30 - offset);
    }

    /**
     * Restarts the frame growing from 50 and recomputes maxScrollY, because in show() openMenu ran
     * from onShow before layoutRows set topY.
     */
    public final void startSlideIn() {
        this.busy = false;
        this.slidingIn = true;
        this.animY = 50;
        
        int offset = GameCanvas.largeScreen ? 5 : 0;
        this.maxScrollY = this.topY + itemPositions.length * this.rowHeight - ((GameCanvas.height - GameScreen.commandBarHeight) - 30 - offset);
    }

    /**
     * Clearing busy lets the frame draw during the slide; update acts on the opening flag when the
     * slide ends.
     */
    public final void startSlideOut(boolean opening) {
        this.busy = false;
        this.slidingOut = true;
        this.slideArg = opening;
    }

    /**
     * Per frame, this reshows the menu after a finished action, eases the scroll, steps the
     * scenery, then advances whichever slide is running.
     */
    public final void update() {
        // Control came back with no dialog up (a cancel, a refusal): the menu shows again.
        if (this.busy && GameCanvas.currentDialog == null && this.isActive()) {
            this.startSlideIn();
        }
        this.animateScroll();
		
        Scenery.update();
        Scenery.animate();
        
        // Slide-in grows animY by a quarter of maxHeight per frame, with clipHeight trailing by 30
        // up to the row cap. E.g. with maxHeight 115 and 4 rows of 20, animY goes 50, 78, 106,
        // then 134 clamps to 115 with clipHeight 80 and the slide ends.
        if (this.slidingIn) {
            // At most six rows show, and the same limit bounds the tap area in handleInput.
            if (this.visibleRows > 6) {
				this.visibleRows = 6;
            }
        	
			int maxClip = this.visibleRows * this.rowHeight;
            this.animY = this.animY + (this.maxHeight / 4);
            this.clipHeight = this.animY - 30;
        	
            if (this.clipHeight > maxClip) {
                this.clipHeight = maxClip;
            }
            if (this.animY > this.maxHeight) {
                this.animY = this.maxHeight;
                this.clipHeight = maxClip;
                this.slidingIn = false;
            }
        }

        // Slide-out shrinks animY by the same step, and clipHeight snaps to 0 once below 40. From
        // 115: 87, 59, then 31 falls under 38 and ends it.
        if (this.slidingOut) {
            this.animY -= this.maxHeight / 4;
            this.clipHeight = this.animY - 30;
        	
            if (this.clipHeight < 40) {
                this.clipHeight = 0;
            }
            // When the slide-out ends, runs the chosen entry or goes back a menu level
            if (this.animY < 38) {
                this.animY = 38;
                this.clipHeight = 0;
                if (this.slideArg) {
                    if (menuLevel == 0) {
                        // The battle row (0) and the community row open their own submenu,
                        // menuLabels[0] or menuLabels[communityRow]; busy stays false so the frame
                        // slides back in with the new list.
                        if (this.selectedIndex == 0) {
                            this.busy = false;
                            this.openMenu(1, this.selectedIndex);
                        } else if (this.selectedIndex == communityRow) {
                            this.busy = false;
                            this.openMenu(1, this.selectedIndex);
                        } else if (this.selectedIndex == newsRow) {
                            // Actions that wait for a reply or another screen set busy, which
                            // keeps the menu hidden after the slide until update finds no dialog
                            // open on an active screen.
                            this.busy = true;
                            Network.get(this.slot).requestNews((byte) 0, "");
                            GameCanvas.showLoading(Strings.textWaiting());
                        } else if (this.selectedIndex == loginTaskRow) {
							ServerAccountScreen.instance.show();
                        } else if (this.selectedIndex == webLinkRow) {
                            this.busy = true;
                            GameCanvas.showConfirm(Strings.promptOpenLink(), new OpenHelpUrlCallback(this));
                        } else if (this.selectedIndex == clanRow) {
                            this.busy = true;
                            UnitData unitDt = UserListScreen.ownPlayers[this.slot];
                            // Only a player whose clan id is above 0 gets clan details; others are
                            // offered the site link.
                            if (unitDt.clanId > 0) {
								Network.get(this.slot).requestClanDetails(unitDt.clanId);
                                ReplyState.awaiting = true;
                            } else {
								GameCanvas.showConfirm(Strings.promptNoClan(), new OpenSiteUrlCallback(this));
                            }
                        } else if (this.selectedIndex == accountRow) {
                            // Opens menuLabels[accountRow] at level 1, with busy still false from
                            // startSlideOut.
                            openMenu(1, this.selectedIndex);
                        } else if (this.selectedIndex == topUpRow) {
                            this.busy = true;
                            // TopUpScreen is created on first use and then reused, with its slot
                            // reset to this menu's.
                            if (TopUpScreen.instance == null) {
								TopUpScreen.instance = new TopUpScreen();
                            }
                            TopUpScreen.instance.slot = this.slot;
                            TopUpScreen.instance.enter(this);
                        }
						
                    } else if (menuLevel == 1) {
                        // Battle submenu; its cases follow the order of menuLabels[0].
                        if (subMenuIndex == 0) {
                            this.busy = true;
                            switch (this.selectedIndex) {
                            case 0:
                                // The only case here that keeps the menu visible: busy goes back
                                // to false so the frame slides in with the level-2 list, and
                                // subMenuIndex stays 0 to select it.
                                this.busy = false;
                                openMenu(2, 6);// match size menu
                                break;
                            case 1:
                                Network.get(this.slot).sendQuickPlayRequest();
                                GameCanvas.showLoading(Strings.textWaiting());
                                break;
                            case 2:
                                UserListScreen.getCharacterSelectScreen(this.slot).enter(this);
                                break;
                            case 3:
                                this.busy = true;
                                openProfileOnStats = true;
                                Network.get(this.slot).requestOwnStats();
                                GameCanvas.showMessage(Strings.textWaiting());
                                break;
                            case 4:
                                this.busy = true;
                                UserListScreen.getCharacterScreen(this.slot).prepare();
                                UserListScreen.getCharacterScreen(this.slot).enter(this);
                                break;
                            case 5:
                                // Training marks the battle screen and matchStarted before the
                                // request goes out.
                                UserListScreen.battleScreens[this.slot].trainingMode = true;
                                matchStarted = true;
                                Network.get(this.slot).sendTrainingRequest();
                                GameCanvas.showMessage(Strings.textWaiting());
                                break;
                            case 6:
                                UserListScreen.lobbyScreens[this.slot].reset();
                                UserListScreen.lobbyScreens[this.slot].enter(this);
                                break;
                            }
                        } else if (subMenuIndex == accountRow) {
                            this.busy = true;
                            switch (this.selectedIndex) {
                            case 0:
                                // Opens the category list menuLabels[7] at level 2, with the menu
                                // sliding back in.
                                this.busy = false;
                                openMenu(2, 7);
                                break;
                            case 1:
                                Network.get(this.slot).requestMissions();
                                GameCanvas.showLoading(Strings.textWaiting());
                                break;
                            case 2:
                                // Clears the awaiting flag before the waiting message and an item
                                // request for kind 0; case 4 requests the player's own kind
                                // instead.
                                ReplyState.awaiting = false;
                                GameCanvas.showMessage(Strings.textWaiting());
                                Network.get(this.slot).sendItemRequest((byte) 0);
                                break;
                            case 3:
                                Network.get(this.slot).requestLuckyNumber((byte) 0, (byte) -1);
                                GameCanvas.showMessage(Strings.textWaiting());
                                break;
                            case 4:
                                Network.get(this.slot).sendItemRequest(UserListScreen.ownPlayers[this.slot].kind);
                                GameCanvas.showMessage(Strings.textWaiting());
                                break;
                            case 5:
                                UserListScreen.getProfileScreen(this.slot).enter(this);
                                break;
                            case 6:
                                // values collects the old, new and repeated password in slots 0 to
                                // 2 as the three step callbacks run; prompts gives each step's
                                // dialog label.
                                String[] values = new String[3];
								String[] prompts = new String[3];
								prompts[0] = Strings.promptOldPassword();
								prompts[1] = Strings.promptNewPassword();
								prompts[2] = Strings.promptRepeatPassword();
								GameCanvas.inputDialog.show(prompts[0], new OldPasswordStep(this, values, prompts), new OldPasswordCancelCallback(this), 2);
                                // Making the input dialog current puts it on screen; busy stays
                                // true, so the menu stays hidden until a step or update slides it
                                // back in.
                                GameCanvas.currentDialog = GameCanvas.inputDialog;
                            }
                        } else if (subMenuIndex == communityRow) {
                        	// Community submenu, in the order of menuLabels[communityRow].
                        	this.busy = true;
							switch (this.selectedIndex) {
								case 0:
									this.busy = true;
									UserListScreen.lobbyScreens[this.slot].reset(); 
									UserListScreen.lobbyScreens[this.slot].enter(this);
									break;
								case 1:
									this.busy = true;
									Network.get(this.slot).openFriendList();
									GameCanvas.showMessage(Strings.textWaiting());
									break;
								case 2:
									this.busy = true;
									Network.get(this.slot).requestLuckyGifts((byte) 0, (byte) -1, (byte) -1, (byte) -1);
									GameCanvas.showMessage(Strings.textWaiting());
									break;
								case 3:
									this.busy = true;
									Network.get(this.slot).requestClanList((byte) 0, (byte) -1, (byte) -1);
									GameCanvas.showMessage(Strings.textWaiting());
							}
                    	}
					} else if (menuLevel == 2) {
						this.busy = true;
						
                    	if (subMenuIndex == 0) {
                            // Row index minus one is the room type: row 0 sends -1, row 1 sends 0,
                            // the 1 VS 1 row sends 1, and so on.
                            byte roomType = (byte) (this.selectedIndex - 1);
                        	Network.get(this.slot).requestRooms(roomType);
                            GameCanvas.showLoading(Strings.textWaiting());
                    	} else if (subMenuIndex == accountRow) {
                            // Category rows send their own index.
                            Network.get(this.slot).sendCategoryRequest((byte) this.selectedIndex, 0);
                    	}
                    }
					// The row count may have changed, so the layout is rebuilt for the new list.
					this.layoutRows();
                } else {
                    // Going back opens the level above. From level 1 the cursor returns to the
                    // main entry that opened it; at level 0 the main list is reopened with the
                    // cursor on subMenuIndex.
                    int newMenu = menuLevel - 1;
                    if (newMenu < 0) {
                        newMenu = 0;
                    }
                    this.openMenu(newMenu, this.subMenuIndex);
                    this.layoutRows();
                }
        	
                this.slidingOut = false;
                // A busy action leaves the menu hidden; otherwise the new list slides in.
                if (!this.busy) {
                    this.slidingIn = true;
                }
            }
        }
    }

    protected final void activateSelected() {
        this.startSlideOut(true);
    }

    /**
     * Sets up a local training match. The room's player list is replaced by a copy of the player
     * and an Enemy, both level 1 and with the same kind and part ids. The battle screen then
     * starts with the given stage and positions and is shown. After that, unit 0 becomes the
     * current, non-remote unit with hp 70 and slots from RoomScreen.createZeroArray(), and the
     * stage field is set to 0.
     */
    public final void startMatch(byte stage, short[] xArr, short[] yArr, short[] kindArr, short[] statArr) {
        UserListScreen.roomScreens[this.slot].players.removeAllElements();
		
        UnitData unitDt = new UnitData();
        unitDt.name = "";
        unitDt.kind = UserListScreen.ownPlayers[this.slot].kind;
        unitDt.level = 1;
        unitDt.computeLevelIndex();
		
        // statArr needs at least five entries; the first five fill the part ids for the player's
        // kind.
        for (int i = 0; i < 5; i++) {
            unitDt.partIds[unitDt.kind][i] = statArr[i];
        }
		
        unitDt.buildAvatar();
        UserListScreen.roomScreens[this.slot].players.addElement(unitDt);

        UnitData enemy = new UnitData();
        enemy.name = "Enemy";
        enemy.kind = UserListScreen.ownPlayers[this.slot].kind;
        enemy.level = 1;
        enemy.computeLevelIndex();
		
        for (int i = 0; i < 5; i++) {
            enemy.partIds[enemy.kind][i] = statArr[i];
        }
        enemy.buildAvatar();
        UserListScreen.roomScreens[this.slot].players.addElement(enemy);

        BattleScreen battle = UserListScreen.battleScreens[this.slot];
        battle.start(stage, xArr, yArr, kindArr, 0);

        battle.show();
        battle.trainingMode = true;
        battle.camera.setTargetIndex(0);
        battle.squad.setNextPlayer((byte) 0);
        battle.squad.units[0].remote = false;
        battle.squad.units[0].slots = RoomScreen.createZeroArray();
        battle.stage = 0;
        battle.squad.units[0].hp = 70;
        battle.activeUnit = 0;
    }

    /**
     * Eases scrollPos toward scrollTarget in 1/16-pixel fixed point. Each frame adds four times
     * the gap to scrollVelocity, moves by its whole pixels (>> 4) and keeps the low four bits as
     * the carried fraction, so a step covers about a quarter of the gap. E.g. a gap of 60 gives
     * velocity 240 and a move of 15; the next gap of 45 gives velocity 180, a move of 11 and a
     * carry of 4.
     */
    public final void animateScroll() {
        if (this.scrollPos != this.scrollTarget) {
            this.scrollDelta = (this.scrollTarget - this.scrollPos) << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollPos += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xf;
        }
    }

    /**
     * Scenery and the base screen always draw; the menu frame and rows are skipped while busy.
     */
    public final void paint(Graphics graphics) {
        SkyBackdrop.drawBackground(graphics);
        Scenery.drawGround(graphics);
        Scenery.paint(graphics);
        super.paint(graphics);
    	
        if (this.busy) {
            return;
        }

        GameScreen.drawFrame(graphics, this.menuX, 3, this.animY, null);
        Fonts.tinyFont.drawString(graphics, "2.3.0", GameCanvas.width - 2, 2, 1);
        
        // Submenu header: on screens at least 200 wide, in the battle submenu and its level-2
        // list, a player card shows the level icon, animated character, name, cup, level and both
        // balances.
        if (menuLevel == 1 || menuLevel == 2) {
            int startTextY, startTextX;
            if (!GameCanvas.largeScreen) {
                startTextY = GameCanvas.height / 2 - 80;
                startTextX = GameCanvas.width >> 1;
            } else {
                startTextX = GameCanvas.width >> 1;
                startTextY = 10;
            }

            if (subMenuIndex == 0 && GameCanvas.width >= 200) {
                RoomScreen.drawIcon(graphics, UserListScreen.ownPlayers[this.slot].levelIndex, startTextX - 60, startTextY + 5, Graphics.TOP | Graphics.HCENTER);
                Avatar avatar;
                UnitData unitDt = UserListScreen.ownPlayers[this.slot];
                if (unitDt.vip[unitDt.kind] == true) {
                    avatar = unitDt.vipAvatar;
                } else {
                    avatar = unitDt.avatar;
                }
				
                // Uses animation frame 4 while the frame count mod 5 is 0 to 2, and frame 5 for 3
                // and 4.
                Actor.drawCharacter(graphics, unitDt.kind, (GameCanvas.frame % 5 <= 2 ? 4 : 5), startTextX - 60, startTextY + 40, 0, avatar);
                int textX = startTextX - 30;

                Fonts.infoFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.labelName())).append(": ").append(UserListScreen.ownPlayers[this.slot].name).toString(), 
                	textX - 10, startTextY - 20, 0);
				graphics.drawImage(GameScreen.coinImage, textX - 10, startTextY - 2, 0);
                Fonts.infoFont.drawString(graphics, String.valueOf(unitDt.cup), textX + 10, startTextY, 0);
                Fonts.infoFont.drawString(graphics, new StringBuffer("Level: ").append(UserListScreen.ownPlayers[this.slot].level).toString(), textX - 10, startTextY + 14, 0);
                Fonts.infoFont.drawString(graphics, 
					new StringBuffer(String.valueOf(UserListScreen.ownPlayers[this.slot].xu)).append(Strings.menuCoinSuffix()).append(" - ").append(UserListScreen.ownPlayers[this.slot].luong)
					.append(" ").append(Strings.menuGoldWord()).toString(), textX - 10, startTextY + 28, 0);
            }
            
			// Small screens title the list with the main entry that opened it.
			if (!GameCanvas.largeScreen) {
				Fonts.menuFont.drawString(graphics, labels[subMenuIndex], GameCanvas.width >> 1, 5, 2);
			}
        }

        this.itemWidth = 152;
        int boxLeft = GameCanvas.width / 2 - this.itemWidth / 2;
        // Rows draw inside a clip of clipHeight below topY, which is how the slide reveals them;
        // the translate then scrolls the rows within it.
        graphics.setClip(boxLeft + 5, this.topY, this.itemWidth - 10, this.clipHeight);
    	
        graphics.translate(0, -this.scrollPos);
        byte drawY = (byte) (GameCanvas.largeScreen ? 5 : 0);
        
        // The highlight bar and arrows mark the cursor row except during slide-out.
        if (!this.slidingOut) {
            graphics.setColor(3374591);
            graphics.fillRect(boxLeft, this.topY + this.selectedIndex * this.rowHeight + drawY, this.itemWidth, 22);
        	
            int rowY = this.topY + this.selectedIndex * this.rowHeight + drawY;
            graphics.drawImage(BattleScreen.arrowMenuImage, boxLeft, rowY, 0);
            // The arrow turned by 180 degrees, right-aligned, is the mirrored arrow at the right
            // edge.
            graphics.drawRegion(BattleScreen.arrowMenuImage, 0, 0, 14, 21, Sprite.TRANS_ROT180, boxLeft + this.itemWidth, rowY, Graphics.TOP | Graphics.RIGHT);
        }
    	
    	for (int index = 0; index < itemPositions.length; index++) {
            // Main-menu labels wider than 85 px scroll sideways, anchored from boxLeft + 8;
            // shorter ones use the row's x with anchor 2. The shared scroller steps once per long
            // label per paint, turning after passing 5 to the right or the overflow to the left.
            // E.g. a 120 px label has an overflow of 35 and shifts between -36 and 6.
            if (menuLevel == 0) {
                String txt = labels[index];
                int fWidth = Fonts.defaultFont.getWidth(txt);
            	
                if (fWidth > 85) {
                    int shiftLimit = fWidth - 85;
                    this.scroller.x = scroller.x + (scroller.y);
                    if (this.scroller.y == -1 && Math.abs(this.scroller.x) > shiftLimit) {
                        this.scroller.y = -this.scroller.y;
                    }
                    if (this.scroller.y == 1 && this.scroller.x > 5) {
                        this.scroller.y = -this.scroller.y;
                    }
                }
                int shift = this.scroller.x;
                Fonts.menuFont.drawString(graphics, labels[index], 
                    fWidth <= 85 ? itemPositions[index] : (boxLeft + 8) + shift, this.topY + index * this.rowHeight + drawY, 
                    fWidth <= 85 ? 2 : 0);
             	
            } else if (menuLevel == 1) {
                Fonts.menuFont.drawString(graphics, menuLabels[subMenuIndex][index], itemPositions[index], 
                    this.topY + index * this.rowHeight + drawY, 2);
            	
            } else if (menuLevel == 2) {
                // Level 2 reads menuLabels[6] under the battle submenu and menuLabels[7] under the
                // account one, the same arrays openMenu sized the list from.
                if (subMenuIndex == 0) {
                    Fonts.menuFont.drawString(graphics, menuLabels[6][index], itemPositions[index], 
                        this.topY + index * this.rowHeight + drawY, 2);
                }
                if (subMenuIndex == accountRow) {
                    Fonts.menuFont.drawString(graphics, menuLabels[7][index], itemPositions[index], 
                        this.topY + index * this.rowHeight + drawY, 2);
                }
            }
    	}
    	
        if (UserListScreen.ownPlayers[this.slot].abilityPoints != 0) {
            GameScreen.drawIndicator(graphics);
        }
    }

    /**
     * Ignored while a slide runs. Otherwise keys move the cursor with wrap-around, a drag scrolls,
     * and a tap selects a row, or opens it if it is already selected; the base handling then runs
     * and all keys are cleared.
     */
    public final void handleInput() {
        if (this.slidingIn || this.slidingOut) {
            return;
        } else {
            boolean didMove = false;
            // '0' opens the inbox (as a tap on the unread badge does).
            if (GameCanvas.keyPressed[0]) {
                GameCanvas.keyPressed[0] = false;
                GameCanvas.openInbox();
                return;
            }
            if (GameCanvas.keyPressed[2]) {
                GameCanvas.keyPressed[2] = false;
                didMove = true;
                // Key 2 steps the cursor back, wrapping from row 0 to the last row; key 8 steps it
                // forward, wrapping to 0.
                this.selectedIndex = this.selectedIndex - 1 >= 0 ? this.selectedIndex - 1 : itemPositions.length - 1;
            } else if (GameCanvas.keyPressed[8]) {
                didMove = true;
                GameCanvas.keyPressed[8] = false;
                this.selectedIndex = this.selectedIndex + 1 <= itemPositions.length - 1 ? this.selectedIndex + 1 : 0;
            }
            // While the pointer is down, the drag distance is added to the scroll saved at drag
            // start. Dragging 30 px up raises scrollTarget by 30, kept within 0 to maxScrollY.
            if (GameCanvas.pointerDown) {
                if (!this.scrollSaved) {
                    this.savedScroll = this.scrollPos;
                    this.scrollSaved = true;
                }
                this.scrollTarget = this.savedScroll + (GameCanvas.pressY - GameCanvas.pointerY);
                if (this.scrollTarget > this.maxScrollY) {
                    this.scrollTarget = this.maxScrollY;
                }
                if (this.scrollTarget < 0) {
                    this.scrollTarget = 0;
                }
            }
            if (GameCanvas.pointerReleased) {
                this.scrollSaved = false;
                // A release within 10 px of the press and inside the visible rows counts as a tap.
                if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10 
                    && GameCanvas.isPointerIn(0, this.topY, GameCanvas.width, this.visibleRows * this.rowHeight)) {

                    int index;
                    // Gives the row under the tap, counting the scroll. E.g. topY 150, scrollPos
                    // 20, pointerY 195 and rowHeight 20 give (45 + 20) / 20 = 3.
                    if ((index = (GameCanvas.pointerY - this.topY + this.scrollPos) / this.rowHeight) < 0) {
                        index = 0;
                    }
                    if (index > itemPositions.length - 1) {
                        index = itemPositions.length - 1;
                    }
                    if (this.selectedIndex != index) {
						this.selectedIndex = index;
                    } else {
                        this.startSlideOut(true);
                    }
                }
            }
            // Key moves re-aim the scroll so the cursor stays in view.
            if (didMove) {
                this.clampScroll(this.selectedIndex, itemPositions.length);
            }
            super.handleInput();
            
            GameScreen.clearKeys();
        }
    }

    /**
     * Aims the scroll so the cursor row sits mid-clip, plus 10 on large screens except for row 0.
     * It then bounds the target between 0 and the list height minus the visible rows. E.g. with
     * rowHeight 20, clipHeight 80 and 4 of 7 rows visible, cursor 5 gives 100 - 40 = 60, the
     * maximum; cursor 1 gives -20, raised to 0.
     */
    private void clampScroll(int cursor, int itemCount) {
        this.scrollTarget = cursor * this.rowHeight - this.clipHeight / 2;
        if (GameCanvas.largeScreen && cursor != 0) {
            this.scrollTarget += 10;
        }
    	
        int maxVisible = this.visibleRows * this.rowHeight;
        if (this.scrollTarget > itemCount * this.rowHeight - maxVisible) {
            this.scrollTarget = itemCount * this.rowHeight - maxVisible;
        }
        if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
        }
    }

    /**
     * Hands the URL to the platform and then ends the MIDlet. If the platform throws
     * ConnectionNotFoundException, the exit is skipped and the menu keeps running.
     */
    static void openHelpUrl(TeamSelectMenu menu, String url) {
        try {
            TerrainMidlet.instance.platformRequest(url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException cnfe) {
		}
    }

    /**
     * Same sequence as openHelpUrl, used for the site link offered when the player has no clan.
     */
    static void openSiteUrl(TeamSelectMenu menu, String url) {
        try {
			TerrainMidlet.instance.platformRequest(url);
	        TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException cnfe) {

        }
    }
}
