/*
 * Decodes packets from the game server for one connection slot and applies each one to the game's
 * shared static state. Most of that state is per-slot screens and player data held in
 * UserListScreen arrays. onPacket switches on the packet's command and reads the fields in a fixed
 * order. It then updates screens, players and battle units, or forwards the result to the
 * MessageCallbacks set through setCallbacks. Several commands send a follow-up request through
 * Network.get(slot). For example, the login reply starts a chain of resource downloads that
 * advances through the kinds of command 90 and then the big images of command 120. Battle
 * animation commands block the reading thread on locks[slot] until another thread calls notify on
 * that lock, and any exception abandons the rest of the packet being handled.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.Platform;
import coreLG.TerrainMidlet;

import java.io.EOFException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Holds one slot index and one callback target. Every other piece of state it touches is static
 * and shared by slot index, so several handlers built for different slots work on separate rows of
 * the same arrays.
 */
public final class ServerMessageHandler implements SessionListener {

	/**
	 * Index into every per-slot array here and in UserListScreen, and the key for Network.get. All
	 * four static arrays have 8 entries, so a slot outside 0..7 makes the constructor throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int slot;
	/**
	 * Receives the events that this class hands on rather than handles itself, such as chat,
	 * notices, login errors and lists. It must be set before the session delivers its first event.
	 */
	private MessageCallbacks callbacks;

	/**
	 * Set by command 20 after it shows the loading message for a new battle, and cleared by
	 * command 24, which closes that dialog on the first turn change. The flag makes sure only the
	 * first turn packet after a battle start closes the dialog.
	 */
	public static boolean[] pending = new boolean[8];
	/**
	 * One monitor per slot. The animation commands (21, 22/84, 89, 93, 95, 96, 100, 110, 124) wait
	 * on it inside onPacket, and commands 14 and 50 call notifyAll on it while command 83 calls
	 * notify. A slot's lock is created by its constructor, so a handler must exist before any code
	 * waits on that slot.
	 */
	public static Object[] locks = new Object[8];
	public static boolean[] busy = new boolean[8];
	public static int[] busyTicks = new int[8];

	/**
	 * Resets the slot's pending flag and replaces its lock with a new Object. A thread that is
	 * still waiting on the old lock of the same slot would no longer be reached by notifications
	 * sent to the new one.
	 */
	public ServerMessageHandler(final int slot) {
		this.slot = slot;
		pending[slot] = false;
		locks[slot] = new Object();
	}

	/**
	 * The three connection events are forwarded without a null check and outside any try block, so
	 * an unset callbacks field makes them throw back into the caller.
	 */
	public final void onConnected() {
		callbacks.onConnected();
	}

	public final void onConnectFailed() {
		callbacks.onConnectFailed();
	}

	public final void onClosed() {
		callbacks.onClosed();
	}

	/**
	 * Reads the fields of one server packet in the exact order the server wrote them and applies
	 * the result. Each case must consume its fields in sequence, because later reads depend on the
	 * position in the stream. Cases that loop on available() read records until the packet body is
	 * used up. The method may block on locks[slot] for animation commands, so the calling thread
	 * stalls until another thread calls notify on that lock.
	 */
	public final void onPacket(final Packet message) {
		// A null packet is ignored before any state is touched.
		if (message == null)
			return;
		// Every case runs inside one catch-all block. An EOFException from a short packet, a
		// NullPointerException from a missing screen, an out-of-range index, or an
		// InterruptedException from a wait ends the packet quietly. Changes already made to shared
		// state before the failure stay in place.
		try {
			final int command = message.command;
			switch (command) {
				// Account-assignment packet: a title, a user name and a password, in that order.
				// The menu is switched to its item set 1 first, so that loginTaskRow indexes a row
				// of that set when its label is replaced by the upper-cased title.
				case -100: {
					final String title = message.getInputStream().readUTF();
					final String accountName = message.getInputStream().readUTF();
					final String accountPassword = message.getInputStream().readUTF();
					TeamSelectMenu.setupMenuItems(1);
					TeamSelectMenu.labels[TeamSelectMenu.loginTaskRow] = title.toUpperCase();
					// The account screen is created on first use and kept afterwards. Later
					// packets reuse it and only overwrite the credentials before start() runs
					// again.
					if (ServerAccountScreen.instance == null)
						ServerAccountScreen.instance = new ServerAccountScreen();
					ServerAccountScreen.userName = accountName;
					ServerAccountScreen.password = accountPassword;
					ServerAccountScreen.instance.start();
					break;
				}
				// Stores the byte in TerrainMidlet.provider for this run and persists it as
				// "provider", together with the name under "agent", so the values are kept across
				// runs.
				case -26: {
					final String name_admin = message.getInputStream().readUTF();
					final byte provider_admin = message.getInputStream().readByte();
					TerrainMidlet.provider = provider_admin;
					GameUtils.saveByte("provider", provider_admin);
					GameUtils.saveString("agent", name_admin);
					break;
				}
				// The request id is read before the question text. The confirm dialog keeps the id
				// inside ServerQuestionYesAction, so the answer can be tied back to this request.
				case -25: {
					final int requestId = message.getInputStream().readInt();
					GameCanvas.showConfirm(message.getInputStream().readUTF(), new ServerQuestionYesAction(this, requestId));
					break;
				}
				// Updates the own player's cup total. The change is animated over the active unit
				// only when the battle screen is the one shown and that unit slot is filled, and
				// otherwise the new total is stored silently.
				case -24: {
					final byte cupChange = message.getInputStream().readByte();
					final int cup = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].cup = cup;
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]
							&& UserListScreen.battleScreens[slot].squad.units[UserListScreen.battleScreens[slot].activeUnit] != null) {
						UserListScreen.battleScreens[slot].squad.units[UserListScreen.battleScreens[slot].activeUnit].showBonus(cupChange);
					}
					break;
				}
				// Mission list: records repeat until the packet is exhausted, each made of two
				// bytes, two strings, two ints and a boolean. An empty body still replaces the
				// list with an empty one and shows the screen.
				case -23: {
					GameCanvas.closeDialog();
					final Vector items = new Vector();
					while (message.getInputStream().available() > 0) {
						final MissionData item = new MissionData();
						item.id = message.getInputStream().readByte();
						item.level = message.getInputStream().readByte();
						item.name = message.getInputStream().readUTF();
						item.reward = message.getInputStream().readUTF();
						item.require = message.getInputStream().readInt();
						item.have = message.getInputStream().readInt();
						item.completed = message.getInputStream().readBoolean();
						items.addElement(item);
					}
					UserListScreen.getMissionListScreen(slot).setMissions(items);
					UserListScreen.getMissionListScreen(slot).show();
					break;
				}
				// Refreshes the experience and money of the clan held by the clan info screen. The
				// screen and its clan must already exist, because a null here ends the packet
				// through the catch block.
				case -22:
					UserListScreen.clanInfoScreens[slot].clan.exp = message.getInputStream().readInt();
					UserListScreen.clanInfoScreens[slot].clan.money = message.getInputStream().readInt();
					break;

