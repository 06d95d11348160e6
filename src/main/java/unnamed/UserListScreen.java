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
	public static ListScreen2[] listScreens2 = new ListScreen2[8];
	public static ServerList[] serverLists = new ServerList[8];
	public static LobbyScreen[] lobbyScreens = new LobbyScreen[8];
	private static TeamConfig[] teamConfigs = new TeamConfig[8];
	private static RankingScreen[] rankingScreens = new RankingScreen[8];
	private static Session[] sessionScreens = new Session[8];

	private static int userCount = 0;
	public int selectedIndex = 0;
	public static int currentIndex = 0;
	public static UnitData[] sessions = new UnitData[8];
	private static String[] userNames = new String[8];
	private static String[] userPasswords = new String[8];
	public static GameScreen[] userForms = new GameScreen[8];

	private static int panelX;
	private static int panelY;
	private static int panelWidth;
	private static int panelHeight;
	private static int rowHeight;

	public static Image userIcon;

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
					swapUsers(existing, slot);
					break;
				}
			}

			++userCount;

			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(buffer);

				for (int index = 0; index < 8; ++index) {
					if (userNames[index] != null) {
						out.writeUTF(userNames[index]);
						out.writeUTF(userPasswords[index]);
					}
				}

				out.flush();
				byte[] data;
				GameUtils.writeRecord(data = buffer.toByteArray(), "carounpass");
				out.close();
				buffer.close();
			} catch (IOException e) {
			}
		}

		if (existing > 0) {
			swapUsers(existing, currentIndex);
		}

	}

	public static void removeUser(int slot) {
		if (slot >= 0 && slot < 8 && userNames[slot] != null) {
			if (sessions[slot] != null) {
				Session2.getSession(slot).disconnect();
			}

			userNames[slot] = null;
			userPasswords[slot] = null;
			--userCount;
		}
	}

	// The row after the last stored user is the "add user" entry
	public static void selectUser(int row) {
		int index;
		if (row == userCount && userCount < 8) {
			for (index = 0; index < 8; ++index) {
				if (userNames[index] == null) {
					GameCanvas.closeDialog();
					GameCanvas.loginScreen.nameField.setText("");
					GameCanvas.loginScreen.passwordField.setText("");
					userForms[index] = GameCanvas.loginScreen;
					currentIndex = index;
					initSlot(index);
					return;
				}
			}

		} else {
			index = -1;
			int slot = -1;

			for (int i = 0; i < 8; ++i) {
				if (userNames[i] != null && ++index == row) {
					slot = i;
					break;
				}
			}

			if (index < 0) {
				return;
			} else {
				GameCanvas.closeDialog();
				if (sessions[slot] == null) {
					userForms[slot] = GameCanvas.loginScreen;
					GameCanvas.loginScreen.nameField.setText(userNames[slot]);
					GameCanvas.loginScreen.passwordField.setText(userPasswords[slot]);
					currentIndex = slot;
					initSlot(slot);
				} else {
					currentIndex = slot;
				}

			}
		}
	}

	public UserListScreen() {
		super.leftCommand = new Command("Xóa", new DeleteUserAction(this));
		super.rightCommand = new Command("Thoát", new BackAction(this));
		super.centerCommand = new Command("Chọn", new SelectUserAction(this));
	}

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
					boolean touchEnabled = GameCanvas.touchScreen;
					graphics.fillRect(5, y, panelWidth - 10, rowHeight);
				}

				if (sessions[slot] != null) {
					if (sessions[slot].unlocked[sessions[slot].kind]) {
						avatar = sessions[slot].growthTable;
					} else {
						avatar = sessions[slot].baseTable;
					}

					Actor.drawWeapon(graphics, sessions[slot].kind, GameCanvas.frame % 5 <= 2 ? 4 : 5, 20, y + 30, 0, avatar);
				}

				Fonts.font.drawString(graphics, userNames[slot], 50, y + 20, 0);
				y += rowHeight;
				++row;
			}
		}

		if (row < 8) {
			if (row == selectedIndex) {
				graphics.setColor(16767817);
				boolean touchEnabled = GameCanvas.touchScreen;
				graphics.fillRect(5, y, panelWidth - 10, rowHeight);
			}

			Fonts.font.drawString(graphics, "Thêm USER", 50, y + 20, 0);
		}

		super.paint(graphics);
	}

	public final void handleInput() {
		if (GameCanvas.keyPressed[8]) {
			--selectedIndex;
			if (selectedIndex < 0) {
				if (userCount == 8) {
					selectedIndex = 7;
				} else {
					selectedIndex = userCount;
				}
			}
		}

		if (GameCanvas.keyPressed[2]) {
			++selectedIndex;
			if (selectedIndex > (userCount == 8 ? 7 : userCount)) {
				selectedIndex = 0;
			}
		}

		layoutPanel();
		if (GameCanvas.isPointerIn(panelX, panelY, panelWidth, panelHeight)) {
			selectedIndex = (GameCanvas.pointerY - panelY) / rowHeight;
			super.centerCommand.action.run();
		}

		super.handleInput();
	}

	public static void updateSessions() {
		for (int slot = 0; slot < 8; ++slot) {
			if (userForms[slot] != null) {
				userForms[slot].update();
				if (ServerMessageHandler.busy[slot] && ++ServerMessageHandler.values[slot] == 20) {
					ServerMessageHandler.values[slot] = 0;
					ServerMessageHandler.busy[slot] = false;
					synchronized (ServerMessageHandler.locks[slot]) {
						ServerMessageHandler.locks[slot].notify();
					}
				}
			}
		}

	}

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
		listScreens2[slot] = new ListScreen2();
		serverLists[slot] = new ServerList();
		battleScreens[slot] = new BattleScreen();
		battleScreens[slot].world = new SceneLoader(battleScreens[slot]);
		lobbyScreens[slot] = new LobbyScreen();
	}

	public static ProfileScreen getProfileScreen(int slot) {
		if (profileScreens[slot] == null) {
			profileScreens[slot] = new ProfileScreen();
		}

		return profileScreens[slot];
	}

	public static StatsScreen getStatsScreen(int slot) {
		if (statsScreens[slot] == null) {
			statsScreens[slot] = new StatsScreen();
		}

		return statsScreens[slot];
	}

	public static ItemDialog getItemDialog(int slot) {
		if (itemDialogs[slot] == null) {
			itemDialogs[slot] = new ItemDialog();
		}

		return itemDialogs[slot];
	}

	public static MissionListScreen getMissionListScreen(int slot) {
		if (missionScreens[slot] == null) {
			missionScreens[slot] = new MissionListScreen();
		}

		return missionScreens[slot];
	}

	public static FriendScreen getFriendScreen(int slot) {
		if (friendScreens[slot] == null) {
			friendScreens[slot] = new FriendScreen();
		}

		return friendScreens[slot];
	}

	public static TeamConfig getTeamConfig(int slot) {
		if (teamConfigs[slot] == null) {
			teamConfigs[slot] = new TeamConfig();
		}

		return teamConfigs[slot];
	}

	public static RankingScreen getRankingScreen(int slot) {
		if (rankingScreens[slot] == null) {
			rankingScreens[slot] = new RankingScreen();
		}

		return rankingScreens[slot];
	}

	public static Session getSession(int slot) {
		if (sessionScreens[slot] == null) {
			sessionScreens[slot] = new Session();
		}

		return sessionScreens[slot];
	}

	static {
		try {
			userIcon = Image.createImage("/gui/user.png");
		} catch (Exception e) {
		}

		try {
			byte[] data;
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
