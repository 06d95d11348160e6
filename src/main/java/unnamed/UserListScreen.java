/*
 * Keeps up to eight stored game accounts, one per slot, and shows them as a selectable list over
 * the login form. Slot-indexed static arrays hold each account's name, password, player data,
 * shown screen and per-slot screens. List rows count only filled slots, and slotOfRow maps a row
 * to its slot. Accounts load when the class initialises and are rewritten by saveUsers after each
 * add or remove.
 */
package unnamed;

import coreLG.GameCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UserListScreen extends CommandScreen {
	/**
	 * Each array has one entry per slot, 0 to 7. initSlot fills every public one with fresh
	 * screens, and the private ones are created on demand by the getters below.
	 */
	public static HelpScreen[] helpScreens = new HelpScreen[8];

	public static BattleScreen[] battleScreens = new BattleScreen[8];

	public static ShopScreen[] shopScreens = new ShopScreen[8];
	public static OptionsScreen[] optionsScreens = new OptionsScreen[8];
	public static ItemListScreen[] itemListScreens = new ItemListScreen[8];
	public static ContentScreen[] contentScreens = new ContentScreen[8];
	public static RoomScreen[] roomScreens = new RoomScreen[8];
	public static SlotScreen[] slotScreens = new SlotScreen[8];
	public static SlotScreen[] altSlotScreens = new SlotScreen[8];
	public static GiftMenu[] giftMenus = new GiftMenu[8];
	public static ListScreen[] listScreens = new ListScreen[8];
	public static InfoScreen[] infoScreens = new InfoScreen[8];
	private static ProfileScreen[] profileScreens = new ProfileScreen[8];
	private static ItemDialog[] itemDialogs = new ItemDialog[8];
	private static StatsScreen[] statsScreens = new StatsScreen[8];
	public static TeamSelectMenu[] teamSelectMenus = new TeamSelectMenu[8];
	private static MissionListScreen[] missionScreens = new MissionListScreen[8];
	private static FriendScreen[] friendScreens = new FriendScreen[8];
	public static BoardListScreen[] boardListScreens = new BoardListScreen[8];
	public static ServerList[] serverLists = new ServerList[8];
	public static LobbyScreen[] lobbyScreens = new LobbyScreen[8];
	private static CharacterSelectScreen[] characterSelectScreens = new CharacterSelectScreen[8];
	private static RankingScreen[] rankingScreens = new RankingScreen[8];
	private static AbilityPointsScreen[] abilityPointsScreens = new AbilityPointsScreen[8];
	private static CharacterScreen[] characterScreens = new CharacterScreen[8];
	private static EquipScreen[] equipScreens = new EquipScreen[8];
	private static ClanScreen[] clanScreens = new ClanScreen[8];
	private static LuckyScreen[] luckyScreens = new LuckyScreen[8];
	private static NewsScreen[] newsScreens = new NewsScreen[8];
	// Per-slot screens filled by server replies: clan info (117), clan list (116), board info (34),
	// material bag (-3) and equipment shop list (103).
	public static ClanInfoScreen[] clanInfoScreens = new ClanInfoScreen[8];
	public static ClanListScreen[] clanLists = new ClanListScreen[8];
	public static PlayerCardScreen[] boardStats = new PlayerCardScreen[8];
	public static BagScreen[] bags = new BagScreen[8];
	public static EquipShopScreen[] equipShopScreens = new EquipShopScreen[8];

	/**
	 * Number of non-null names; the list shows that many account rows, plus an add row while it is
	 * below 8.
	 */
	private static int userCount = 0;
	/**
	 * A row index, not a slot; row userCount is the add entry.
	 */
	public int selectedIndex = 0;
	/**
	 * Slot the canvas currently works on; getUserName, getUserPassword and addUser all read it.
	 */
	public static int currentIndex = 0;
	public static UnitData[] ownPlayers = new UnitData[8];
	private static String[] userNames = new String[8];
	private static String[] userPasswords = new String[8];
	/**
	 * Screen in use for each slot; null marks an idle slot, which updateSessions skips.
	 */
	public static GameScreen[] shownScreens = new GameScreen[8];

	private static int panelX;
	private static int panelY;
	private static int panelWidth;
	private static int panelHeight;
	private static int rowHeight;

	public static Image userIcon;

	/**
	 * Width is the wider of the add label plus 30 and each name plus 50, then plus 10, with a
	 * minimum of 115. Height is one row for the add entry, one per name, plus 4. Without touch and
	 * with three names, rows are 40 high and the height is 40 + 120 + 4 = 164.
	 */
	private static void layoutPanel() {
		int touchPadding = GameCanvas.touchScreen ? 10 : 0;
		panelWidth = Fonts.font.stringWidth("Thêm USER") + 30;
		panelHeight = rowHeight = touchPadding + 40;

		for (int slot = 0; slot < 8; ++slot) {
			if (userNames[slot] != null) {
				int width;
				if ((width = Fonts.font.stringWidth(userNames[slot]) + 50) > panelWidth) {
					panelWidth = width;
				}

				panelHeight += rowHeight;
			}
		}

		panelWidth += 10;
		panelHeight += 4;
		if (panelWidth < 115) {
			panelWidth = 115;
		}

		// Centred, then raised by 14 plus the touch padding; on non-touch screens under 200 pixels
		// high, it sits 10 pixels lower.
		panelX = (GameCanvas.width >> 1) - (panelWidth >> 1);
		panelY = (GameCanvas.height >> 1) - 14 - (panelHeight >> 1) - touchPadding;
		if (GameCanvas.height < 200 && !GameCanvas.touchScreen) {
			panelY += 10;
		}

	}

	public static String getUserName() {
		return userNames[currentIndex];
	}

	public static String getUserPassword() {
		return userPasswords[currentIndex];
	}

	/**
	 * Swaps only names and passwords; player data and screens stay with their slot numbers.
	 */
	private static void swapUsers(int first, int second) {
		if (first != second) {
			String name = userNames[first];
			String password = userPasswords[first];
			userNames[first] = userNames[second];
			userPasswords[first] = userPasswords[second];
			userNames[second] = name;
			userPasswords[second] = password;
		}
	}

	/**
	 * Stores a login at currentIndex. The name is lower-cased and trimmed; the password is kept as
	 * given. A new name takes the first empty slot and is then swapped into currentIndex. For
	 * example, with a at slot 0, slot 1 empty and currentIndex 0, adding b leaves b at 0 and a at
	 * 1. A known name moves to currentIndex and gets the new password. A new name is ignored when
	 * all eight slots are full.
	 */
	public static void addUser(String name, String password) {
		String key = name.toLowerCase().trim();
		int existing = -1;

		int slot;
		for (slot = 0; slot < 8; ++slot) {
			if (userNames[slot] != null && userNames[slot].equals(key)) {
				existing = slot;
			}
		}

		if (existing == -1 && userCount < 8) {
			for (slot = 0; slot < 8; ++slot) {
				if (userNames[slot] == null) {
					userNames[slot] = key;
					userPasswords[slot] = password;
					swapUsers(currentIndex, slot);
					break;
				}
			}

			++userCount;
			saveUsers();
		}

		if (existing >= 0) {
			swapUsers(existing, currentIndex);
			userPasswords[currentIndex] = password;
			saveUsers();
		}

	}

	// Writes the stored accounts to the record store "carounpass" (read back by the static block).
	private static void saveUsers() {
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(buffer);

				// Only filled slots are written, so the record has no gaps; the static block
				// reloads the pairs into slots 0 upward, which can renumber slots after a restart.
				for (int index = 0; index < 8; ++index) {
					if (userNames[index] != null) {
						out.writeUTF(userNames[index]);
						out.writeUTF(userPasswords[index]);
					}
				}

				out.flush();
				GameUtils.writeRecord(buffer.toByteArray(), "carounpass");
				out.close();
				buffer.close();
			} catch (IOException e) {
			}
	}

	// Rows list the stored accounts in slot order and skip empty slots; -1 when the row holds none.
	private static int slotOfRow(int row) {
		int index = -1;
		for (int i = 0; i < 8; ++i) {
			// The short-circuit && increments index only for filled slots; with names at slots 0,
			// 3 and 5, row 1 gives slot 3 and row 3 gives -1.
			if (userNames[i] != null && ++index == row) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * If the slot is logged in, its connection is disconnected first. Then the slot's name,
	 * password, player and shown screen are cleared and the record is rewritten. Removing the
	 * current slot sends the canvas back to the login screen. A row without an account does
	 * nothing.
	 */
	public static void removeUser(int row) {
		int slot = slotOfRow(row);
		if (slot >= 0 && slot < 8 && userNames[slot] != null) {
			if (ownPlayers[slot] != null) {
				ServerConnection.getConnection(slot).disconnect();
			}

			userNames[slot] = null;
			userPasswords[slot] = null;
			ownPlayers[slot] = null;
			shownScreens[slot] = null;
			if (slot == currentIndex) {
				GameCanvas.screen = GameCanvas.loginScreen;
			}
			--userCount;
			saveUsers();
		}
	}

	// The row after the last stored user is the "add user" entry
	public static void selectUser(int row) {
		int index;
		// The add entry exists only while fewer than eight accounts are stored; it claims the
		// first empty slot, blanks the login form and gives the slot fresh screens.
		if (row == userCount && userCount < 8) {
			for (index = 0; index < 8; ++index) {
				if (userNames[index] == null) {
					GameCanvas.closeDialog();
					GameCanvas.screen = GameCanvas.loginScreen;
					GameCanvas.loginScreen.nameField.setText("");
					GameCanvas.loginScreen.passwordField.setText("");
					GameCanvas.loginScreen.focus = 0;
					shownScreens[index] = GameCanvas.loginScreen;
					currentIndex = index;
					initSlot(index);
					return;
				}
			}

		} else {
			int slot = slotOfRow(row);

			if (slot < 0) {
				return;
			} else {
				GameCanvas.closeDialog();
				// A stored account that is not logged in reopens the login form, prefilled with
				// its saved name and password.
				if (ownPlayers[slot] == null) {
					shownScreens[slot] = GameCanvas.loginScreen;
					GameCanvas.screen = GameCanvas.loginScreen;
					GameCanvas.loginScreen.nameField.setText(userNames[slot]);
					GameCanvas.loginScreen.passwordField.setText(userPasswords[slot]);
					currentIndex = slot;
					initSlot(slot);
				} else {
					// A logged-in slot only becomes current and shows its screen again, so its
					// session is kept.
					currentIndex = slot;
					if (shownScreens[slot] != null) {
						shownScreens[slot].show();
					}
				}

			}
		}
	}

	// The account list shown over the login form; open() shows it again to switch accounts.
	public static UserListScreen instance;

	/**
	 * Has no effect until the constructor has run once and set instance.
	 */
	public static void open() {
		if (instance != null) {
			GameCanvas.currentDialog = instance;
		}
	}

	/**
	 * The left and centre commands act on selectedIndex through this instance; the right one runs
	 * BackAction.
	 */
	public UserListScreen() {
		instance = this;
		super.leftCommand = new Command("Xóa", new DeleteUserAction(this));
		super.rightCommand = new Command("Thoát", new BackAction(this));
		super.centerCommand = new Command("Chọn", new SelectUserAction(this));
	}

	/**
	 * Recomputes the layout every frame so the panel follows the current accounts. Rows are drawn
	 * relative to the panel, in the slot order slotOfRow uses.
	 */
	public final void paint(Graphics graphics) {
		layoutPanel();
		GameScreen.drawFrame(panelX - 5, panelY - 10, panelWidth + 10, panelHeight + 20, graphics);
		graphics.translate(panelX, panelY);
		int y = 0;
		int row = 0;

		Avatar avatar;
		int slot;
		for (slot = 0; slot < 8; ++slot) {
			if (userNames[slot] != null) {
				if (row == selectedIndex) {
					graphics.setColor(16767817);
					graphics.fillRect(5, y, panelWidth - 10, rowHeight);
				}

				if (ownPlayers[slot] != null) {
					// A logged-in slot shows its character with the VIP avatar when vip is set for
					// its kind; the pose is 4 when frame % 5 is 0 to 2 and 5 otherwise.
					if (ownPlayers[slot].vip[ownPlayers[slot].kind]) {
						avatar = ownPlayers[slot].vipAvatar;
					} else {
						avatar = ownPlayers[slot].avatar;
					}

					Actor.drawCharacter(graphics, ownPlayers[slot].kind, GameCanvas.frame % 5 <= 2 ? 4 : 5, 20, y + 30, 0, avatar);
				}

				Fonts.font.drawString(graphics, userNames[slot], 50, y + 20, 0);
				y += rowHeight;
				++row;
			}
		}

		// The add row is drawn only while fewer than eight accounts exist, matching the range
		// handleInput allows.
		if (row < 8) {
			if (row == selectedIndex) {
				graphics.setColor(16767817);
				graphics.fillRect(5, y, panelWidth - 10, rowHeight);
			}

			Fonts.font.drawString(graphics, "Thêm USER", 50, y + 20, 0);
		}

		super.paint(graphics);
	}

	/**
	 * keyPressed[2] and keyPressed[8] step the selection back and forward, wrapping over rows 0 to
	 * userCount, or 0 to 7 when all slots are full. With three accounts, going back from row 0
	 * lands on row 3, the add row.
	 */
	public final void handleInput() {
		if (GameCanvas.keyPressed[2]) {
			--selectedIndex;
			if (selectedIndex < 0) {
				if (userCount == 8) {
					selectedIndex = 7;
				} else {
					selectedIndex = userCount;
				}
			}
		}

		if (GameCanvas.keyPressed[8]) {
			++selectedIndex;
			if (selectedIndex > (userCount == 8 ? 7 : userCount)) {
				selectedIndex = 0;
			}
		}

		layoutPanel();
		if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(panelX, panelY, panelWidth, panelHeight)) {
			// A tap picks the row from its offset and selects it at once; with rows 40 high, a tap
			// 85 pixels below panelY gives row 2.
			selectedIndex = (GameCanvas.pointerY - panelY) / rowHeight;
			super.centerCommand.action.run();
		}

		super.handleInput();
	}

	/**
	 * Ticks the shown screen of every slot, so background sessions keep running. After 20 ticks, a
	 * slot marked busy is released: its counter resets, busy clears and one thread waiting on the
	 * slot's lock is woken, with notify holding that lock.
	 */
	public static void updateSessions() {
		for (int slot = 0; slot < 8; ++slot) {
			if (shownScreens[slot] != null) {
				shownScreens[slot].update();
				if (ServerMessageHandler.busy[slot] && ++ServerMessageHandler.busyTicks[slot] == 20) {
					ServerMessageHandler.busyTicks[slot] = 0;
					ServerMessageHandler.busy[slot] = false;
					synchronized (ServerMessageHandler.locks[slot]) {
						ServerMessageHandler.locks[slot].notify();
					}
				}
			}
		}

	}

	/**
	 * Replaces each eagerly created screen of the slot with a new one and gives the battle screen
	 * its own SceneLoader; the lazily created screens are left untouched.
	 */
	public static void initSlot(int slot) {
		helpScreens[slot] = new HelpScreen();
		shopScreens[slot] = new ShopScreen();
		optionsScreens[slot] = new OptionsScreen();
		itemListScreens[slot] = new ItemListScreen();
		UserListScreen.contentScreens[slot] = new ContentScreen();
		roomScreens[slot] = new RoomScreen();
		slotScreens[slot] = new SlotScreen(0);
		altSlotScreens[slot] = new SlotScreen(1);
		giftMenus[slot] = new GiftMenu();
		listScreens[slot] = new ListScreen();
		infoScreens[slot] = new InfoScreen();
		teamSelectMenus[slot] = new TeamSelectMenu();
		boardListScreens[slot] = new BoardListScreen();
		serverLists[slot] = new ServerList();
		battleScreens[slot] = new BattleScreen();
		battleScreens[slot].world = new SceneLoader(battleScreens[slot]);
		lobbyScreens[slot] = new LobbyScreen();
		clanInfoScreens[slot] = new ClanInfoScreen();
		clanLists[slot] = new ClanListScreen();
		boardStats[slot] = new PlayerCardScreen();
		bags[slot] = new BagScreen();
		equipShopScreens[slot] = new EquipShopScreen();
	}

	/**
	 * Creates the screen on first request for the slot and stores the slot in it; later calls
	 * return the same instance.
	 */
	public static ProfileScreen getProfileScreen(int slot) {
		if (profileScreens[slot] == null) {
			profileScreens[slot] = new ProfileScreen();
			profileScreens[slot].slot = slot;
		}

		return profileScreens[slot];
	}

	public static StatsScreen getStatsScreen(int slot) {
		if (statsScreens[slot] == null) {
			statsScreens[slot] = new StatsScreen();
			statsScreens[slot].slot = slot;
		}

		return statsScreens[slot];
	}

	/**
	 * Unlike the other getters, this one sets no slot on the new dialog.
	 */
	public static ItemDialog getItemDialog(int slot) {
		if (itemDialogs[slot] == null) {
			itemDialogs[slot] = new ItemDialog();
		}

		return itemDialogs[slot];
	}

	public static MissionListScreen getMissionListScreen(int slot) {
		if (missionScreens[slot] == null) {
			missionScreens[slot] = new MissionListScreen();
			missionScreens[slot].slot = slot;
		}

		return missionScreens[slot];
	}

	public static FriendScreen getFriendScreen(int slot) {
		if (friendScreens[slot] == null) {
			friendScreens[slot] = new FriendScreen();
			friendScreens[slot].slot = slot;
		}

		return friendScreens[slot];
	}

	public static CharacterSelectScreen getCharacterSelectScreen(int slot) {
		if (characterSelectScreens[slot] == null) {
			characterSelectScreens[slot] = new CharacterSelectScreen();
			characterSelectScreens[slot].slot = slot;
		}

		return characterSelectScreens[slot];
	}

	public static RankingScreen getRankingScreen(int slot) {
		if (rankingScreens[slot] == null) {
			rankingScreens[slot] = new RankingScreen();
			rankingScreens[slot].slot = slot;
		}

		return rankingScreens[slot];
	}

	public static AbilityPointsScreen getAbilityPointsScreen(int slot) {
		if (abilityPointsScreens[slot] == null) {
			abilityPointsScreens[slot] = new AbilityPointsScreen();
			abilityPointsScreens[slot].slot = slot;
		}

		return abilityPointsScreens[slot];
	}

	// The lazy getters run on the network thread of that slot, so the new screen takes its slot
	// from the argument, not from currentIndex.
	public static CharacterScreen getCharacterScreen(int slot) {
		if (characterScreens[slot] == null) {
			characterScreens[slot] = new CharacterScreen();
			characterScreens[slot].slot = slot;
		}

		return characterScreens[slot];
	}

	public static EquipScreen getEquipScreen(int slot) {
		if (equipScreens[slot] == null) {
			equipScreens[slot] = new EquipScreen();
			equipScreens[slot].slot = slot;
		}

		return equipScreens[slot];
	}

	public static ClanScreen getClanScreen(int slot) {
		if (clanScreens[slot] == null) {
			clanScreens[slot] = new ClanScreen();
			clanScreens[slot].slot = slot;
		}

		return clanScreens[slot];
	}

	public static LuckyScreen getLuckyScreen(int slot) {
		if (luckyScreens[slot] == null) {
			luckyScreens[slot] = new LuckyScreen();
			luckyScreens[slot].slot = slot;
		}

		return luckyScreens[slot];
	}

	// News list (reply 122/0).
	public static NewsScreen getNewsScreen(int slot) {
		if (newsScreens[slot] == null) {
			newsScreens[slot] = new NewsScreen();
			newsScreens[slot].slot = slot;
		}

		return newsScreens[slot];
	}

	static {
		// If the icon cannot be loaded, userIcon stays null.
		try {
			userIcon = Image.createImage("/gui/user.png");
		} catch (Exception e) {
		}

		try {
			byte[] data;
			// With no stored record, every slot stays empty; otherwise name and password pairs
			// fill slots 0 upward until the record is used up.
			if ((data = GameUtils.readRecord("carounpass")) != null) {
				userCount = 0;
				ByteArrayInputStream buffer = new ByteArrayInputStream(data);
				DataInputStream in = new DataInputStream(buffer);

				while (in.available() > 0) {
					userNames[userCount] = in.readUTF();
					userPasswords[userCount] = in.readUTF();
					++userCount;
				}

				in.close();
				buffer.close();
			}
		} catch (IOException e) {
		}

	}
}