				// Room names come as count-prefixed records. The entry index is imageId + rank +
				// 1, so imageId 2 with rank 0 names entry 3. The names answer the requestRoomNames
				// call made by command 6.
				case -19: {
					final byte count = message.getInputStream().readByte();
					for (int i = 0; i < count; ++i) {
						final byte imageId = message.getInputStream().readByte();
						final String text = message.getInputStream().readUTF();
						final byte rank = message.getInputStream().readByte();
						UserListScreen.lobbyScreens[slot].setRoomName(imageId + rank + 1, text);
					}
					break;
				}
				// The first byte picks the form of the packet. 0 carries a single text shown in a
				// confirm dialog. 1 carries a full list of recipes for the list screen.
				case -18: {
					byte fo_num = message.getInputStream().readByte();
					if (fo_num == 0) {
						final String formulas = message.getInputStream().readUTF();
						GameCanvas.showConfirm(formulas, new FormulaInfoOkAction(this));
					}
					if (fo_num == 1) {
						UserListScreen.listScreens[slot].items.removeAllElements();
						GameCanvas.closeDialog();
						// In form 1 the variable is reused to hold the recipe id read next. Each
						// entry built below stores it as formulaId. Because this happens after the
						// form-0 check, the two branches never both run for one packet.
						fo_num = message.getInputStream().readByte();
						final byte formulaCount = message.getInputStream().readByte();
						for (int i = 0; i < formulaCount; ++i) {
							// Each recipe holds: the product part, built from the template for
							// (gun, type, id); a count-prefixed list of materials; the part that
							// must be owned; two flags; and a count-prefixed list of detail lines.
							final ListEntry item_need = new ListEntry();
							final byte id_equip = message.getInputStream().readByte();
							final String name_equip = message.getInputStream().readUTF();
							final byte lvl_require = message.getInputStream().readByte();
							final byte id_gun = message.getInputStream().readByte();
							final byte type_equip = message.getInputStream().readByte();
							item_need.product = Avatar.copyPart(id_gun, type_equip, id_equip);
							item_need.product.name = name_equip;
							item_need.requiredLevel = lvl_require;
							item_need.formulaId = fo_num;
							final byte numMaterial = message.getInputStream().readByte();
							item_need.icons = new Image[numMaterial];
							item_need.labels = new String[numMaterial];
							item_need.leftTexts = new String[numMaterial];
							item_need.materialIds = new int[numMaterial];
							// Material icons already known to SpriteRegistry are used directly.
							// Missing ones are requested with target 4 and the recipe's loop index
							// i, and command 126 later uses that index to find this entry and fill
							// every icon slot whose material id matches.
							for (int j = 0; j < numMaterial; ++j) {
								final byte materialId = message.getInputStream().readByte();
								final String materialName = message.getInputStream().readUTF();
								item_need.leftTexts[j] = materialName;
								if (!SpriteRegistry.hasEntry(materialId)) {
									Network.get(slot).requestIcon(4, materialId, (byte) i);
								} else {
									item_need.icons[j] = SpriteRegistry.getImage(materialId);
								}
								item_need.materialIds[j] = materialId;

								// The first unsigned byte goes in numA and the second in numD, and
								// the label shows them as numD/numA. Bytes 5 then 3 produce "3/5",
								// and each can range from 0 to 255.
								final int numA = message.getInputStream().readUnsignedByte();
								final int numD = message.getInputStream().readUnsignedByte();

								item_need.labels[j] = new StringBuffer(String.valueOf(numD)).append("/").append(numA).toString();
							}

							final byte requiredPartId = message.getInputStream().readByte();

							final String equip_need_name = message.getInputStream().readUTF();
							final byte equip_need_level = message.getInputStream().readByte();

							// The level is appended after a space unless it is 0. A name "X" with
							// level 2 becomes "X 2", and with level 0 it stays "X".
							final String name_equipNeed = new StringBuffer(String.valueOf(equip_need_name))
									.append((equip_need_level == 0) ? "" : new StringBuffer(" ").append(equip_need_level).toString())
									.toString();
							final boolean is_have = message.getInputStream().readBoolean();
							final boolean is_Finish = message.getInputStream().readBoolean();
							final byte num_advantage = message.getInputStream().readByte();
							item_need.detailLines = new String[num_advantage];
							for (int k = 0; k < num_advantage; ++k) {
								item_need.detailLines[k] = message.getInputStream().readUTF();
							}
							// each detail line takes 18 pixels
							item_need.yOffset = num_advantage * 18;
							item_need.owned = is_have;
							item_need.requiredPart = Avatar.copyPart(id_gun, type_equip, requiredPartId);
							item_need.requiredPart.name = name_equipNeed;
							item_need.finished = is_Finish;

							UserListScreen.listScreens[slot].addItem(item_need);
						}
						// The list is entered from whichever of the equipment screen or the bag is
						// currently shown. If neither is shown, the items are loaded but nothing
						// is displayed.
						if (UserListScreen.shownScreens[slot] == UserListScreen.getEquipScreen(slot))
							UserListScreen.listScreens[slot].enter(UserListScreen.getEquipScreen(slot));
						if (UserListScreen.shownScreens[slot] == UserListScreen.bags[slot])
							UserListScreen.listScreens[slot].enter(UserListScreen.bags[slot]);
					}
					break;
				}
				// Gift menu packet, with a kind byte. -1 announces the result for one gift. 0
				// fills a single cell. -2 fills all 12 cells and locks the menu.
				case -17: {
					final byte kind = message.getInputStream().readByte();
					GiftSlot newCell;
					if (kind == -1) {
						final byte giftId = message.getInputStream().readByte();
						final String comment = message.getInputStream().readUTF();
						// On screens narrower than 200 pixels the comment is also shown as a plain
						// message. In every case it is wrapped to the screen width minus 80 for
						// the overlay.
						if (GameCanvas.width < 200) {
							GameCanvas.showMessage(comment);
						}
						GiftMenu.labels = Fonts.factory.create(comment, GameCanvas.width - 80);
						GiftMenu.overlay = new GiftOverlay();
						GiftMenu.overlay.setGiftId(giftId);
						GiftMenu.overlay.show();
						UserListScreen.giftMenus[slot].reset();
					} else if (kind == 0) {
						final byte cellIndex = message.getInputStream().readByte();
						newCell = new GiftSlot();
						final byte type = message.getInputStream().readByte();
						final byte idIcon = message.getInputStream().readByte();
						final String caption = message.getInputStream().readUTF();
						newCell.cellIndex = cellIndex;
						newCell.displayMode = type;
						newCell.caption = caption;
						newCell.iconIndex = idIcon;
						newCell.flying = true;
						newCell.ready = true;
						UserListScreen.giftMenus[slot].cells[cellIndex] = newCell;

						// Cells with display mode 2 need a downloaded icon. It is requested with
						// target 3 and the cell index, and command 126 stores the image in
						// cells[cellIndex].
						if (newCell.displayMode == 2) {
							Network.get(slot).requestIcon(3, (byte) newCell.iconIndex, cellIndex);
						}
					}
					if (kind == -2) {
						// Exactly 12 cells follow. A display mode of -1 marks an empty cell:
						// nothing more is read for it, and the cell and state already at that
						// index are left as they were.
						for (int i = 0; i < 12; ++i) {
							final GiftSlot cell = new GiftSlot();
							final byte displayMode = message.getInputStream().readByte();
							if (displayMode != -1) {
								final byte iconIndex = message.getInputStream().readByte();
								final String caption = message.getInputStream().readUTF();
								cell.cellIndex = i;
								cell.displayMode = displayMode;
								cell.caption = caption;
								cell.iconIndex = iconIndex;
								cell.ready = true;
								cell.flying = true;
								UserListScreen.giftMenus[slot].cells[i] = cell;
								UserListScreen.giftMenus[slot].giftStates[i] = -1;
								if (cell.displayMode == 2) {
									Network.get(slot).requestIcon(3, (byte) cell.iconIndex, (byte) i);
								}
							}
						}
						// The menu is marked locked and its buttons are rebuilt only after all 12
						// cells have been read.
						UserListScreen.giftMenus[slot].locked = true;
						UserListScreen.giftMenus[slot].initButtons();
					}
					break;
				}
				case -14: {
					final byte category = message.getInputStream().readByte();
					// Category -1 carries the labels for menu 7. Any other category carries one
					// ranking page, and it is handed on negated, so category 2 reaches showRanking
					// as -2.
					if (category == -1) {
						final byte count = message.getInputStream().readByte();
						TeamSelectMenu.menuLabels[7] = new String[count];
						for (int i = 0; i < count; ++i) {
							TeamSelectMenu.menuLabels[7][i] = message.getInputStream().readUTF();
						}

					} else {
						final byte idPage = message.getInputStream().readByte();
						final String title = message.getInputStream().readUTF();
						final Vector players = new Vector();
						while (message.getInputStream().available() > 0) {
							// Ranking records repeat until the packet is exhausted. The five part
							// ids are stored under the member's own kind, so kind must be read
							// before them, and buildAvatar runs after all five are in place.
							final UnitData member = new UnitData();
							member.id = message.getInputStream().readInt();
							member.name = message.getInputStream().readUTF();
							member.kind = message.getInputStream().readByte();
							member.clanId = message.getInputStream().readShort();
							member.level = message.getInputStream().readUnsignedByte();
							member.levelPercent = message.getInputStream().readByte();
							member.computeLevelIndex();
							member.rankPlace = message.getInputStream().readUnsignedByte();
							for (int j = 0; j < 5; ++j) {
								member.partIds[member.kind][j] = message.getInputStream().readShort();
							}
							member.rankValue = message.getInputStream().readUTF();
							member.selected = true;
							member.buildAvatar();
							players.addElement(member);
						}
						callbacks.showRanking((byte) -category, idPage, players, title);

					}

					break;
				}
				case -12: {
					// Clan members are count-prefixed, with a byte id, a name, experience, money,
					// level and role each. The resulting list replaces the clan screen's members
					// before that screen is shown.
					final Vector members = new Vector();
					final byte count = message.getInputStream().readByte();
					for (int j = 0; j < count; ++j) {
						final ClanMember member = new ClanMember();
						member.id = message.getInputStream().readByte();
						member.name = message.getInputStream().readUTF();
						member.exp = message.getInputStream().readInt();
						member.money = message.getInputStream().readInt();
						member.level = message.getInputStream().readByte();
						member.role = message.getInputStream().readByte();
						members.addElement(member);
					}
					UserListScreen.getClanScreen(slot).setMembers(members);
					UserListScreen.getClanScreen(slot).show();
					break;
				}
				case -10: {
					// Exactly eight flag bytes, stored in BattleScreen.itemFlags in the order
					// received.
					for (int i = 0; i < 8; ++i) {
						BattleScreen.itemFlags[i] = message.getInputStream().readByte();
					}
					break;
				}
				case -7: {
					// Five database keys arrive, one for each avatar part slot. Every key is read
					// even when its part slot is empty, which keeps the stream aligned, but it is
					// stored only on parts that exist.
					final UnitData actor = UserListScreen.ownPlayers[slot];
					for (int part = 0; part < 5; ++part) {
						final int dbKey = message.getInputStream().readInt();
						if (actor.avatar.parts[part] != null) {
							actor.avatar.parts[part].dbKey = dbKey;
						}
					}
					break;
				}
				case -6: {
					// Before loading a new world it clears the world's objects. If the battle
					// screen was shown, the current screen is switched back to the room screen, so
					// the battle is not drawn during the load. System.gc() is then requested to
					// reclaim the discarded objects.
					final byte players = message.getInputStream().readByte();
					GameCanvas.showLoading(Strings.loadingText());
					UserListScreen.battleScreens[slot].world.objects.removeAllElements();
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						UserListScreen.shownScreens[slot] = UserListScreen.roomScreens[slot];
					}
					UserListScreen.battleScreens[slot].world.load(players);
					System.gc();
					break;
				}
				case -3: {
					// Material list for the bag, read until the packet is exhausted. Icons not yet
					// in SpriteRegistry are requested with target 1. The flag sense is inverted:
					// an isNew byte of 0 is what marks an item as new.
					final Vector items = new Vector();
					while (message.getInputStream().available() > 0) {
						final byte id = message.getInputStream().readByte();
						final String name = message.getInputStream().readUTF();
						final String description = message.getInputStream().readUTF();
						final int price = message.getInputStream().readInt();
						final int priceGold = message.getInputStream().readInt();
						final byte stars = message.getInputStream().readByte();
						final byte isNew = message.getInputStream().readByte();

						final Item e = new Item();
						e.id = id;
						e.name = name;
						e.description = description;
						e.price = price;
						e.priceGold = priceGold;
						e.stars = stars;
						e.isMaterial = true;
						if (!SpriteRegistry.hasEntry(id))
							Network.get(slot).requestIcon(1, id, -1);
						else {
							e.icon = SpriteRegistry.getImage(id);
						}
						if (isNew == 0) {
							e.isNew = true;
						}
						items.addElement(e);
					}
					GameCanvas.closeDialog();
					UserListScreen.bags[slot].setItems(items);
					UserListScreen.bags[slot].enter(UserListScreen.teamSelectMenus[slot]);
					break;
				}
				case -2: {
					// A non-zero state carries five VIP part ids for the player's current kind.
					// These are stored before the VIP avatar is built and the kind is flagged VIP.
					// A zero state only clears the flag, and the stored ids are left as they were.
					final byte vipState = message.getInputStream().readByte();
					final UnitData actor = UserListScreen.ownPlayers[slot];
					if (vipState != 0) {
						for (int i = 0; i < 5; ++i) {
							final short stat = message.getInputStream().readShort();
							actor.vipPartIds[actor.kind][i] = stat;
						}
						actor.buildVipAvatar();
						actor.vip[actor.kind] = true;
					} else {
						actor.vip[actor.kind] = false;
					}
					UserListScreen.getCharacterScreen(slot).updateVip();
					break;
				}
				// Login success. The request queue is cleared and the session state reset before
				// the player data is parsed, so that requests left from the login phase are
				// dropped.
				case 3: {
					Network.get(slot).clearQueue();
					Network.get(slot).requestData(-1, -1);
					Network.get(slot).setState(0);
					final UnitData actor = new UnitData();
					actor.id = message.getInputStream().readInt();
					actor.xu = message.getInputStream().readInt();
					actor.luong = message.getInputStream().readInt();
					// The byte read just after clanId is skipped. All later reads rely on it
					// having been consumed.
					actor.kind = message.getInputStream().readByte();
					actor.clanId = message.getInputStream().readShort();
					message.getInputStream().readByte();
					// Ten character kinds follow. A kind flagged VIP sends ten shorts, first its
					// five VIP part ids and then its five normal ones. Any other kind sends only
					// the five normal ids.
					for (int tmp = 0; tmp < 10; ++tmp) {
						actor.vip[tmp] = message.getInputStream().readBoolean();
						if (!actor.vip[tmp]) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.partIds[tmp][bi] = message.getInputStream().readShort();
							}
						} else {
							for (int bi = 0; bi < 5; ++bi) {
								actor.vipPartIds[tmp][bi] = message.getInputStream().readShort();
							}
							for (int bi = 0; bi < 5; ++bi) {
								actor.partIds[tmp][bi] = message.getInputStream().readShort();
							}
						}
					}
					// A new UnitData replaces the own player as a whole, so fields not set above
					// start from their defaults.
					UserListScreen.ownPlayers[slot] = actor;
					final Vector elems = new Vector();
					// Exactly 36 shop slots follow, each an id byte, an amount and a level. Each
					// ItemSlot keeps its position in the packet as its index.
					for (int tmp = 0; tmp < 36; ++tmp) {
						final byte id = message.getInputStream().readByte();
						final int amount = message.getInputStream().readInt();
						final int level = message.getInputStream().readInt();
						elems.addElement(new ItemSlot((byte) tmp, id, amount, level));
					}
					UserListScreen.shopScreens[slot].setItems(elems);
					for (int tmp = 0; tmp < 10; ++tmp) {
						// the first three slots are always open
						if (tmp < 3) {
							CharacterSelectScreen.slotTypes[tmp] = 1;
							CharacterSelectScreen.slotPrices[tmp] = 0;
							CharacterSelectScreen.slotLevels[tmp] = 0;
						} else {
							CharacterSelectScreen.slotTypes[tmp] = message.getInputStream().readByte();
							// The remaining seven slots send a type, a price in thousands and a
							// level. A price short of 5 becomes 5000.
							CharacterSelectScreen.slotPrices[tmp] = 1000 * message.getInputStream().readShort();
							CharacterSelectScreen.slotLevels[tmp] = message.getInputStream().readShort();
						}
					}

					TeamSelectMenu.webLinkLabel = message.getInputStream().readUTF();
					TeamSelectMenu.helpUrl = message.getInputStream().readUTF();
					TeamSelectMenu.siteUrl = message.getInputStream().readUTF();
					TeamSelectMenu.setupMenuItems(0);
					TeamSelectMenu.labels[TeamSelectMenu.webLinkRow] = TeamSelectMenu.webLinkLabel;

					// Later logins within the same run ask for kind 5 directly. The first login
					// shows the main menu and starts the full resource chain, which then advances
					// through command 90.
					if (LoginScreen.loaded) {
						Network.get(slot).requestData(5, 0);
					} else {
						GameCanvas.showMainMenu();
						// first login of this run: the resource chain starts with kind 2
						Network.get(slot).requestData(2, Platform.valuesVersion);
					}

					break;
				}
				// The server's reason text is handed to the callback, and no other state is
				// changed.
				case 4: {
					final String str = message.getInputStream().readUTF();
					callbacks.showLoginError(str);
					break;
				}
				case 5: {
					final MessageInfo chatMessage = new MessageInfo();
					chatMessage.senderId = message.getInputStream().readInt();
					chatMessage.senderName = message.getInputStream().readUTF();
					chatMessage.text = message.getInputStream().readUTF();
					callbacks.onChatMessage(chatMessage);
					break;
				}
				// Room list records repeat until the packet is exhausted, four bytes each; the
				// third byte is skipped. After showing the list, leftover battle objects are
				// cleared and the room names are requested; command -19 delivers them.
				case 6: {
					final Vector rooms = new Vector();
					while (message.getInputStream().available() > 0) {
						final RoomEntry entry = new RoomEntry();
						entry.id = message.getInputStream().readByte();
						entry.playerCount = message.getInputStream().readByte();
						message.getInputStream().readByte();
						entry.imageId = message.getInputStream().readByte();
						rooms.addElement(entry);
					}
					GameCanvas.closeDialog();
					UserListScreen.lobbyScreens[slot].setRooms(rooms);
					UserListScreen.lobbyScreens[slot].show();
					if (UserListScreen.battleScreens[slot] != null)
						UserListScreen.battleScreens[slot].clearObjects();
					Network.get(slot).requestRoomNames();
					break;
				}
				case 7: {
					// While the room screen is shown, a board list is ignored before any of it is
					// read.
					if (UserListScreen.shownScreens[slot] == UserListScreen.roomScreens[slot])
						break;
					final Vector boards = new Vector();
					final byte room = message.getInputStream().readByte();
					// Board records repeat until the packet is exhausted; one boolean in each is
					// read and skipped. The room id from the header is stored on the list screen
					// before the items are set.
					while (message.getInputStream().available() > 0) {
						final ListItem boardEntry = new ListItem();
						boardEntry.id = message.getInputStream().readByte();
						boardEntry.count = message.getInputStream().readByte();
						boardEntry.maxCount = message.getInputStream().readByte();
						boardEntry.locked = message.getInputStream().readBoolean();
						boardEntry.bet = message.getInputStream().readInt();
						message.getInputStream().readBoolean();
						boardEntry.customName = message.getInputStream().readUTF();
						boardEntry.iconRow = message.getInputStream().readByte();
						boards.addElement(boardEntry);
					}
					GameCanvas.closeDialog();
					UserListScreen.boardListScreens[slot].roomId = room;
					UserListScreen.boardListScreens[slot].setItems(boards);
					UserListScreen.boardListScreens[slot].show();
					if (UserListScreen.battleScreens[slot] != null)
						UserListScreen.battleScreens[slot].clearObjects();
					break;
				}
				case 8: {
					final Vector players = new Vector();

					// Room joined: the owner id and the bet come first, then two skipped bytes,
					// then player records until the packet is exhausted.
					final int ownerId = message.getInputStream().readInt();
					final int bet = message.getInputStream().readInt();

					message.getInputStream().readByte();
					message.getInputStream().readByte();

					while (message.getInputStream().available() > 0) {
						final UnitData actor = new UnitData();
						actor.id = message.getInputStream().readInt();
						// An id of -1 marks an empty seat. Nothing more is read for it and its
						// name is set to the empty string, so every seat, empty or not, keeps its
						// place in the list.
						if (actor.id != -1) {
							actor.clanId = message.getInputStream().readShort();
							actor.name = message.getInputStream().readUTF();
							actor.xu = message.getInputStream().readInt();
							actor.level = message.getInputStream().readUnsignedByte();
							actor.computeLevelIndex();
							actor.kind = message.getInputStream().readByte();
							for (int j = 0; j < 5; ++j) {
								actor.partIds[actor.kind][j] = message.getInputStream().readShort();
								actor.buildAvatar();
							}
							actor.selected = message.getInputStream().readBoolean();
						} else {
							actor.name = "";
						}
						players.addElement(actor);
					}
					GameCanvas.closeDialog();
					// A room joined without the board list (quick play, invitation) returns to the main menu when left.
					if (UserListScreen.shownScreens[slot] != UserListScreen.boardListScreens[slot])
						UserListScreen.boardListScreens[slot].previousScreen = null;
					// Joining a room always leaves training mode. After the players are set, the
					// owner's entry is forced to selected, whatever its own flag said, and clan
					// icons are requested for display.
					UserListScreen.battleScreens[slot].trainingMode = false;
					UserListScreen.roomScreens[slot].setPlayers(ownerId, bet, players);
					for (int i = 0; i < players.size(); ++i) {
						final UnitData player = (UnitData) players.elementAt(i);
						if (player.id == ownerId)
							player.selected = true;
					}
					UserListScreen.roomScreens[slot].show();
					UserListScreen.roomScreens[slot].requestClanIcons();
					break;
				}
				// Board chat carries the sender id first and then the text, and the callback takes
				// them in the reverse order.
				case 9: {
					final int fromId = message.getInputStream().readInt();
					final String text = message.getInputStream().readUTF();
					callbacks.onBoardChat(text, fromId);
					break;
				}
				case 10: {
					final String notice = message.getInputStream().readUTF();
					callbacks.showNotice(notice);
					break;
				}
				// The leading short is skipped. The kicked user's id and the reason text are
				// passed on.
				case 11: {
					message.getInputStream().readShort();
					final int userId = message.getInputStream().readInt();
					final String text = message.getInputStream().readUTF();
					callbacks.onKicked(userId, text);
					break;
				}
				case 12: {
					// One player takes a seat. The seat index is read before the player, and part
					// ids go under the player's kind, so kind must come before them. The player's
					// clan icon is requested at once.
					final UnitData player = new UnitData();
					final byte seat = message.getInputStream().readByte();
					player.id = message.getInputStream().readInt();
					player.clanId = message.getInputStream().readShort();
					player.name = message.getInputStream().readUTF();
					player.level = message.getInputStream().readUnsignedByte();
					player.computeLevelIndex();
					player.kind = message.getInputStream().readByte();
					for (int j = 0; j < 5; ++j) {
						player.partIds[player.kind][j] = message.getInputStream().readShort();
						player.buildAvatar();
					}
					player.selected = false;
					UserListScreen.roomScreens[slot].setPlayer(seat, player);
					Network.get(slot).requestClanIcon(player.clanId);
					break;
				}
				// A player left. The seat is freed and the host is updated. During a battle, the
				// leaver's unit gets state 5 unless the room mode is 7, and the loop stops at the
				// first matching unit.
				case 14: {
					final int id = message.getInputStream().readInt();
					final int ownerId = message.getInputStream().readInt();
					UserListScreen.roomScreens[slot].removePlayer(id);
					UserListScreen.roomScreens[slot].setHost(ownerId);
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						for (int m = 0; m < UserListScreen.battleScreens[slot].squad.activeCount; ++m) {
							final Actor unit = UserListScreen.battleScreens[slot].squad.units[m];
							if (unit != null && id == unit.playerId) {
								if (UserListScreen.roomScreens[slot].mode != 7) {
									unit.state = 5;
								}
								break;
							}
						}
					}

					// no camera outside a battle (RoomScreen.refreshSlots drops it)
					if (UserListScreen.roomScreens[slot].mode != 7 && UserListScreen.battleScreens[slot].camera != null)
						UserListScreen.battleScreens[slot].camera.setTargetIndex(UserListScreen.battleScreens[slot].squad.currentIndex);
					// Wakes every thread waiting on this slot's lock, so an animation wait in
					// progress ends when a player leaves.
					synchronized (locks[slot]) {
						locks[slot].notifyAll();
					}
					break;
				}
				case 16: {
					final int userId = message.getInputStream().readInt();
					final boolean ready = message.getInputStream().readBoolean();
					callbacks.onReadyChanged(userId, ready);
					break;
				}
				// Only result 0 carries a text, which the equipment screen shows. Other results
				// end the packet after the result byte.
				case 17: {
					final byte result = message.getInputStream().readByte();
					if (result == 0) {
						UserListScreen.getEquipScreen(slot).showMessage(message.getInputStream().readUTF());
					}
					break;
				}
				case 19: {
					// The leading short is skipped, and the new bet resets the room's selection.
					message.getInputStream().readShort();
					final int bet = message.getInputStream().readInt();
					UserListScreen.roomScreens[slot].resetSelection(bet);
					break;
				}
				// Battle start. In training mode five extra x positions come first. Then a skipped
				// byte, the team count and an unsigned short that reaches start as pHP. The actor
				// count comes from the packet in mode 7 and is fixed at 8 otherwise.
				case 20: {
					UserListScreen.roomScreens[slot].bosses.removeAllElements();
					final short[] posXArray = new short[5];
					if (UserListScreen.battleScreens[slot].trainingMode) {
						for (int bi = 0; bi < 5; ++bi) {
							posXArray[bi] = message.getInputStream().readShort();
						}
					}
					message.getInputStream().readByte();
					final byte nTeam = message.getInputStream().readByte();
					final int pHP = message.getInputStream().readUnsignedShort();
					byte nActor;
					// boss boards send their own actor count
					if (UserListScreen.roomScreens[slot].mode == 7) {
						nActor = message.getInputStream().readByte();
					} else {
						nActor = 8;
					}
					final short[] positionX = new short[nActor];
					final short[] positionY = new short[nActor];
					final short[] hp = new short[nActor];
					for (int m = 0; m < nActor; ++m) {
						positionX[m] = message.getInputStream().readShort();
						// An x of -1 marks an empty actor slot. Its y and hp are not read, y is
						// set to -1 and hp stays 0.
						if (positionX[m] != -1) {
							positionY[m] = message.getInputStream().readShort();
							hp[m] = message.getInputStream().readShort();
						} else {
							positionY[m] = -1;
						}
					}

					if (!UserListScreen.battleScreens[slot].trainingMode) {
						UserListScreen.battleScreens[slot].start(nTeam, positionX, positionY, hp, pHP);
						UserListScreen.battleScreens[slot].enter(UserListScreen.roomScreens[slot]);
					} else {
						UserListScreen.teamSelectMenus[slot].startMatch(nTeam, positionX, positionY, hp, posXArray);
					}
					// Room slots 4 to 7 map to shop items 12 to 15. Each used slot, meaning a
					// state of 0 or more, takes one from the owned count of its item when the
					// battle starts.
					if (UserListScreen.roomScreens[slot].slotStates[4] >= 0) {
						UserListScreen.shopScreens[slot].itemAt(12).ownedCount--;
					}
					if (UserListScreen.roomScreens[slot].slotStates[5] >= 0) {
						UserListScreen.shopScreens[slot].itemAt(13).ownedCount--;
					}
					if (UserListScreen.roomScreens[slot].slotStates[6] >= 0) {
						UserListScreen.shopScreens[slot].itemAt(14).ownedCount--;
					}
					if (UserListScreen.roomScreens[slot].slotStates[7] >= 0) {
						UserListScreen.shopScreens[slot].itemAt(15).ownedCount--;
					}
					GameCanvas.closeDialog();
					UserListScreen.battleScreens[slot].shots.reset();
					GameCanvas.showMessage(Strings.loadingText());

					// Marks that the loading message shown above is still open. Command 24 closes
					// it on the first turn change.
					pending[slot] = true;
					break;
				}
				// Moves a unit's target to (x, y). Only when that differs from its current
				// position is the last position recorded. For a unit that is neither the active
				// one nor hovering, the thread then waits until the move animation notifies the
				// lock.
				case 21: {
					final byte unitIndex = message.getInputStream().readByte();
					final short x = message.getInputStream().readShort();
					final short y = message.getInputStream().readShort();
					final Actor unit = UserListScreen.battleScreens[slot].squad.units[unitIndex];
					unit.targetX = x;
					unit.groundY = y;
					if (unit.posX != x || unit.posY != y) {
						UserListScreen.battleScreens[slot].squad.setLastPosition(unitIndex, x, y);
						if (unitIndex != UserListScreen.battleScreens[slot].activeUnit && !unit.hovering) {
							synchronized (locks[slot]) {
								locks[slot].wait();
							}
						}
					}
					break;
				}
				case 22:
				case 84: {
					// Shot packet, shared by commands 22 and 84. A fixed header is followed by
					// extra fields that depend on the bullet number. Bullets 17 and 19 add one
					// byte. Bullets 14 and 40 add an angle byte and a skipped byte. Bullets 44, 45
					// and 47 add an angle byte. Then come the power, the flight count and one path
					// for each flight.
					final byte pathFormat = message.getInputStream().readByte();
					final byte typeAngry = message.getInputStream().readByte();
					final byte me = message.getInputStream().readByte();
					final byte bullet = message.getInputStream().readByte();
					final short dx = message.getInputStream().readShort();
					final short dy = message.getInputStream().readShort();
					final short angle = message.getInputStream().readShort();
					byte extra = 0;
					if (bullet == 17 || bullet == 19) {
						extra = message.getInputStream().readByte();
					}
					if (bullet == 14 || bullet == 40) {
						UserListScreen.battleScreens[slot].shots.angle = message.getInputStream().readByte();
						message.getInputStream().readByte();
					}
					if (bullet == 44 || bullet == 45 || bullet == 47) {
						UserListScreen.battleScreens[slot].shots.angle = message.getInputStream().readByte();
					}
					final byte power = message.getInputStream().readByte();
					final byte flightCount = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].shots.flightCount = flightCount;
					// One path per flight. Xmat and Ymat are filled only for bullet 48; for any
					// other bullet they hold null rows.
					final short[][] Xmove = new short[flightCount][];
					final short[][] Ymove = new short[flightCount][];
					final short[][] Xmat = new short[flightCount][];
					final short[][] Ymat = new short[flightCount][];
					for (int i = 0; i < flightCount; ++i) {
						final short l = message.getInputStream().readShort();
						final short[] xt = new short[l];
						final short[] yt = new short[l];
						final short[] xx = new short[l];
						final short[] yy = new short[l];
						// type 0 sends the first point in full and the rest as byte deltas
						if (pathFormat == 0) {
							for (int j = 0; j < l; ++j) {
								if (j == 0) {
									xt[j] = message.getInputStream().readShort();
									yt[j] = message.getInputStream().readShort();
									xx[j] = xt[j];
									yy[j] = yt[j];
								} else if (j != l - 1 || bullet != 49) {
									xt[j] = message.getInputStream().readByte();
									yt[j] = message.getInputStream().readByte();
									xx[j] = (short) (xx[j - 1] + xt[j]);
									yy[j] = (short) (yy[j - 1] + yt[j]);
								} else {
									try {
										xx[j] = message.getInputStream().readShort();
										yy[j] = message.getInputStream().readShort();
										UserListScreen.battleScreens[slot].shots.deltaX = message.getInputStream().readByte();
										UserListScreen.battleScreens[slot].shots.deltaY = message.getInputStream().readByte();
										// A non-zero direction x is doubled, together with its y,
										// until |deltaX| reaches 15. So (4, 1) becomes (8, 2) and
										// then (16, 4). A zero deltaX skips the scaling, which is
										// what keeps the loop from running forever.
										if (UserListScreen.battleScreens[slot].shots.deltaX != 0) {
											while (Math.abs(UserListScreen.battleScreens[slot].shots.deltaX) < 15) {
												UserListScreen.battleScreens[slot].shots.deltaX += UserListScreen.battleScreens[slot].shots.deltaX;
												UserListScreen.battleScreens[slot].shots.deltaY += UserListScreen.battleScreens[slot].shots.deltaY;
											}
										}
									} catch (Exception ignored) {
									}
									// Leaves the point loop after the special last point.
									break;
								}
							}
						}
						// With format 1 every point is sent as two absolute shorts.
						if (pathFormat == 1) {
							for (int j = 0; j < l; ++j) {
								xx[j] = message.getInputStream().readShort();
								yy[j] = message.getInputStream().readShort();
							}
						}
						Xmove[i] = xx;
						Ymove[i] = yy;
						// For bullet 48, each flight is followed by its own count-prefixed list of
						// hit points.
						if (bullet == 48) {
							final byte xData = message.getInputStream().readByte();
							final short[] xHit = new short[xData];
							final short[] yHit = new short[xData];
							for (int k = 0; k < xData; ++k) {
								xHit[k] = message.getInputStream().readShort();
								yHit[k] = message.getInputStream().readShort();
							}
							Xmat[i] = xHit;
							Ymat[i] = yHit;
						}
					}
					// Super types 1 and 2 carry a position. Any other value leaves both
					// coordinates at -1 for launchShot.
					final byte superType = message.getInputStream().readByte();
					short xSuper = -1;
					short ySuper = -1;
					if (superType == 1 || superType == 2) {
						xSuper = message.getInputStream().readShort();
						ySuper = message.getInputStream().readShort();
					}
					// The shot is launched from the unit at index me, which must exist. While the
					// battle screen is shown, the thread then waits on the slot's lock until the
					// shot animation signals.
					UserListScreen.battleScreens[slot].squad.units[me].launchShot(typeAngry, me, dx, dy, bullet, Xmove, Ymove, power,
							extra, angle, Xmat, Ymat, xSuper, ySuper);
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						synchronized (locks[slot]) {
							locks[slot].wait();
						}
					}
					break;
				}
				// Next turn. activeTurn is static on Actor, so clearing it affects every unit. The
				// shot cursor is reset for the new turn. The first turn after a battle start also
				// closes the loading dialog left open by command 20.
				case 24: {
					final byte nextUnit = message.getInputStream().readByte();
					Actor.activeTurn = false;
					UserListScreen.battleScreens[slot].squad.setNextPlayer(nextUnit);
					UserListScreen.battleScreens[slot].shots.cursor = 0;
					if (pending[slot]) {
						pending[slot] = false;
						GameCanvas.closeDialog();
					}
					break;
				}
				case 25: {
					final byte rx = message.getInputStream().readByte();
					final byte ry = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].setWind(rx, ry);
					break;
				}
				// The unit at the given index uses the item type given. The true and 0 arguments
				// are passed as they stand.
				case 26: {
					final byte unit = message.getInputStream().readByte();
					final byte typeItem = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].squad.units[unit].useItem(typeItem, true, 0);
					break;
				}
				// Count-prefixed inventory changes, each with an action byte. 0 removes a number
				// of items by database key from both screens. 2 updates one item's details. 1 and
				// 3 announce a received material, and 3 also carries a count.
				case 27: {
					final byte count = message.getInputStream().readByte();
					for (int i = 0; i < count; ++i) {
						final byte action = message.getInputStream().readByte();
						if (action == 0) {
							final int dbKey = message.getInputStream().readInt();
							final byte nRemove = message.getInputStream().readByte();
							UserListScreen.getCharacterScreen(slot).removeItem(dbKey, nRemove);
							UserListScreen.getEquipScreen(slot).removeItem(dbKey, nRemove);
						} else {
							if (action == 2) {
								final int dbKey = message.getInputStream().readInt();
								final byte abilityCount = message.getInputStream().readByte();
								final byte[] abilities = new byte[abilityCount];
								for (int j = 0; j < abilityCount; ++j) {
									abilities[j] = message.getInputStream().readByte();
								}
								final byte location = message.getInputStream().readByte();
								final byte stars = message.getInputStream().readByte();
								Item item = null;
								// The item to update is looked up only on whichever of the
								// equipment screen or the character screen is shown. The new
								// values are read first, so the stream stays aligned even when the
								// update is skipped.
								if (UserListScreen.shownScreens[slot] == UserListScreen.getEquipScreen(slot)) {
									item = UserListScreen.getEquipScreen(slot).findItem(dbKey);
								}
								if (UserListScreen.shownScreens[slot] == UserListScreen.getCharacterScreen(slot)) {
									item = UserListScreen.getCharacterScreen(slot).findItem(dbKey);
								}
								if (item == null) continue; // neither list is shown: nothing to update
								item.setAbilities(abilities);
								item.location = location;
								item.stars = stars;
								if (UserListScreen.shownScreens[slot] == UserListScreen.getEquipScreen(slot)) {
									UserListScreen.getEquipScreen(slot).refresh();
								}
								if (UserListScreen.shownScreens[slot] == UserListScreen.getCharacterScreen(slot)) {
									UserListScreen.getCharacterScreen(slot).refreshItems();
								}
								// If the updated item is the part the avatar currently wears in
								// that slot, matched by database key, its data is copied into the
								// avatar and the equipment set is recomputed.
								final UnitData actor = UserListScreen.ownPlayers[slot];
								if (actor.avatar.parts[item.partIndex] != null
										&& actor.avatar.parts[item.partIndex].dbKey == item.dbKey) {
									actor.avatar.parts[item.partIndex].copyFrom(item);
									actor.refreshEquipSet();
								}
								UserListScreen.getCharacterScreen(slot).updateVip();
								// Skips the rest of this record's handling, since action 2 is
								// complete.
								continue;
							}
							if (action == 1) {
								final byte id = message.getInputStream().readByte();
								final String name = message.getInputStream().readUTF();
								final String detail = message.getInputStream().readUTF();
								final Item item = new Item();
								item.id = id;
								item.name = name;
								item.description = detail;
								item.isMaterial = true;
								ItemDialog.show(item, false);
							} else if (action == 3) {
								final byte id = message.getInputStream().readByte();
								final byte amount = message.getInputStream().readByte();
								final String name = message.getInputStream().readUTF();
								final String detail = message.getInputStream().readUTF();
								final Item item = new Item();
								item.id = id;
								item.count = amount;
								item.name = name;
								item.description = detail;
								item.isMaterial = true;
								ItemDialog.show(item, true);
							}
						}
					}
					// Runs once after all records, including when the count is 0.
					UserListScreen.getEquipScreen(slot).updateList();
					break;
				}
				// Player list records repeat until the packet is exhausted. The selected flag is
				// any non-zero byte. Part ids go under the player's kind, which is read earlier in
				// the record.
				case 29: {
					final Vector players = new Vector();
					while (message.getInputStream().available() > 0) {
						final UnitData player = new UnitData();
						player.id = message.getInputStream().readInt();
						player.name = message.getInputStream().readUTF();
						player.xu = message.getInputStream().readInt();
						player.kind = message.getInputStream().readByte();
						player.clanId = message.getInputStream().readShort();
						player.selected = message.getInputStream().readByte() != 0;
						player.level = message.getInputStream().readUnsignedByte();
						player.levelPercent = message.getInputStream().readByte();
						player.computeLevelIndex();
						final short[] ids = new short[5];
						for (int k = 0; k < 5; ++k) {
							ids[k] = message.getInputStream().readShort();
							player.partIds[player.kind][k] = ids[k];
							player.buildAvatar();
						}
						players.addElement(player);
					}
					callbacks.showPlayerList(players);
					break;
				}
				// Commands 32 and 33 both pass a single result byte to the same callback.
				case 32: {
					callbacks.onFriendChangeResult(message.getInputStream().readByte());
					break;
				}
				case 33: {
					final byte result = message.getInputStream().readByte();
					callbacks.onFriendChangeResult(result);
					break;
				}
				case 34: {
					// A leading int of -1 means the board was not found. Otherwise the board
					// details follow, and the int itself is discarded.
					if (message.getInputStream().readInt() != -1) {
						final String boardName = message.getInputStream().readUTF();
						final int minBet = message.getInputStream().readInt();
						final byte roomId = message.getInputStream().readByte();
						final byte boardType = message.getInputStream().readByte();
						final int maxBet = message.getInputStream().readInt();
						final int minLevel = message.getInputStream().readInt();
						final int maxLevel = message.getInputStream().readInt();
						final int bonus = message.getInputStream().readInt();
						// The board's values are kept in fields of PlayerCardScreen: roomId in
						// level, boardType in levelPercent, minimum bet in xu and maximum bet in
						// luong. The clan icon comes from the cache if present, and otherwise it
						// is requested.
						final PlayerCardScreen stats = UserListScreen.boardStats[slot];
						stats.level = roomId;
						stats.levelPercent = boardType;
						stats.xu = minBet;
						stats.luong = maxBet;
						stats.minLevel = minLevel;
						stats.maxLevel = maxLevel;
						stats.bonus = bonus;
						stats.name = boardName;
						stats.description = message.getInputStream().readUTF();
						if (Platform.clanIcons.contains(UserListScreen.ownPlayers[slot].clanId)) {
							stats.clanIcon = Platform.clanIcons.get(UserListScreen.ownPlayers[slot].clanId);
						} else {
							Network.get(slot).requestClanIcon(UserListScreen.ownPlayers[slot].clanId);
						}
						// With a minimum of 100, a maximum of 500, room id 3 and board type 2, the
						// text ends "100" + coinUnit + "-500" + maxBetUnit + ". Level:3+2%".
						final String text = new StringBuffer(String.valueOf(Strings.boardLabel())).append(": ").append(boardName)
								.append(". ").append(Strings.betLabel()).append(": ").append(minBet).append(Strings.coinUnit())
								.append("-").append(maxBet).append(Strings.maxBetUnit()).append(". Level:").append(roomId)
								.append("+").append(boardType).append("%").toString();
						// Outside the room screen the stats screen opens. Inside it, the composed
						// text is shown as a message instead.
						if (UserListScreen.shownScreens[slot] != UserListScreen.roomScreens[slot]) {
							GameCanvas.closeDialog();
							stats.show();
						} else {
							GameCanvas.showMessage(text);
						}
					} else {
						GameCanvas.showMessage(Strings.notFoundText());
					}

					break;
				}
				// Search results are id and name pairs, read until the packet is exhausted.
				case 36: {
					final Vector users = new Vector();
					while (message.getInputStream().available() > 0) {
						final UnitData user = new UnitData();
						user.id = message.getInputStream().readInt();
						user.name = message.getInputStream().readUTF();
						users.addElement(user);
					}
					callbacks.showPlayerSearchResult(users);
					break;
				}
				case 45: {
					final String content = message.getInputStream().readUTF();
					callbacks.showServerInfo(content);
					break;
				}
				case 46: {
					final String alert = message.getInputStream().readUTF();
					callbacks.showServerAlert(alert);
					break;
				}
				// The string is consumed and discarded, and nothing else happens for this command.
				case 47: {
					message.getInputStream().readUTF();
					break;
				}
				case 48: {
					final String text = message.getInputStream().readUTF();
					final String number = message.getInputStream().readUTF();
					callbacks.sendServerSms(text, number);
					break;
				}
				// Battle result. The winning team and the money are shown, the room goes back to
				// only the host being ready, and all waiters on the slot's lock are released so no
				// animation wait outlives the battle.
				case 50: {
					final byte team = message.getInputStream().readByte();
					message.getInputStream().readByte();
					final int money = message.getInputStream().readInt();
					UserListScreen.battleScreens[slot].showResult(team, money);
					UserListScreen.roomScreens[slot].markOnlyHostReady();
					synchronized (locks[slot]) {
						locks[slot].notifyAll();
					}
					break;
				}
				case 51: {
					final byte unitIndex = message.getInputStream().readByte();
					final int hp = message.getInputStream().readUnsignedShort();
					final byte pixel = message.getInputStream().readByte();
					final Actor player = UserListScreen.battleScreens[slot].squad.units[unitIndex];
					// Both branches apply the same damage to an existing unit. A missing unit
					// index is skipped, whatever the room mode.
					if (UserListScreen.roomScreens[slot].mode != 7) {
						if (player != null) {
							player.takeDamage(hp, pixel);
						}
					} else if (player != null) {
						player.takeDamage(hp, pixel);
					}

					break;
				}
				case 52: {
					final int playerId = message.getInputStream().readInt();
					final int bonusMoney = message.getInputStream().readInt();
					final int totalMoney = message.getInputStream().readInt();
					// The total replaces the own player's coins only when the packet is about this
					// player. The bonus is shown for any player while the battle screen is
					// visible.
					if (playerId == UserListScreen.ownPlayers[slot].id) {
						UserListScreen.ownPlayers[slot].xu = totalMoney;
					}
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						UserListScreen.battleScreens[slot].showMoneyChange(bonusMoney, playerId);
					}
					break;
				}
				case 53: {
					final byte unitIndex = message.getInputStream().readByte();
					final short x = message.getInputStream().readShort();
					final short y = message.getInputStream().readShort();
					UserListScreen.battleScreens[slot].squad.placeUnit(unitIndex, x, y);
					// After the unit is placed directly at (x, y), pathIndex is set to -1.
					UserListScreen.battleScreens[slot].squad.units[unitIndex].pathIndex = -1;
					break;
				}
				case 59: {
					UserListScreen.battleScreens[slot].focusUnit(message.getInputStream().readByte());
					break;
				}
				case 63: {
					final String question = message.getInputStream().readUTF();
					final String smsText = message.getInputStream().readUTF();
					final String smsNumber = message.getInputStream().readUTF();
					GameCanvas.showConfirm(question, new SendSmsAction(this, smsText, smsNumber));
					break;
				}
				case 64: {
					// Four count-prefixed tables come first: weapon values as bytes, angle limits
					// as shorts, item limits and item prices. Then come the map minimum, a
					// count-prefixed map index list, one flag for each map and the map maximum.
					final byte valueCount = message.getInputStream().readByte();
					final byte[] values = new byte[valueCount];
					for (int i = 0; i < valueCount; ++i) {
						values[i] = message.getInputStream().readByte();
					}
					final byte statCount = message.getInputStream().readByte();
					final short[] stats = new short[statCount];
					for (int i = 0; i < statCount; ++i) {
						stats[i] = message.getInputStream().readShort();
					}
					final byte limitCount = message.getInputStream().readByte();
					final byte[] limits = new byte[limitCount];
					for (int i = 0; i < limitCount; ++i) {
						limits[i] = message.getInputStream().readByte();
					}
					final byte priceCount = message.getInputStream().readByte();
					final byte[] prices = new byte[priceCount];
					for (int i = 0; i < priceCount; ++i) {
						prices[i] = message.getInputStream().readByte();
					}
					MapConfig.minValue = message.getInputStream().readByte();
					final byte mapCount = message.getInputStream().readByte();
					RoomScreen.mapIndexes = new byte[mapCount];
					for (int i = 0; i < mapCount; ++i) {
						RoomScreen.mapIndexes[i] = message.getInputStream().readByte();
					}
					// The flags array reuses the count of the map index list, so both arrays
					// always have the same length.
					RoomScreen.mapFlags = new byte[mapCount];
					for (int i = 0; i < mapCount; ++i) {
						RoomScreen.mapFlags[i] = message.getInputStream().readByte();
					}
					MapConfig.maxValue = message.getInputStream().readByte();
					// The four tables read first are published only after the whole packet has
					// been read. The map fields above are written while reading is still in
					// progress.
					WeaponConfig.values = values;
					Actor.angleLimits = stats;
					CharacterSelectScreen.itemLimits = limits;
					CharacterSelectScreen.itemPrices = prices;
					break;
				}
				case 69: {
					final int playerId = message.getInputStream().readInt();
					final byte character = message.getInputStream().readByte();
					GameCanvas.closeDialog();
					// The character kind changes only when the packet is about the own player, and
					// the selection screen refreshes in either case.
					if (playerId == UserListScreen.ownPlayers[slot].id)
						UserListScreen.ownPlayers[slot].kind = character;
					UserListScreen.getCharacterSelectScreen(slot).refresh();
					break;
				}
				case 71: {
					callbacks.onPlayerUpdate(message.getInputStream().readInt(), message.getInputStream().readByte());
					break;
				}
				case 72: {
					final byte count = message.getInputStream().readByte();
					final byte[] itemIndices = new byte[count];
					final byte[] ownedCounts = new byte[count];

					// Item index and owned count arrive in pairs. The coin and gold totals follow
					// the pairs and are applied together with them.
					for (int i = 0; i < count; ++i) {
						itemIndices[i] = message.getInputStream().readByte();
						ownedCounts[i] = message.getInputStream().readByte();
					}
					final int xu = message.getInputStream().readInt();
					final int luong = message.getInputStream().readInt();
					UserListScreen.shopScreens[slot].applyOwnedCounts(count, itemIndices, ownedCounts, xu, luong);
					break;
				}
				case 74: {
					// The received index is shifted by slotOffset before that character slot is
					// marked type 1, which is the type the login packet gives the three open
					// slots.
					CharacterSelectScreen.slotTypes[message.getInputStream().readByte() + CharacterSelectScreen.slotOffset] = 1;
					UserListScreen.getCharacterSelectScreen(slot).onSlotUnlocked();
					GameCanvas.closeDialog();
					break;
				}
				// Map chosen. The current screen is set to the room screen and only the host stays
				// ready. For every map id except 27 and 100, the world is cleared and that map is
				// loaded behind a loading dialog.
				case 75: {
					final byte mapId = message.getInputStream().readByte();
					UserListScreen.shownScreens[slot] = UserListScreen.roomScreens[slot];
					UserListScreen.roomScreens[slot].markOnlyHostReady();
					UserListScreen.roomScreens[slot].mapId = mapId;
					if (mapId != 27 && mapId != 100) {
						GameCanvas.showLoading(Strings.loadingText());
						UserListScreen.battleScreens[slot].world.objects.removeAllElements();
						UserListScreen.battleScreens[slot].world.load(mapId);
					}
					// A non-empty battle status text sends gift command -3.
					if (!UserListScreen.battleScreens[slot].statusText.equals(""))
						Network.get(slot).sendGiftCommand(-3);
					break;
				}
				case 76: {
					UserListScreen.roomScreens[slot].roomId = message.getInputStream().readByte();
					final byte boardId = message.getInputStream().readByte();
					final String boardName = message.getInputStream().readUTF();
					// Sets the room's mode, which the battle commands compare with 7 to decide how
					// many actors and bosses they read.
					UserListScreen.roomScreens[slot].mode = message.getInputStream().readByte();
					UserListScreen.boardListScreens[slot].setTitle(boardId, boardName);
					break;
				}
				case 78: {
					// true carries the count-prefixed friend list for the board. false carries an
					// invitation: a question, the room, the board and the board's name. Both go
					// into the accept action, and the decline action gets only the handler.
					final boolean isBoard = message.getInputStream().readBoolean();
					if (isBoard) {
						final byte count = message.getInputStream().readByte();
						final Vector players = new Vector();
						for (int j = 0; j < count; ++j) {
							final UnitData player = new UnitData();
							player.name = message.getInputStream().readUTF();
							player.id = message.getInputStream().readInt();
							player.kind = message.getInputStream().readByte();
							player.xu = message.getInputStream().readInt();
							player.level = message.getInputStream().readUnsignedByte();
							player.levelPercent = message.getInputStream().readUnsignedByte();
							for (int bi = 0; bi < 5; ++bi) {
								player.partIds[player.kind][bi] = message.getInputStream().readShort();
							}
							player.computeLevelIndex();
							player.buildAvatar();
							player.selected = true;
							players.addElement(player);
						}
						GameCanvas.closeDialog();
						callbacks.showBoardFriends(players);
					} else {
						final String question = message.getInputStream().readUTF();
						final byte room = message.getInputStream().readByte();
						final byte board = message.getInputStream().readByte();
						final String boardName = message.getInputStream().readUTF();
						GameCanvas.showConfirm(question, new InvitationAcceptAction(this, room, board, boardName), new InvitationDeclineAction(this));
					}
					break;
				}
				case 80: {
					UserListScreen.battleScreens[slot].markUnitDone(message.getInputStream().readByte());
					break;
				}
				// Returns to the team menu and clears battle objects, then wakes one thread
				// waiting on the slot's lock.
				case 83:
					UserListScreen.teamSelectMenus[slot].show();
					UserListScreen.battleScreens[slot].clearObjects();
					synchronized (locks[slot]) {
						locks[slot].notify();
					}
					break;

				case 86: {
					final String title = message.getInputStream().readUTF();
					final String text = message.getInputStream().readUTF();
					final byte kind = message.getInputStream().readByte();
					callbacks.showServerDialog(title, text, kind);
					break;
				}
				case 87: {
					final String name = message.getInputStream().readUTF();
					UserListScreen.ownPlayers[slot].name = name;
					break;
				}
				// Server names are count-prefixed pairs of strings. The second string of each pair
				// is read and discarded.
				case 88: {
					final byte count = message.getInputStream().readByte();
					ServerList.names = new String[count];
					for (int j = 0; j < count; ++j) {
						final String serverName = message.getInputStream().readUTF();
						message.getInputStream().readUTF();
						ServerList.names[j] = serverName;
					}
					break;
				}
				// Boss list, count-prefixed. Each boss is added to the room's bosses and its
				// position to the squad. In mode 7 each record carries an extra team byte.
				case 89: {
					final byte count = message.getInputStream().readByte();
					final short[] positionX = new short[count];
					final short[] positionY = new short[count];
					byte lastKind = -1;
					for (int j = 0; j < count; ++j) {
						final UnitData person = new UnitData();
						person.id = message.getInputStream().readInt();
						person.name = message.getInputStream().readUTF();
						person.bossHp = message.getInputStream().readInt();
						person.kind = message.getInputStream().readByte();
						lastKind = person.kind;
						person.isBoss = true;
						positionX[j] = message.getInputStream().readShort();
						positionY[j] = message.getInputStream().readShort();
						if (UserListScreen.roomScreens[slot].mode == 7)
							person.team = message.getInputStream().readByte();
						UserListScreen.roomScreens[slot].bosses.addElement(person);
					}
					UserListScreen.battleScreens[slot].squad.addBosses(positionX, positionY);
					// The thread waits on the lock only when the last boss read has kind 23 or 24.
					// For any other final kind, or an empty list where the kind stays -1, it
					// returns at once.
					if (lastKind != 23 && lastKind != 24) {
						break;
					}
					synchronized (locks[slot]) {
						locks[slot].wait();
					}
					break;
				}
				// Step in the resource download chain. Each kind holds a version byte and, when
				// the version differs from the stored one, a data block that is loaded and
				// persisted. Each kind then requests the next kind in this order: 2, 1, 3, 4, 5.
				// The progress bounds move up step by step: 15-30, 45-60, 60-75, 75-90.
				case 90: {
					final byte kind = message.getInputStream().readByte();
					int n;
					switch (kind) {
						case 1: {
							final byte version = message.getInputStream().readByte();
							if (version != Platform.iconVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] mapImages = new byte[n];
								// The map image block is preceded by an unsigned short length, so
								// it holds at most 65535 bytes. It is persisted together with its
								// version so later runs can skip the download.
								message.getInputStream().read(mapImages, 0, n);
								RoomScreen.loadMapImages(mapImages);
								Platform.saveByte("iconversion2", version);
								Platform.saveBytes("icondata2", mapImages);
							}

							LoginScreen.progressStart = 45;
							LoginScreen.progressEnd = 60;
							Network.get(slot).requestData(3, Platform.playerVersion);
							break;
						}
						case 2: {
							// downloading stays true only when new values data arrives. A matching
							// version shows the plain loading text and clears the flag.
							LoginScreen.downloading = true;
							final byte version = message.getInputStream().readByte();
							if (version != Platform.valuesVersion) {
								GameCanvas.showLoading(Strings.downloadingText());
								final byte[] levels = new byte[message.getInputStream().readUnsignedShort()];
								message.getInputStream().read(levels, 0, levels.length);
								Platform.loadData(levels, (byte) 0);
								Platform.saveBytes("valuesdata2", levels);
								Platform.saveByte("valuesversion2", version);
							} else {
								GameCanvas.showLoading(Strings.loadingText());
								LoginScreen.downloading = false;
							}
							LoginScreen.progressStart = 15;
							LoginScreen.progressEnd = 30;
							Network.get(slot).requestData(1, Platform.iconVersion);
							break;
						}
						case 3: {
							final byte version = message.getInputStream().readByte();
							if (version != Platform.playerVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] data = new byte[n];
								message.getInputStream().read(data, 0, n);
								Actor.loadImages(data);
								Platform.saveByte("playerVersion2", version);
								Platform.saveBytes("playerdata2", data);
							}

							LoginScreen.progressStart = 60;
							LoginScreen.progressEnd = 75;
							Network.get(slot).requestData(4, Platform.equipVersion);
							break;
						}
						case 4: {
							final byte version = message.getInputStream().readByte();
							if (version != Platform.equipVersion) {
								// This block is preceded by an int length, not a short. A negative
								// length, or one longer than the bytes left in the packet, throws
								// EOFException, which ends the packet in the outer catch before
								// anything is loaded or saved.
								n = message.getInputStream().readInt();
								if (n < 0 || n > message.getInputStream().available()) {
									throw new EOFException();
								}
								final byte[] data = new byte[n];
								message.getInputStream().read(data, 0, n);
								Platform.loadData(data, (byte) 1);
								Platform.saveByte("equipVersion2", version);
								Platform.saveBytes("equipdata2", data);
							}

							LoginScreen.progressStart = 75;
							LoginScreen.progressEnd = 90;
							Network.get(slot).requestData(5, Platform.levelVersion);
							break;
						}
						case 5: {
							final byte version = message.getInputStream().readByte();
							if (version != Platform.levelVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] levelData = new byte[n];
								message.getInputStream().read(levelData, 0, n);
								Platform.loadData(levelData, (byte) 2);
								Platform.saveByte("levelCVersion2", version);
								Platform.saveBytes("levelCData2", levelData);
								// A new level version also requests every big image. Each arrives
								// as command 120, and the last one finishes the chain.
								for (int imageId = 0; imageId < Platform.bigImageCount; ++imageId) {
									Network.get(slot).requestBigImage((byte) imageId);
								}
							} else {
								// With an unchanged version, the big images are rebuilt from
								// storage instead. The chain then finishes here: request kind 6,
								// close the dialog and report that resources are loaded.
								for (int imageId = 0; imageId < Platform.bigImageCount; ++imageId) {
									final byte[] dataImage = Platform.loadBytes("bigImage" + imageId);
									Avatar.bigImages[imageId] = Image.createImage(dataImage, 0, dataImage.length);
								}
								Network.get(slot).requestData(6, 0);
								GameCanvas.closeDialog();
								callbacks.onResourcesLoaded();
							}
							break;
						}
						default:
							break;
					}
					break;
				}
				case 92: {
					// A short count followed by that many shorts replaces SceneLoader.ids as a
					// whole.
					final short count = message.getInputStream().readShort();
					SceneLoader.ids = new short[count];
					for (int m = 0; m < count; ++m) {
						SceneLoader.ids[m] = message.getInputStream().readShort();
					}
					break;
				}
				case 93: {
					final byte unitIndex = message.getInputStream().readByte();
					final short x = message.getInputStream().readShort();
					final short y = message.getInputStream().readShort();
					// The camera is pointed at the moved unit. If the battle screen is shown, the
					// thread then waits for the move to signal the lock.
					UserListScreen.battleScreens[slot].squad.moveUnit(unitIndex, x, y);
					UserListScreen.battleScreens[slot].camera.setTargetIndex(unitIndex);
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						synchronized (locks[slot]) {
							locks[slot].wait();
						}
						break;
					}
					break;
				}
				case 94: {
					// Answers the server with the room's current slot states.
					Network.get(slot).sendItems(UserListScreen.roomScreens[slot].slotStates);
					break;
				}
				case 95: {
					final byte usersIndex = message.getInputStream().readByte();
					final byte attackType = message.getInputStream().readByte();
					// The unit starts a carry with the attack type. The thread then waits while
					// the battle screen is shown.
					UserListScreen.battleScreens[slot].squad.units[usersIndex].startCarry(attackType);
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						synchronized (locks[slot]) {
							locks[slot].wait();
						}
						break;
					}
					break;
				}
				case 96: {
					final byte attackerIndex = message.getInputStream().readByte();
					final byte targetIndex = message.getInputStream().readByte();
					// Marks the target as buffed and on a wall, and sets frame 3 on the attacker.
					// The thread then waits while the battle screen is shown.
					UserListScreen.battleScreens[slot].squad.units[targetIndex].buffed = true;
					UserListScreen.battleScreens[slot].squad.units[targetIndex].onWall = true;
					UserListScreen.battleScreens[slot].squad.units[attackerIndex].spriteFrame = 3;
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						synchronized (locks[slot]) {
							locks[slot].wait();
						}
						break;
					}
					break;
				}
				case 97: {
					// The exp shown in battle is read first, then the stored exp and the
					// next-level exp. A levelUp byte of 0 is followed by a new percentage. A byte
					// of 1 is followed, after the battle display, by a level, a percentage and
					// ability points, so the display call sits between the two reads without
					// touching the stream.
					final int currExp = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].exp = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].nextExp = message.getInputStream().readInt();
					final byte levelUp = message.getInputStream().readByte();
					if (levelUp == 0) {
						UserListScreen.ownPlayers[slot].levelPercent = message.getInputStream().readByte();
					}
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]
							&& UserListScreen.battleScreens[slot].squad.units[UserListScreen.battleScreens[slot].activeUnit] != null) {
						UserListScreen.battleScreens[slot].squad.units[UserListScreen.battleScreens[slot].activeUnit].showExp(currExp);
					}
					if (levelUp == 1) {
						final int currLevel = message.getInputStream().readUnsignedByte();
						final byte levelPercent = message.getInputStream().readByte();
						final short abilityPoints = message.getInputStream().readShort();
						UserListScreen.ownPlayers[slot].abilityPoints = abilityPoints;
						UserListScreen.ownPlayers[slot].level = currLevel;
						UserListScreen.ownPlayers[slot].levelPercent = levelPercent;
					}
					break;
				}
				case 99:
					// Full stats: level, percentage, ability points, five skill values, exp, next
					// exp and cups, in that order. The level index is recomputed right after the
					// level, and the derived values are reset at the end.
					UserListScreen.ownPlayers[slot].level = message.getInputStream().readUnsignedByte();
					UserListScreen.ownPlayers[slot].levelPercent = message.getInputStream().readByte();
					UserListScreen.ownPlayers[slot].computeLevelIndex();
					UserListScreen.ownPlayers[slot].abilityPoints = message.getInputStream().readShort();
					for (int bi = 0; bi < 5; ++bi) {
						UserListScreen.ownPlayers[slot].skills[bi] = message.getInputStream().readShort();
					}
					UserListScreen.ownPlayers[slot].exp = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].nextExp = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].cup = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].resetCurrent();
					// A pending request to open the profile is consumed once: the flag is cleared,
					// the dialog closed and the profile entered from the team menu.
					if (TeamSelectMenu.openProfileOnStats) {
						TeamSelectMenu.openProfileOnStats = false;
						GameCanvas.closeDialog();
						UserListScreen.getProfileScreen(slot).enter(UserListScreen.teamSelectMenus[slot]);
						break;
					}
					break;

				case 100: {
					final byte unitIndex = message.getInputStream().readByte();
					// The unit bursts, and the thread then waits on the slot's lock even when the
					// battle screen is not the one shown.
					UserListScreen.battleScreens[slot].squad.units[unitIndex].burst();
					synchronized (locks[slot]) {
						locks[slot].wait();
					}
					break;
				}
				case 101: {
					// Owned parts, count-prefixed. Each record is matched to a template by (group,
					// type, id). A record with no template is read to the end but dropped, so the
					// stream stays aligned.
					final Vector parts = new Vector();
					final byte count = message.getInputStream().readByte();
					for (int i = 0; i < count; ++i) {
						final int partDbKey = message.getInputStream().readInt();
						final byte groupType = message.getInputStream().readByte();
						final byte partType = message.getInputStream().readByte();
						final short partId = message.getInputStream().readShort();
						final String name = message.getInputStream().readUTF();
						final byte abilityCount = message.getInputStream().readByte();
						final byte[] abilities = new byte[abilityCount];
						for (int m = 0; m < abilityCount; ++m) {
							abilities[m] = message.getInputStream().readByte();
						}
						final byte stars = message.getInputStream().readByte();
						final byte location = message.getInputStream().readByte();
						final byte vipID = message.getInputStream().readByte();
						final int vipLevel = message.getInputStream().readUnsignedByte();
						final Item copyPart = Avatar.copyPart(groupType, partType, partId);
						final Item newPart = new Item();
						if (copyPart != null) {
							copyPart.vipLevel = vipLevel;
							copyPart.stars = stars;
							copyPart.name = name;
							newPart.id = copyPart.id;
							newPart.partIndex = copyPart.partIndex;
							newPart.frameX = copyPart.frameX;
							newPart.frameY = copyPart.frameY;
							newPart.frameWidth = copyPart.frameWidth;
							newPart.frameHeight = copyPart.frameHeight;
							newPart.offsetX = copyPart.offsetX;
							newPart.offsetY = copyPart.offsetY;
							newPart.iconId = copyPart.iconId;
							newPart.partIndex = copyPart.partIndex;
							newPart.type = groupType;
							newPart.stars = copyPart.stars;
							// As in the recipe names, a VIP level other than 0 is appended after a
							// space, so VIP level 3 gives the name followed by " 3".
							newPart.name = new StringBuffer(String.valueOf(copyPart.name))
									.append((copyPart.vipLevel == 0) ? "" : new StringBuffer(" ").append(copyPart.vipLevel).toString())
									.toString();
							newPart.dbKey = partDbKey;
							newPart.minLevel = copyPart.minLevel;
							newPart.location = location;
							newPart.vipId = vipID;
							newPart.refresh();
							newPart.setAbilities(abilities);
							parts.addElement(newPart);
						}
					}
					// The avatar is rebuilt before the five equipped database keys are read. Those
					// keys are written onto the new parts and into dbKeys for each filled slot,
					// and empty slots still consume their key.
					final UnitData actor = UserListScreen.ownPlayers[slot];
					actor.buildAvatar();
					if (actor.vip[actor.kind]) {
						actor.buildVipAvatar();
					}
					for (int m = 0; m < 5; ++m) {
						final int dbKey = message.getInputStream().readInt();
						if (actor.avatar.parts[m] != null) {
							actor.avatar.parts[m].dbKey = dbKey;
							actor.dbKeys[m] = dbKey;
						}
					}
					UserListScreen.getCharacterScreen(slot).setItems(parts);
					break;
				}
				case 102: {
					// 0 applies the pending equipment changes and 1 cancels them, and both return
					// to the team menu. 2 replaces the part ids of all ten character kinds and
					// reopens the character screen, unless the equipment screen is the one shown.
					final byte kind = message.getInputStream().readByte();
					if (kind == 0) {
						GameCanvas.closeDialog();
						UserListScreen.getCharacterScreen(slot).applyChanges();
						UserListScreen.teamSelectMenus[slot].show();
					}
					if (kind == 1) {
						UserListScreen.getCharacterScreen(slot).cancelChanges();
						UserListScreen.teamSelectMenus[slot].show();
						GameCanvas.closeDialog();
					}
					if (kind == 2) {
						final UnitData actor = UserListScreen.ownPlayers[slot];
						for (int m = 0; m < 10; ++m) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.partIds[m][bi] = message.getInputStream().readShort();
							}
						}
						if (UserListScreen.shownScreens[slot] != UserListScreen.getEquipScreen(slot)) {
							UserListScreen.getCharacterScreen(slot).reloadEquips();
							UserListScreen.getCharacterScreen(slot).enter(UserListScreen.teamSelectMenus[slot]);
							break;
						}
						break;
					}
					break;
				}
				case 103: {
					final Vector parts = new Vector();
					// Shop parts, with a short count. Only parts whose template exists are listed.
					// Each keeps its position in the packet as listIndex, so positions can skip
					// numbers when templates are missing.
					final short count = message.getInputStream().readShort();
					for (int m = 0; m < count; ++m) {
						final byte groupType = message.getInputStream().readByte();
						final byte partType = message.getInputStream().readByte();
						final short partId = message.getInputStream().readShort();
						final String name = message.getInputStream().readUTF();
						final int price = message.getInputStream().readInt();
						final int priceGold = message.getInputStream().readInt();
						final byte stars = message.getInputStream().readByte();
						final byte minLevel = message.getInputStream().readByte();
						final Item part = Avatar.findPart(groupType, partType, partId);
						if (part != null) {
							part.name = name;
							part.stars = stars;
							part.price = price;
							part.priceGold = priceGold;
							part.minLevel = minLevel;
							part.type = groupType;
							part.owned = false;
							part.listIndex = m;
							parts.addElement(part);
						}
					}
					UserListScreen.equipShopScreens[slot].setItems(parts);
					UserListScreen.equipShopScreens[slot].enter(UserListScreen.teamSelectMenus[slot]);
					GameCanvas.closeDialog();
					break;
				}
				case 104: {
					// 0 delivers a newly obtained part. 1 delivers the partner name for the
					// equipment screen. 2 replaces the part ids of all ten character kinds without
					// changing screens.
					final byte kind = message.getInputStream().readByte();
					if (kind == 0) {
						final int partDbKey = message.getInputStream().readInt();
						final byte groupType = message.getInputStream().readByte();
						final byte partType = message.getInputStream().readByte();
						final short partId = message.getInputStream().readShort();
						final String name = message.getInputStream().readUTF();
						final byte len = message.getInputStream().readByte();
						final byte[] abilities = new byte[len];
						for (int m = 0; m < len; ++m) {
							abilities[m] = message.getInputStream().readByte();
						}
						final byte stars = message.getInputStream().readByte();
						final byte vipId = message.getInputStream().readByte();
						final int vipLevel = message.getInputStream().readUnsignedByte();
						// The new part copies the template's frame, stats and bonus stats and gets
						// location 3. If the template is missing, updatePart receives null.
						final Item tmp = Avatar.findPart(groupType, partType, partId);
						Item tmpPart = null;
						if (tmp != null) {
							tmp.setAbilities(abilities);
							tmpPart = new Item();
							final UnitData actor = UserListScreen.ownPlayers[slot];
							tmpPart.id = tmp.id;
							tmpPart.partIndex = tmp.partIndex;
							tmpPart.iconId = tmp.iconId;
							tmpPart.type = tmp.type;
							tmpPart.frameX = tmp.frameX;
							tmpPart.frameY = tmp.frameY;
							tmpPart.frameWidth = tmp.frameWidth;
							tmpPart.frameHeight = tmp.frameHeight;
							tmpPart.offsetX = tmp.offsetX;
							tmpPart.offsetY = tmp.offsetY;
							tmpPart.stars = stars;
							tmpPart.name = new StringBuffer(String.valueOf(name))
									.append((vipLevel == 0) ? "" : new StringBuffer(" ").append(vipLevel).toString()).toString();
							tmpPart.dbKey = partDbKey;
							tmpPart.minLevel = tmp.minLevel;
							tmpPart.vipId = vipId;
							tmpPart.location = 3;
							for (int m = 0; m < 5; ++m) {
								tmpPart.stats[m] = tmp.stats[m];
								tmpPart.bonusStats[m] = tmp.bonusStats[m];
								tmpPart.totalStats[m] = tmp.totalStats[m];
							}
							// If the avatar wears a part with the same id in that slot, it takes
							// over the new database key.
							if (actor.avatar.parts[tmpPart.partIndex] != null
									&& actor.avatar.parts[tmpPart.partIndex].id == tmpPart.id) {
								actor.avatar.parts[tmpPart.partIndex].dbKey = partDbKey;
							}
						}
						UserListScreen.getCharacterScreen(slot).updatePart(tmpPart);
					}
					if (kind == 1) {
						final String namePartner = message.getInputStream().readUTF();
						UserListScreen.getEquipScreen(slot).setPartnerName(namePartner);
					}

					if (kind == 2) {
						final UnitData actor = UserListScreen.ownPlayers[slot];
						for (int m = 0; m < 10; ++m) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.partIds[m][bi] = message.getInputStream().readShort();
							}
						}
						break;
					}
					break;
				}
				case 105: {
					final int xu = message.getInputStream().readInt();
					final int luong = message.getInputStream().readInt();
					UserListScreen.ownPlayers[slot].xu = xu;
					UserListScreen.ownPlayers[slot].luong = luong;
					break;
				}
				case 106: {
					// The first byte read becomes the second argument, so stream bytes (a, b) lead
					// to setUnitVisibility(b, a). Command 107 uses the same order.
					final byte first = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].setUnitVisibility(message.getInputStream().readByte(), first);
					break;
				}
				case 107: {
					final byte first = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].setUnitBlocked(message.getInputStream().readByte(), first);
					break;
				}
				case 108: {
					UserListScreen.battleScreens[slot].activateUnit(message.getInputStream().readByte());
					break;
				}
				case 109: {
					final byte kind = message.getInputStream().readByte();
					final byte bombId = message.getInputStream().readByte();
					// Kind 0 adds a bomb marker at int coordinates and kind 1 removes it by id.
					// The id is read for both kinds.
					if (kind == 0) {
						final int x = message.getInputStream().readInt();
						final int y = message.getInputStream().readInt();
						UserListScreen.battleScreens[slot].addMarker(new BombMarker(UserListScreen.battleScreens[slot], bombId, x, y));
					}
					if (kind == 1) {
						UserListScreen.battleScreens[slot].removeMarker((int) bombId);
					}
					break;
				}
				case 110: {
					final Vector numbers = new Vector();
					// Exactly ten lucky numbers follow, each a badge, a rate and money. Then the
					// winning byte. The thread waits on the lock after the screen is shown.
					for (int i = 0; i < 10; ++i) {
						final byte badge = message.getInputStream().readByte();
						final byte rate = message.getInputStream().readByte();
						final int money = message.getInputStream().readInt();
						numbers.addElement(new LuckyNumber(badge, rate, money));
					}
					final byte won = message.getInputStream().readByte();
					GameCanvas.closeDialog();
					UserListScreen.getLuckyScreen(slot).show(numbers, won);
					synchronized (locks[slot]) {
						locks[slot].wait();
					}
					break;
				}
				case 112:
					// Sets the owned counts of shop items 12 to 15 in order. These are the same
					// items command 20 takes from when a battle starts.
					UserListScreen.shopScreens[slot].itemAt(12).ownedCount = message.getInputStream().readByte();
					UserListScreen.shopScreens[slot].itemAt(13).ownedCount = message.getInputStream().readByte();
					UserListScreen.shopScreens[slot].itemAt(14).ownedCount = message.getInputStream().readByte();
					UserListScreen.shopScreens[slot].itemAt(15).ownedCount = message.getInputStream().readByte();
					break;

				case 113: {
					final byte unitIndex = message.getInputStream().readByte();
					final byte angry = message.getInputStream().readByte();
					UserListScreen.battleScreens[slot].squad.units[unitIndex].setGauge(angry);
					break;
				}
				case 115: {
					// Clan icon: the PNG bytes are preceded by a short length. The image is added
					// to the cache only if that clan id is not there yet, and the callback
					// receives it either way.
					final short clanId = message.getInputStream().readShort();
					final short len = message.getInputStream().readShort();
					final byte[] data = new byte[len];
					message.getInputStream().read(data, 0, len);
					final Image img = Image.createImage(data, 0, len);
					final ClanData clanIcon = new ClanData();
					clanIcon.id = clanId;
					clanIcon.image = img;
					if (!Platform.clanIcons.contains(clanIcon.id)) {
						Platform.clanIcons.add(clanIcon);
					}
					callbacks.onClanIcon(clanId, img);
					break;
				}
				case 116: {
					GameCanvas.closeDialog();
					final byte page = message.getInputStream().readByte();
					final Vector clans = new Vector();
					// Clan records repeat until the packet is exhausted. Level and member count
					// are unsigned bytes cast back to byte, so values above 127 are stored as
					// negative bytes. The list's parent is set to the shown screen before the page
					// is loaded.
					while (message.getInputStream().available() > 0) {
						final ClanData clan = new ClanData();
						clan.id = message.getInputStream().readShort();
						clan.name = message.getInputStream().readUTF();
						clan.level = (byte) message.getInputStream().readUnsignedByte();
						clan.memberCount = (byte) message.getInputStream().readUnsignedByte();
						clan.leader = message.getInputStream().readUTF();
						clan.exp = message.getInputStream().readInt();
						clan.money = message.getInputStream().readInt();
						clan.cup = message.getInputStream().readInt();
						clan.rank = message.getInputStream().readByte();
						clan.status = message.getInputStream().readByte();
						clan.description = message.getInputStream().readUTF();
						clans.addElement(clan);
					}
					UserListScreen.clanLists[slot].setParent(UserListScreen.shownScreens[slot]);
					UserListScreen.clanLists[slot].setClans(page, clans);
					break;
				}
				case 117: {
					GameCanvas.closeDialog();
					// The same clan layout as command 116, plus next exp, points and a notice.
					// Then a count-prefixed list of item names and counts.
					final ClanData clan = new ClanData();
					clan.id = message.getInputStream().readShort();
					clan.name = message.getInputStream().readUTF();
					clan.level = (byte) message.getInputStream().readUnsignedByte();
					clan.memberCount = (byte) message.getInputStream().readUnsignedByte();
					clan.leader = message.getInputStream().readUTF();
					clan.exp = message.getInputStream().readInt();
					clan.money = message.getInputStream().readInt();
					clan.cup = message.getInputStream().readInt();
					clan.expNext = message.getInputStream().readInt();
					clan.points = message.getInputStream().readInt();
					clan.rank = message.getInputStream().readByte();
					clan.status = message.getInputStream().readByte();
					clan.description = message.getInputStream().readUTF();
					clan.notice = message.getInputStream().readUTF();
					final byte itemCount = message.getInputStream().readByte();
					clan.itemNames = new String[itemCount];
					clan.itemCounts = new int[itemCount];
					for (int i = 0; i < itemCount; ++i) {
						clan.itemNames[i] = message.getInputStream().readUTF();
						clan.itemCounts[i] = message.getInputStream().readInt();
					}
					UserListScreen.clanInfoScreens[slot].clan = clan;
					UserListScreen.clanInfoScreens[slot].enter(UserListScreen.shownScreens[slot]);
					break;
				}
				case 118: {
					final byte page = message.getInputStream().readByte();
					final Vector users = new Vector();
					// The page byte is followed by a string that is discarded. Member records then
					// repeat until the packet is exhausted.
					message.getInputStream().readUTF();
					while (message.getInputStream().available() > 0) {
						final UnitData user = new UnitData();
						user.id = message.getInputStream().readInt();
						user.name = message.getInputStream().readUTF();
						user.xu = message.getInputStream().readInt();
						user.kind = message.getInputStream().readByte();
						user.selected = message.getInputStream().readByte() != 0;
						user.level = message.getInputStream().readUnsignedByte();
						user.levelPercent = message.getInputStream().readByte();
						user.rankPlace = message.getInputStream().readUnsignedByte();
						user.cup = message.getInputStream().readInt();
						user.computeLevelIndex();
						final short[] ids = new short[5];
						for (int j = 0; j < 5; ++j) {
							ids[j] = message.getInputStream().readShort();
							user.partIds[user.kind][j] = ids[j];
							user.buildAvatar();
						}
						user.clanRole = message.getInputStream().readUTF();
						user.clanName = message.getInputStream().readUTF();
						users.addElement(user);
					}
					callbacks.showClanMembers(page, users);

					break;
				}
				case 119: {
					message.getInputStream().readByte();
					final byte unitIndex = message.getInputStream().readByte();
					final byte giftType = message.getInputStream().readByte();
					// The unit's name is looked up before the gift type is known, so the unit
					// index must refer to an existing unit for every type.
					final String unitName = UserListScreen.battleScreens[slot].squad.units[unitIndex].name;
					// Gift types 0 to 4 add a line to the battle gift list. 0 is coins as an
					// unsigned short. 1 is a count of a bullet named by ItemSlot.itemNames. 2 is a
					// part with its name. 3 is experience. 4 is a text without the unit name.
					if (giftType == 0) {
						final int money = message.getInputStream().readUnsignedShort();
						final String text = new StringBuffer(String.valueOf(unitName)).append(": +").append(money)
								.append(Strings.coinUnit()).toString();
						UserListScreen.battleScreens[slot].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[slot], text,
								null));
					}
					if (giftType == 1) {
						final byte bullet = message.getInputStream().readByte();
						final byte count = message.getInputStream().readByte();
						final String text = new StringBuffer(String.valueOf(unitName)).append(" : +").append(count).append("x ")
								.append(ItemSlot.itemNames[bullet]).toString();
						UserListScreen.battleScreens[slot].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[slot], text,
								null));
					}
					if (giftType == 2) {
						// The arguments are evaluated left to right, so the group byte, type byte
						// and id short are read in stream order before the name string.
						final Item part = Avatar.findPart(message.getInputStream().readByte(),
								message.getInputStream().readByte(), message.getInputStream().readShort());
						final String text = new StringBuffer(String.valueOf(unitName)).append(" : +")
								.append(message.getInputStream().readUTF()).toString();
						UserListScreen.battleScreens[slot].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[slot], text,
								part));
					}
					if (giftType == 3) {
						final byte xp = message.getInputStream().readByte();
						final String text = new StringBuffer(String.valueOf(unitName)).append(" : +").append(xp).append("xp")
								.toString();
						UserListScreen.battleScreens[slot].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[slot], text,
								null));
					}
					if (giftType == 4) {
						final String gift = message.getInputStream().readUTF();
						final String text = new StringBuffer("+ ").append(gift).toString();
						UserListScreen.battleScreens[slot].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[slot], text,
								null));
					}
					break;
				}
				case 120: {
					// Big image download. The image is persisted under "bigImage" followed by its
					// id and decoded. The progress end becomes the id plus 90, so image 3 sets it
					// to 93.
					final byte imageId = message.getInputStream().readByte();
					final int length = message.getInputStream().readUnsignedShort();
					final byte[] data = new byte[length];
					message.getInputStream().read(data, 0, length);
					Platform.saveBytes(new StringBuffer("bigImage").append(imageId).toString(), data);
					Avatar.bigImages[imageId] = Image.createImage(data, 0, length);
					LoginScreen.progressEnd = imageId + 90;
					// image 9 is the last one
					if (imageId == 9) {
						LoginScreen.downloading = false;
						Network.get(slot).requestData(6, 0);
						GameCanvas.closeDialog();
						callbacks.onResourcesLoaded();
					}
					break;
				}
				case 121: {
					final boolean allowed = message.getInputStream().readBoolean();
					final String smsText = message.getInputStream().readUTF();
					final String smsNumber = message.getInputStream().readUTF();
					callbacks.showSmsOffer(smsText, allowed, smsNumber);
					break;
				}
				// Kind 0 carries news records until the packet is exhausted. Kind 2 carries a
				// title and a link to open. Other kinds read nothing more.
				case 122: {
					final Vector newsItems = new Vector();
					final byte kind = message.getInputStream().readByte();
					if (kind == 0) {
						while (message.getInputStream().available() > 0) {
							final TextEntry news = new TextEntry();
							news.id = message.getInputStream().readUTF();
							news.text = message.getInputStream().readUTF();
							news.link = message.getInputStream().readUTF();
							newsItems.addElement(news);
						}
						callbacks.showNews(newsItems);
					}

					if (kind == 2) {
						final String title = message.getInputStream().readUTF();
						final String link = message.getInputStream().readUTF();
						callbacks.openNewsLink(title, link);
					}
					break;
				}
				case 123: {
					final MessageInfo info = new MessageInfo();
					// A system message: the sender name gets a space and the system suffix, and it
					// is passed on as a chat message without a sender id.
					info.senderName = new StringBuffer(String.valueOf(message.getInputStream().readUTF())).append(" ")
							.append(Strings.systemSuffix()).toString();
					info.text = message.getInputStream().readUTF();
					callbacks.onChatMessage(info);
					break;
				}
				case 124: {
					final byte attackerIndex = message.getInputStream().readByte();
					final byte targetIndex = message.getInputStream().readByte();
					final Actor attacker = UserListScreen.battleScreens[slot].squad.units[attackerIndex];
					final Actor target = UserListScreen.battleScreens[slot].squad.units[targetIndex];
					// The attacker starts a carry with the target's index and turns toward the
					// target's x. The thread then waits while the battle screen is shown.
					attacker.startCarry(targetIndex);
					attacker.setDirection(target.posX, attacker.posX);
					if (UserListScreen.shownScreens[slot] == UserListScreen.battleScreens[slot]) {
						synchronized (locks[slot]) {
							locks[slot].wait();
						}
						break;
					}
					break;
				}
				case 125: {
					final byte action = message.getInputStream().readByte();
					// Only action 0 is handled: a count-prefixed list of materials, each shown in
					// its own dialog. An icon is attached when SpriteRegistry already has one.
					if (action == 0) {
						final byte count = message.getInputStream().readByte();
						for (int i = 0; i < count; ++i) {
							final byte id = message.getInputStream().readByte();
							final short amount = message.getInputStream().readShort();
							final String name = message.getInputStream().readUTF();
							final String detail = message.getInputStream().readUTF();
							final Item item = new Item();
							item.id = id;
							item.name = name;
							item.description = detail;
							item.isMaterial = true;
							item.iconId = id;
							item.count = amount;
							if (item.icon == null && SpriteRegistry.hasEntry(id)) {
								item.icon = SpriteRegistry.getImage(id);
							}
							ItemDialog.showMaterial(item);
						}
						break;
					}
					break;
				}
				// Delivers a requested icon. Targets 0 and 1 cache it in SpriteRegistry and update
				// the character screen or the bag. Target 2 passes it to the world. Targets 3 and
				// 4 read one more byte: the gift cell index, or the recipe index sent with the
				// request.
				case 126: {
					final byte target = message.getInputStream().readByte();
					final int iconId = message.getInputStream().readUnsignedByte();
					final short length = message.getInputStream().readShort();
					final byte[] data = new byte[length];
					message.getInputStream().read(data, 0, length);
					final Image image = Image.createImage(data, 0, length);
					if (target == 0) {
						SpriteRegistry.addEntry(new IndexedImage(iconId, image));
						UserListScreen.getCharacterScreen(slot).setIcon(iconId, image);
					}
					if (target == 1) {
						SpriteRegistry.addEntry(new IndexedImage(iconId, image));
						UserListScreen.bags[slot].setIcon(iconId, image);
					}
					if (target == 2) {
						UserListScreen.battleScreens[slot].world.onImageLoaded(iconId, image);
					}
					if (target == 3) {
						final byte slotIndex = message.getInputStream().readByte();
						UserListScreen.giftMenus[slot].cells[slotIndex].icon = image;
					}
					if (target == 4) {
						final byte formulaIndex = message.getInputStream().readByte();
						final ListEntry entry = UserListScreen.listScreens[slot].getItem((int) formulaIndex);
						// Every material slot of that recipe whose id matches the icon id takes
						// the image, so a material listed twice gets both slots filled.
						for (int i = 0; i < entry.icons.length; ++i) {
							if (entry.materialIds[i] == iconId) {
								entry.icons[i] = image;
							}
						}
					}
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Must run before the session delivers its first event. The connection methods call through
	 * this field without a null check.
	 */
	public final void setCallbacks(MessageCallbacks messageCallbacks) {
		this.callbacks = messageCallbacks;
	}

	/**
	 * Returns the slot the handler was built for.
	 */
	static int getSlot(ServerMessageHandler handler) {
		return handler.slot;
	}
}
