package unnamed;

import coreLG.GameCanvas;
import coreLG.Platform;
import coreLG.TerrainMidlet;

import java.io.EOFException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ServerMessageHandler implements SessionListener {

	private int index;
	private MessageCallbacks callbacks;

	public static boolean[] pending = new boolean[8];
	public static Object[] locks = new Object[8];
	public static boolean[] busy = new boolean[8];
	public static int[] values = new int[8];

	public ServerMessageHandler(final int identifier) {
		index = identifier;
		pending[identifier] = false;
		locks[identifier] = new Object();
	}

	public final void onConnected() {
		callbacks.onStart();
	}

	public final void onConnectFailed() {
		callbacks.onStop();
	}

	public final void onClosed() {
		callbacks.onReset();
	}

	public final void onPacket(final Packet message) {
		if (message == null)
			return;
		try {
			final int command = message.command;
			switch (command) {
				case -100: {
					final String title = message.getInputStream().readUTF();
					final String user_name = message.getInputStream().readUTF();
					final String pass2 = message.getInputStream().readUTF();
					TeamSelectMenu.setupMenuItems(1);
					TeamSelectMenu.labels[TeamSelectMenu.altSlot] = title.toUpperCase();
					if (LoginTask.instance == null)
						LoginTask.instance = new LoginTask();
					LoginTask.userName = user_name;
					LoginTask.password = pass2;
					LoginTask.instance.start();
					break;
				}
				case -26: {
					final String name_admin = message.getInputStream().readUTF();
					final byte provider_admin = message.getInputStream().readByte();
					TerrainMidlet.provider = provider_admin;
					GameUtils.saveByte("provider", provider_admin);
					GameUtils.saveString("agent", name_admin);
					break;
				}
				case -25: {
					final int requestId = message.getInputStream().readInt();
					GameCanvas.showConfirm(message.getInputStream().readUTF(), new SetModeAction(this, requestId));
					break;
				}
				case -24: {
					final byte cupChange = message.getInputStream().readByte();
					final int power = message.getInputStream().readInt();
					UserListScreen.sessions[index].price = power;
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]
							&& UserListScreen.battleScreens[index].squad.units[UserListScreen.battleScreens[index].activeUnit] != null) {
						UserListScreen.battleScreens[index].squad.units[UserListScreen.battleScreens[index].activeUnit].showBonus(cupChange);
					}
					break;
				}
				case -23: {
					GameCanvas.closeDialog();
					final Vector items = new Vector();
					while (message.getInputStream().available() > 0) {
						final ItemInfo item = new ItemInfo();
						item.id = message.getInputStream().readByte();
						item.level = message.getInputStream().readByte();
						item.name = message.getInputStream().readUTF();
						item.reward = message.getInputStream().readUTF();
						item.require = message.getInputStream().readInt();
						item.have = message.getInputStream().readInt();
						item.completed = message.getInputStream().readBoolean();
						items.addElement(item);
					}
					UserListScreen.getMissionListScreen(index).setMissions(items);
					UserListScreen.getMissionListScreen(index).show();
					break;
				}
				case -22:
					UserListScreen.details[index].clan.exp = message.getInputStream().readInt();
					UserListScreen.details[index].clan.money = message.getInputStream().readInt();
					break;

				case -19: {
					final byte server_tmpp = message.getInputStream().readByte();
					for (int i = 0; i < server_tmpp; ++i) {
						final byte val_img_ = message.getInputStream().readByte();
						final String text = message.getInputStream().readUTF();
						final byte rank = message.getInputStream().readByte();
						UserListScreen.lobbyScreens[index].addEntry(val_img_ + rank + 1, text);
					}
					break;
				}
				case -18: {
					byte fo_num = message.getInputStream().readByte();
					if (fo_num == 0) {
						final String formulas = message.getInputStream().readUTF();
						GameCanvas.showConfirm(formulas, new RefreshBoardAction(this));
					}
					if (fo_num == 1) {
						UserListScreen.listScreens[index].items.removeAllElements();
						GameCanvas.closeDialog();
						fo_num = message.getInputStream().readByte();
						final byte nFomular = message.getInputStream().readByte();
						for (int i = 0; i < nFomular; ++i) {
							final ListEntry item_need = new ListEntry();
							final byte id_equip = message.getInputStream().readByte();
							final String name_equip = message.getInputStream().readUTF();
							final byte lvl_require = message.getInputStream().readByte();
							final byte id_gun = message.getInputStream().readByte();
							final byte type_equip = message.getInputStream().readByte();
							item_need.detail = Avatar.copyPart(id_gun, type_equip, id_equip);
							item_need.detail.name = name_equip;
							item_need.maxCount = lvl_require;
							item_need.itemType = fo_num;
							final byte numMaterial = message.getInputStream().readByte();
							item_need.icons = new Image[numMaterial];
							item_need.labels = new String[numMaterial];
							item_need.leftTexts = new String[numMaterial];
							item_need.counts = new int[numMaterial];
							for (int j = 0; j < numMaterial; ++j) {
								final byte id_materal = message.getInputStream().readByte();
								final String name1_materal = message.getInputStream().readUTF();
								item_need.leftTexts[j] = name1_materal;
								if (!SpriteRegistry.hasEntry(id_materal)) {
									Network.get(index).requestIcon((byte) 4, id_materal, (byte) i);
								} else {
									item_need.icons[j] = SpriteRegistry.getImage(id_materal);
								}
								item_need.counts[j] = id_materal;

								final int numA = message.getInputStream().readUnsignedByte();
								final int numD = message.getInputStream().readUnsignedByte();

								item_need.labels[j] = new StringBuffer(String.valueOf(numD)).append("/").append(numA).toString();
							}

							final byte equip_need_ = message.getInputStream().readByte();

							final String equip_need_name = message.getInputStream().readUTF();
							final byte equip_need_level = message.getInputStream().readByte();

							final String name_equipNeed = new StringBuffer(String.valueOf(equip_need_name))
									.append((equip_need_level == 0) ? "" : new StringBuffer(" ").append(equip_need_level).toString())
									.toString();
							final boolean is_have = message.getInputStream().readBoolean();
							final boolean is_Finish = message.getInputStream().readBoolean();
							final byte num_advantage = message.getInputStream().readByte();
							item_need.rightTexts = new String[num_advantage];
							for (int k = 0; k < num_advantage; ++k) {
								item_need.rightTexts[k] = message.getInputStream().readUTF();
							}
							// each detail line takes 18 pixels
							item_need.yOffset = num_advantage * 18;
							item_need.owned = is_have;
							item_need.preview = Avatar.copyPart(id_gun, type_equip, equip_need_);
							item_need.preview.name = name_equipNeed;
							item_need.passive = is_Finish;

							UserListScreen.listScreens[index].addItem(item_need);
						}
						if (UserListScreen.userForms[index] == UserListScreen.getEquipScreen(index))
							UserListScreen.listScreens[index].enter(UserListScreen.getEquipScreen(index));
						if (UserListScreen.userForms[index] == UserListScreen.bags[index])
							UserListScreen.listScreens[index].enter(UserListScreen.bags[index]);
					}
					break;
				}
				case -17: {
					final byte id_gif = message.getInputStream().readByte();
					GiftSlot slot2;
					if (id_gif == -1) {
						final byte ID_GIFT = message.getInputStream().readByte();
						final String comment = message.getInputStream().readUTF();
						if (GameCanvas.width < 200) {
							GameCanvas.showMessage(comment);
						}
						GiftMenu.labels = Fonts.factory.create(comment, GameCanvas.width - 80);
						GiftMenu.overlay = new GiftOverlay();
						GiftMenu.overlay.setGiftId(ID_GIFT);
						GiftMenu.overlay.show();
						UserListScreen.giftMenus[index].reset();
					} else if (id_gif == 0) {
						final byte id_slot_god = message.getInputStream().readByte();
						slot2 = new GiftSlot();
						final byte type = message.getInputStream().readByte();
						final byte idIcon = message.getInputStream().readByte();
						final String comment2 = message.getInputStream().readUTF();
						slot2.giftId = id_slot_god;
						slot2.displayMode = type;
						slot2.caption = comment2;
						slot2.iconIndex = idIcon;
						slot2.flying = true;
						slot2.ready = true;
						UserListScreen.giftMenus[index].cells[id_slot_god] = slot2;

						if (slot2.displayMode == 2) {
							Network.get(index).requestIcon((byte) 3, (byte) slot2.iconIndex, id_slot_god);
						}
					}
					if (id_gif == -2) {
						for (int i = 0; i < 12; ++i) {
							final GiftSlot slot3 = new GiftSlot();
							final byte type2 = message.getInputStream().readByte();
							if (type2 != -1) {
								final byte val_img = message.getInputStream().readByte();
								final String SS2 = message.getInputStream().readUTF();
								slot3.giftId = i;
								slot3.displayMode = type2;
								slot3.caption = SS2;
								slot3.iconIndex = val_img;
								slot3.ready = true;
								slot3.flying = true;
								UserListScreen.giftMenus[index].cells[i] = slot3;
								UserListScreen.giftMenus[index].giftStates[i] = -1;
								if (slot3.displayMode == 2) {
									Network.get(index).requestIcon((byte) 3, (byte) slot3.iconIndex, (byte) i);
								}
							}
						}
						UserListScreen.giftMenus[index].locked = true;
						UserListScreen.giftMenus[index].initButtons();
					}
					break;
				}
				case -14: {
					final byte round = message.getInputStream().readByte();
					if (round == -1) {
						final byte pnROUND = message.getInputStream().readByte();
						TeamSelectMenu.menuLabels[7] = new String[pnROUND];
						for (int i = 0; i < pnROUND; ++i) {
							TeamSelectMenu.menuLabels[7][i] = message.getInputStream().readUTF();
						}

					} else {
						final byte idPage = message.getInputStream().readByte();
						final String s34 = message.getInputStream().readUTF();
						final Vector equip = new Vector();
						while (message.getInputStream().available() > 0) {
							final UnitData member2 = new UnitData();
							member2.index = message.getInputStream().readInt();
							member2.name = message.getInputStream().readUTF();
							member2.kind = message.getInputStream().readByte();
							member2.cardId = message.getInputStream().readShort();
							member2.experience = message.getInputStream().readUnsignedByte();
							member2.hp = message.getInputStream().readByte();
							member2.computeLevelIndex();
							member2.timer = message.getInputStream().readUnsignedByte();
							for (int j = 0; j < 5; ++j) {
								member2.baseStats[member2.kind][j] = message.getInputStream().readShort();
							}
							member2.label = message.getInputStream().readUTF();
							member2.selected = true;
							member2.buildBaseTable();
							equip.addElement(member2);
						}
						callbacks.showRanking((byte) -round, idPage, equip, s34);

					}

					break;
				}
				case -12: {
					final Vector vecClanUser = new Vector();
					final byte nCLan = message.getInputStream().readByte();
					for (int j = 0; j < nCLan; ++j) {
						final ClanMember member = new ClanMember();
						member.id = message.getInputStream().readByte();
						member.name = message.getInputStream().readUTF();
						member.exp = message.getInputStream().readInt();
						member.money = message.getInputStream().readInt();
						member.level = message.getInputStream().readByte();
						member.role = message.getInputStream().readByte();
						vecClanUser.addElement(member);
					}
					UserListScreen.getClanScreen(index).setMembers(vecClanUser);
					UserListScreen.getClanScreen(index).show();
					break;
				}
				case -10: {
					for (int i = 0; i < 8; ++i) {
						BattleScreen.itemFlags[i] = message.getInputStream().readByte();
					}
					break;
				}
				case -7: {
					final UnitData actor = UserListScreen.sessions[index];
					for (int tmp = 0; tmp < 5; ++tmp) {
						final int dbKey = message.getInputStream().readInt();
						if (actor.baseTable.parts[tmp] != null) {
							actor.baseTable.parts[tmp].dbKey = dbKey;
						}
					}
					break;
				}
				case -6: {
					final byte players = message.getInputStream().readByte();
					GameCanvas.showLoading(Strings.loadingText());
					UserListScreen.battleScreens[index].world.objects.removeAllElements();
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						UserListScreen.userForms[index] = UserListScreen.roomScreens[index];
					}
					UserListScreen.battleScreens[index].world.load(players);
					System.gc();
					break;
				}
				case -3: {
					final Vector items2 = new Vector();
					while (message.getInputStream().available() > 0) {
						final byte id2 = message.getInputStream().readByte();
						final String _name = message.getInputStream().readUTF();
						final String nameC = message.getInputStream().readUTF();
						final int _num = message.getInputStream().readInt();
						final int _num2 = message.getInputStream().readInt();
						final byte _level = message.getInputStream().readByte();
						final byte isNew = message.getInputStream().readByte();

						final Item e = new Item();
						e.id = id2;
						e.name = _name;
						e.description = nameC;
						e.price = _num;
						e.priceGold = _num2;
						e.stars = _level;
						e.isMaterial = true;
						if (!SpriteRegistry.hasEntry(id2))
							Network.get(index).requestIcon((byte) 1, id2, (byte) -1);
						else {
							e.icon = SpriteRegistry.getImage(id2);
						}
						if (isNew == 0) {
							e.isNew = true;
						}
						items2.addElement(e);
					}
					GameCanvas.closeDialog();
					UserListScreen.bags[index].setItems(items2);
					UserListScreen.bags[index].enter(UserListScreen.teamSelectMenus[index]);
					break;
				}
				case -2: {
					final byte pvip_index = message.getInputStream().readByte();
					final UnitData actor = UserListScreen.sessions[index];
					if (pvip_index != 0) {
						for (int i = 0; i < 5; ++i) {
							final short ID_Vip = message.getInputStream().readShort();
							actor.growthStats[actor.kind][i] = ID_Vip;
						}
						actor.buildGrowthTable();
						actor.unlocked[actor.kind] = true;
					} else {
						actor.unlocked[actor.kind] = false;
					}
					UserListScreen.getCharacterScreen(index).updateVip();
					break;
				}
				case 3: {
					Network.get(index).clearQueue();
					Network.get(index).requestData((byte) -1, -1);
					Network.get(index).setState(0);
					final UnitData actor = new UnitData();
					actor.index = message.getInputStream().readInt();
					actor.rank = message.getInputStream().readInt();
					actor.range = message.getInputStream().readInt();
					actor.kind = message.getInputStream().readByte();
					actor.cardId = message.getInputStream().readShort();
					message.getInputStream().readByte();
					for (int tmp = 0; tmp < 10; ++tmp) {
						actor.unlocked[tmp] = message.getInputStream().readBoolean();
						if (!actor.unlocked[tmp]) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.baseStats[tmp][bi] = message.getInputStream().readShort();
							}
						} else {
							for (int bi = 0; bi < 5; ++bi) {
								actor.growthStats[tmp][bi] = message.getInputStream().readShort();
							}
							for (int bi = 0; bi < 5; ++bi) {
								actor.baseStats[tmp][bi] = message.getInputStream().readShort();
							}
						}
					}
					UserListScreen.sessions[index] = actor;
					final Vector elems = new Vector();
					for (int tmp = 0; tmp < 36; ++tmp) {
						final byte id = message.getInputStream().readByte();
						final int amount = message.getInputStream().readInt();
						final int level = message.getInputStream().readInt();
						elems.addElement(new ItemSlot((byte) tmp, id, amount, level));
					}
					UserListScreen.shopScreens[index].setItems(elems);
					for (int tmp = 0; tmp < 10; ++tmp) {
						// the first three slots are always open
						if (tmp < 3) {
							CharacterSelectScreen.slotTypes[tmp] = 1;
							CharacterSelectScreen.slotPrices[tmp] = 0;
							CharacterSelectScreen.slotLevels[tmp] = 0;
						} else {
							CharacterSelectScreen.slotTypes[tmp] = message.getInputStream().readByte();
							CharacterSelectScreen.slotPrices[tmp] = 1000 * message.getInputStream().readShort();
							CharacterSelectScreen.slotLevels[tmp] = message.getInputStream().readShort();
						}
					}

					TeamSelectMenu.title = message.getInputStream().readUTF();
					TeamSelectMenu.helpUrl = message.getInputStream().readUTF();
					TeamSelectMenu.siteUrl = message.getInputStream().readUTF();
					TeamSelectMenu.setupMenuItems(0);
					TeamSelectMenu.labels[TeamSelectMenu.slotTwo] = TeamSelectMenu.title;

					if (LoginScreen.loaded) {
						Network.get(index).requestData((byte) 5, (byte) 0);
					} else {
						GameCanvas.showMainMenu();
						// first login of this run: the resource chain starts with kind 2
						Network.get(index).requestData((byte) 2, Platform.valuesVersion);
					}

					break;
				}
				case 4: {
					final String str = message.getInputStream().readUTF();
					callbacks.showLoginError(str);
					break;
				}
				case 5: {
					final MessageInfo message2 = new MessageInfo();
					message2.senderId = message.getInputStream().readInt();
					message2.senderName = message.getInputStream().readUTF();
					message2.text = message.getInputStream().readUTF();
					callbacks.onChatMessage(message2);
					break;
				}
				case 6: {
					final Vector VecRank = new Vector();
					while (message.getInputStream().available() > 0) {
						final RankEntry item2 = new RankEntry();
						item2.id = message.getInputStream().readByte();
						item2.value = message.getInputStream().readByte();
						message.getInputStream().readByte();
						item2.imageId = message.getInputStream().readByte();
						VecRank.addElement(item2);
					}
					GameCanvas.closeDialog();
					UserListScreen.lobbyScreens[index].setRanks(VecRank);
					UserListScreen.lobbyScreens[index].show();
					if (UserListScreen.battleScreens[index] != null)
						UserListScreen.battleScreens[index].clearObjects();
					Network.get(index).sendReady();
					break;
				}
				case 7: {
					if (UserListScreen.userForms[index] == UserListScreen.roomScreens[index])
						break;
					final Vector listUserVector = new Vector();
					final byte stype = message.getInputStream().readByte();
					while (message.getInputStream().available() > 0) {
						final ListItem boardEntry = new ListItem();
						boardEntry.id = message.getInputStream().readByte();
						boardEntry.count = message.getInputStream().readByte();
						boardEntry.maxCount = message.getInputStream().readByte();
						boardEntry.hasBonus = message.getInputStream().readBoolean();
						boardEntry.price = message.getInputStream().readInt();
						message.getInputStream().readBoolean();
						boardEntry.customName = message.getInputStream().readUTF();
						boardEntry.iconRow = message.getInputStream().readByte();
						listUserVector.addElement(boardEntry);
					}
					GameCanvas.closeDialog();
					UserListScreen.listScreens2[index].value = stype;
					UserListScreen.listScreens2[index].setItems(listUserVector);
					UserListScreen.listScreens2[index].show();
					if (UserListScreen.battleScreens[index] != null)
						UserListScreen.battleScreens[index].clearObjects();
					break;
				}
				case 8: {
					final Vector elems2 = new Vector();

					final int playerNum2 = message.getInputStream().readInt();
					final int server_tmp = message.getInputStream().readInt();

					message.getInputStream().readByte();
					message.getInputStream().readByte();

					while (message.getInputStream().available() > 0) {
						final UnitData actor = new UnitData();
						actor.index = message.getInputStream().readInt();
						if (actor.index != -1) {
							actor.cardId = message.getInputStream().readShort();
							actor.name = message.getInputStream().readUTF();
							actor.rank = message.getInputStream().readInt();
							actor.experience = message.getInputStream().readUnsignedByte();
							actor.computeLevelIndex();
							actor.kind = message.getInputStream().readByte();
							for (int i9 = 0; i9 < 5; ++i9) {
								actor.baseStats[actor.kind][i9] = message.getInputStream().readShort();
								actor.buildBaseTable();
							}
							actor.selected = message.getInputStream().readBoolean();
						} else {
							actor.name = "";
						}
						elems2.addElement(actor);
					}
					GameCanvas.closeDialog();
					// A room joined without the board list (quick play, invitation) returns to the main menu when left.
					if (UserListScreen.userForms[index] != UserListScreen.listScreens2[index])
						UserListScreen.listScreens2[index].previousScreen = null;
					UserListScreen.battleScreens[index].trainingMode = false;
					UserListScreen.roomScreens[index].setPlayers(playerNum2, server_tmp, elems2);
					for (int i = 0; i < elems2.size(); ++i) {
						final UnitData player = (UnitData) elems2.elementAt(i);
						if (player.index == playerNum2)
							player.selected = true;
					}
					UserListScreen.roomScreens[index].show();
					UserListScreen.roomScreens[index].refreshPlayers();
					break;
				}
				case 9: {
					final int pnPartner2 = message.getInputStream().readInt();
					final String material = message.getInputStream().readUTF();
					callbacks.onBoardInvite(material, pnPartner2);
					break;
				}
				case 10: {
					final String Notice = message.getInputStream().readUTF();
					callbacks.showNotice(Notice);
					break;
				}
				case 11: {
					message.getInputStream().readShort();
					final int userID = message.getInputStream().readInt();
					final String nameUser = message.getInputStream().readUTF();
					callbacks.onKicked(userID, nameUser);
					break;
				}
				case 12: {
					final UnitData a3 = new UnitData();
					final byte index2 = message.getInputStream().readByte();
					a3.index = message.getInputStream().readInt();
					a3.cardId = message.getInputStream().readShort();
					a3.name = message.getInputStream().readUTF();
					a3.experience = message.getInputStream().readUnsignedByte();
					a3.computeLevelIndex();
					a3.kind = message.getInputStream().readByte();
					for (int j = 0; j < 5; ++j) {
						a3.baseStats[a3.kind][j] = message.getInputStream().readShort();
						a3.buildBaseTable();
					}
					a3.selected = false;
					UserListScreen.roomScreens[index].setPlayer(index2, a3);
					Network.get(index).requestClanIcon(a3.cardId);
					break;
				}
				case 14: {
					final int id = message.getInputStream().readInt();
					final int id_ = message.getInputStream().readInt();
					UserListScreen.roomScreens[index].removePlayer(id);
					UserListScreen.roomScreens[index].setCurrent(id_);
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						for (int m = 0; m < UserListScreen.battleScreens[index].squad.activeCount; ++m) {
							final Actor actor2 = UserListScreen.battleScreens[index].squad.units[m];
							if (actor2 != null && id == actor2.unitIndex) {
								if (UserListScreen.roomScreens[index].mode != 7) {
									actor2.state = 5;
								}
								break;
							}
						}
					}

					// no camera outside a battle (RoomScreen.refreshSlots drops it)
					if (UserListScreen.roomScreens[index].mode != 7 && UserListScreen.battleScreens[index].camera != null)
						UserListScreen.battleScreens[index].camera.setTargetIndex(UserListScreen.battleScreens[index].squad.currentIndex);
					synchronized (locks[index]) {
						locks[index].notifyAll();
					}
					break;
				}
				case 16: {
					final int uid = message.getInputStream().readInt();
					final boolean stt = message.getInputStream().readBoolean();
					callbacks.onFriendResult(uid, stt);
					break;
				}
				case 17: {
					final byte result2 = message.getInputStream().readByte();
					if (result2 == 0) {
						UserListScreen.getEquipScreen(index).showMessage(message.getInputStream().readUTF());
					}
					break;
				}
				case 19: {
					message.getInputStream().readShort();
					final int moneyMessage = message.getInputStream().readInt();
					UserListScreen.roomScreens[index].resetSelection(moneyMessage);
					break;
				}
				case 20: {
					UserListScreen.roomScreens[index].slots.removeAllElements();
					final short[] posXArray = new short[5];
					if (UserListScreen.battleScreens[index].trainingMode) {
						for (int bi = 0; bi < 5; ++bi) {
							posXArray[bi] = message.getInputStream().readShort();
						}
					}
					message.getInputStream().readByte();
					final byte nTeam = message.getInputStream().readByte();
					final int pHP = message.getInputStream().readUnsignedShort();
					byte nActor;
					// boss boards send their own actor count
					if (UserListScreen.roomScreens[index].mode == 7) {
						nActor = message.getInputStream().readByte();
					} else {
						nActor = 8;
					}
					final short[] positionX = new short[nActor];
					final short[] positionY = new short[nActor];
					final short[] hp = new short[nActor];
					for (int m = 0; m < nActor; ++m) {
						positionX[m] = message.getInputStream().readShort();
						if (positionX[m] != -1) {
							positionY[m] = message.getInputStream().readShort();
							hp[m] = message.getInputStream().readShort();
						} else {
							positionY[m] = -1;
						}
					}

					if (!UserListScreen.battleScreens[index].trainingMode) {
						UserListScreen.battleScreens[index].start(nTeam, positionX, positionY, hp, pHP);
						UserListScreen.battleScreens[index].enter(UserListScreen.roomScreens[index]);
					} else {
						UserListScreen.teamSelectMenus[index].startMatch(nTeam, positionX, positionY, hp, posXArray);
					}
					if (UserListScreen.roomScreens[index].slotStates[4] >= 0) {
						UserListScreen.shopScreens[index].itemAt(12).maxValue--;
					}
					if (UserListScreen.roomScreens[index].slotStates[5] >= 0) {
						UserListScreen.shopScreens[index].itemAt(13).maxValue--;
					}
					if (UserListScreen.roomScreens[index].slotStates[6] >= 0) {
						UserListScreen.shopScreens[index].itemAt(14).maxValue--;
					}
					if (UserListScreen.roomScreens[index].slotStates[7] >= 0) {
						UserListScreen.shopScreens[index].itemAt(15).maxValue--;
					}
					GameCanvas.closeDialog();
					UserListScreen.battleScreens[index].shots.reset();
					GameCanvas.showMessage(Strings.loadingText());

					pending[index] = true;
					break;
				}
				case 21: {
					final byte user_num3 = message.getInputStream().readByte();
					final short x_new = message.getInputStream().readShort();
					final short y_new = message.getInputStream().readShort();
					final Actor player2 = UserListScreen.battleScreens[index].squad.units[user_num3];
					player2.targetX = x_new;
					player2.groundY = y_new;
					if (player2.posX != x_new || player2.posY != y_new) {
						UserListScreen.battleScreens[index].squad.setLastPosition(user_num3, x_new, y_new);
						if (user_num3 != UserListScreen.battleScreens[index].activeUnit && !player2.onFire) {
							synchronized (locks[index]) {
								locks[index].wait();
							}
						}
					}
					break;
				}
				case 22:
				case 84: {
					final byte type5 = message.getInputStream().readByte();
					final byte typeAngry = message.getInputStream().readByte();
					final byte me = message.getInputStream().readByte();
					final byte type6 = message.getInputStream().readByte();
					final short dx = message.getInputStream().readShort();
					final short dy = message.getInputStream().readShort();
					final short angle = message.getInputStream().readShort();
					byte force2 = 0;
					if (type6 == 17 || type6 == 19) {
						force2 = message.getInputStream().readByte();
					}
					if (type6 == 14 || type6 == 40) {
						UserListScreen.battleScreens[index].shots.angle = message.getInputStream().readByte();
						message.getInputStream().readByte();
					}
					if (type6 == 44 || type6 == 45 || type6 == 47) {
						UserListScreen.battleScreens[index].shots.angle = message.getInputStream().readByte();
					}
					final byte ANGLE2 = message.getInputStream().readByte();
					final byte n2 = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].shots.flightCount = n2;
					final short[][] Xmove = new short[n2][];
					final short[][] Ymove = new short[n2][];
					final short[][] Xmat = new short[n2][];
					final short[][] Ymat = new short[n2][];
					for (int i = 0; i < n2; ++i) {
						final short l = message.getInputStream().readShort();
						final short[] xt = new short[l];
						final short[] yt = new short[l];
						final short[] xx = new short[l];
						final short[] yy = new short[l];
						// type 0 sends the first point in full and the rest as byte deltas
						if (type5 == 0) {
							for (int j = 0; j < l; ++j) {
								if (j == 0) {
									xt[j] = message.getInputStream().readShort();
									yt[j] = message.getInputStream().readShort();
									xx[j] = xt[j];
									yy[j] = yt[j];
								} else if (j != l - 1 || type6 != 49) {
									xt[j] = message.getInputStream().readByte();
									yt[j] = message.getInputStream().readByte();
									xx[j] = (short) (xx[j - 1] + xt[j]);
									yy[j] = (short) (yy[j - 1] + yt[j]);
								} else {
									try {
										xx[j] = message.getInputStream().readShort();
										yy[j] = message.getInputStream().readShort();
										UserListScreen.battleScreens[index].shots.deltaX = message.getInputStream().readByte();
										UserListScreen.battleScreens[index].shots.deltaY = message.getInputStream().readByte();
										if (UserListScreen.battleScreens[index].shots.deltaX != 0) {
											while (Math.abs(UserListScreen.battleScreens[index].shots.deltaX) < 15) {
												UserListScreen.battleScreens[index].shots.deltaX += UserListScreen.battleScreens[index].shots.deltaX;
												UserListScreen.battleScreens[index].shots.deltaY += UserListScreen.battleScreens[index].shots.deltaY;
											}
										}
									} catch (Exception ignored) {
									}
									break;
								}
							}
						}
						if (type5 == 1) {
							for (int j = 0; j < l; ++j) {
								xx[j] = message.getInputStream().readShort();
								yy[j] = message.getInputStream().readShort();
							}
						}
						Xmove[i] = xx;
						Ymove[i] = yy;
						if (type6 == 48) {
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
					final byte superType = message.getInputStream().readByte();
					short xSuper = -1;
					short ySuper = -1;
					if (superType == 1 || superType == 2) {
						xSuper = message.getInputStream().readShort();
						ySuper = message.getInputStream().readShort();
					}
					UserListScreen.battleScreens[index].squad.units[me].launchShot(typeAngry, me, dx, dy, type6, Xmove, Ymove, ANGLE2,
							force2, angle, Xmat, Ymat, xSuper, ySuper);
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						synchronized (locks[index]) {
							locks[index].wait();
						}
					}
					break;
				}
				case 24: {
					final byte user_num2 = message.getInputStream().readByte();
					Actor.activeTurn = false;
					UserListScreen.battleScreens[index].squad.setNextPlayer(user_num2);
					UserListScreen.battleScreens[index].shots.cursor = 0;
					if (pending[index]) {
						pending[index] = false;
						GameCanvas.closeDialog();
					}
					break;
				}
				case 25: {
					final byte rx = message.getInputStream().readByte();
					final byte ry = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].setWind(rx, ry);
					break;
				}
				case 26: {
					final byte pnPartner = message.getInputStream().readByte();
					final byte typeItem = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].squad.units[pnPartner].useItem(typeItem, true, 0);
					break;
				}
				case 27: {
					final byte count = message.getInputStream().readByte();
					for (int i = 0; i < count; ++i) {
						final byte action = message.getInputStream().readByte();
						if (action == 0) {
							final int dbKey = message.getInputStream().readInt();
							final byte nRemove = message.getInputStream().readByte();
							UserListScreen.getCharacterScreen(index).removeItem(dbKey, nRemove);
							UserListScreen.getEquipScreen(index).removeItem(dbKey, nRemove);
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
								if (UserListScreen.userForms[index] == UserListScreen.getEquipScreen(index)) {
									item = UserListScreen.getEquipScreen(index).findItem(dbKey);
								}
								if (UserListScreen.userForms[index] == UserListScreen.getCharacterScreen(index)) {
									item = UserListScreen.getCharacterScreen(index).findItem(dbKey);
								}
								if (item == null) continue; // neither list is shown: nothing to update
								item.setAbilities(abilities);
								item.location = location;
								item.stars = stars;
								if (UserListScreen.userForms[index] == UserListScreen.getEquipScreen(index)) {
									UserListScreen.getEquipScreen(index).refresh();
								}
								if (UserListScreen.userForms[index] == UserListScreen.getCharacterScreen(index)) {
									UserListScreen.getCharacterScreen(index).refreshItems();
								}
								final UnitData actor = UserListScreen.sessions[index];
								if (actor.baseTable.parts[item.partIndex] != null
										&& actor.baseTable.parts[item.partIndex].dbKey == item.dbKey) {
									actor.baseTable.parts[item.partIndex].copyFrom(item);
									actor.refreshEquipSet();
								}
								UserListScreen.getCharacterScreen(index).updateVip();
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
					UserListScreen.getEquipScreen(index).updateList();
					break;
				}
				case 29: {
					final Vector players2 = new Vector();
					while (message.getInputStream().available() > 0) {
						final UnitData a5 = new UnitData();
						a5.index = message.getInputStream().readInt();
						a5.name = message.getInputStream().readUTF();
						a5.rank = message.getInputStream().readInt();
						a5.kind = message.getInputStream().readByte();
						a5.cardId = message.getInputStream().readShort();
						a5.selected = message.getInputStream().readByte() != 0;
						a5.experience = message.getInputStream().readUnsignedByte();
						a5.hp = message.getInputStream().readByte();
						a5.computeLevelIndex();
						final short[] ids = new short[5];
						for (int k = 0; k < 5; ++k) {
							ids[k] = message.getInputStream().readShort();
							a5.baseStats[a5.kind][k] = ids[k];
							a5.buildBaseTable();
						}
						players2.addElement(a5);
					}
					callbacks.showPlayerList(players2);
					break;
				}
				case 32: {
					callbacks.onResult(message.getInputStream().readByte());
					break;
				}
				case 33: {
					final byte result = message.getInputStream().readByte();
					callbacks.onResult(result);
					break;
				}
				case 34: {
					if (message.getInputStream().readInt() != -1) {
						final String pServerName = message.getInputStream().readUTF();
						final int ipMoneyBet = message.getInputStream().readInt();
						final byte pKindIDServer = message.getInputStream().readByte();
						final byte pSortIDServer = message.getInputStream().readByte();
						final int ipMoneyWinMax = message.getInputStream().readInt();
						final int ipMinLevel = message.getInputStream().readInt();
						final int ipMaxLevel = message.getInputStream().readInt();
						final int ipMultipleLevel = message.getInputStream().readInt();
						final BoardStats stats = UserListScreen.mapInfos[index];
						stats.roomId = pKindIDServer;
						stats.boardType = pSortIDServer;
						stats.minBet = ipMoneyBet;
						stats.maxBet = ipMoneyWinMax;
						stats.minLevel = ipMinLevel;
						stats.maxLevel = ipMaxLevel;
						stats.bonus = ipMultipleLevel;
						stats.name = pServerName;
						stats.description = message.getInputStream().readUTF();
						if (Platform.clanIcons.contains(UserListScreen.sessions[index].cardId)) {
							stats.clanIcon = Platform.clanIcons.get(UserListScreen.sessions[index].cardId);
						} else {
							Network.get(index).requestClanIcon(UserListScreen.sessions[index].cardId);
						}
						final String mes = new StringBuffer(String.valueOf(Strings.boardLabel())).append(": ").append(pServerName)
								.append(". ").append(Strings.betLabel()).append(": ").append(ipMoneyBet).append(Strings.coinUnit())
								.append("-").append(ipMoneyWinMax).append(Strings.maxBetUnit()).append(". Level:").append(pKindIDServer)
								.append("+").append(pSortIDServer).append("%").toString();
						if (UserListScreen.userForms[index] != UserListScreen.roomScreens[index]) {
							GameCanvas.closeDialog();
							stats.show();
						} else {
							GameCanvas.showMessage(mes);
						}
					} else {
						GameCanvas.showMessage(Strings.notFoundText());
					}

					break;
				}
				case 36: {
					final Vector vecFriendUser = new Vector();
					while (message.getInputStream().available() > 0) {
						final UnitData a2 = new UnitData();
						a2.index = message.getInputStream().readInt();
						a2.name = message.getInputStream().readUTF();
						vecFriendUser.addElement(a2);
					}
					callbacks.showFriendList(vecFriendUser);
					break;
				}
				case 45: {
					final String content = message.getInputStream().readUTF();
					callbacks.showServerInfo(content);
					break;
				}
				case 46: {
					final String notice2 = message.getInputStream().readUTF();
					callbacks.showServerAlert(notice2);
					break;
				}
				case 47: {
					message.getInputStream().readUTF();
					break;
				}
				case 48: {
					final String s39 = message.getInputStream().readUTF();
					final String b_4 = message.getInputStream().readUTF();
					callbacks.showMessageWithTitle(s39, b_4);
					break;
				}
				case 50: {
					final byte team = message.getInputStream().readByte();
					message.getInputStream().readByte();
					final int tmpMoney = message.getInputStream().readInt();
					UserListScreen.battleScreens[index].setTurnMode(team, tmpMoney);
					UserListScreen.roomScreens[index].markCurrent();
					synchronized (locks[index]) {
						locks[index].notifyAll();
					}
					break;
				}
				case 51: {
					final byte user_num_ = message.getInputStream().readByte();
					final int next_hp = message.getInputStream().readUnsignedShort();
					final byte pixel = message.getInputStream().readByte();
					final Actor player = UserListScreen.battleScreens[index].squad.units[user_num_];
					if (UserListScreen.roomScreens[index].mode != 7) {
						if (player != null) {
							player.takeDamage(next_hp, pixel);
						}
					} else if (player != null) {
						player.takeDamage(next_hp, pixel);
					}

					break;
				}
				case 52: {
					final int whoBonus = message.getInputStream().readInt();
					final int bonusMoney = message.getInputStream().readInt();
					final int totalMoney = message.getInputStream().readInt();
					if (whoBonus == UserListScreen.sessions[index].index) {
						UserListScreen.sessions[index].rank = totalMoney;
					}
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						UserListScreen.battleScreens[index].showHpChange(bonusMoney, whoBonus);
					}
					break;
				}
				case 53: {
					final byte indexClient = message.getInputStream().readByte();
					final short tmpX = message.getInputStream().readShort();
					final short tmpY = message.getInputStream().readShort();
					UserListScreen.battleScreens[index].squad.placeUnit(indexClient, tmpX, tmpY);
					UserListScreen.battleScreens[index].squad.units[indexClient].pathIndex = -1;
					break;
				}
				case 59: {
					UserListScreen.battleScreens[index].focusUnit(message.getInputStream().readByte());
					break;
				}
				case 63: {
					final String content2 = message.getInputStream().readUTF();
					final String chatSessionID = message.getInputStream().readUTF();
					final String chatFriendID = message.getInputStream().readUTF();
					GameCanvas.showConfirm(content2, new SendSmsAction(this, chatSessionID, chatFriendID));
					break;
				}
				case 64: {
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
					RoomScreen.mapFlags = new byte[mapCount];
					for (int i = 0; i < mapCount; ++i) {
						RoomScreen.mapFlags[i] = message.getInputStream().readByte();
					}
					MapConfig.maxValue = message.getInputStream().readByte();
					WeaponConfig.values = values;
					Actor.angleLimits = stats;
					CharacterSelectScreen.itemLimits = limits;
					CharacterSelectScreen.itemPrices = prices;
					break;
				}
				case 69: {
					final int playerNum = message.getInputStream().readInt();
					final byte character = message.getInputStream().readByte();
					GameCanvas.closeDialog();
					if (playerNum == UserListScreen.sessions[index].index)
						UserListScreen.sessions[index].kind = character;
					UserListScreen.getTeamConfig(index).refresh();
					break;
				}
				case 71: {
					callbacks.onPlayerUpdate(message.getInputStream().readInt(), message.getInputStream().readByte());
					break;
				}
				case 72: {
					final byte nItem = message.getInputStream().readByte();
					final byte[] idItem = new byte[nItem];
					final byte[] item4 = new byte[nItem];

					for (int i = 0; i < nItem; ++i) {
						idItem[i] = message.getInputStream().readByte();
						item4[i] = message.getInputStream().readByte();
					}
					final int coinArray = message.getInputStream().readInt();
					final int priceArray = message.getInputStream().readInt();
					UserListScreen.shopScreens[index].applyPrices(nItem, idItem, item4, coinArray, priceArray);
					break;
				}
				case 74: {
					CharacterSelectScreen.slotTypes[message.getInputStream().readByte() + CharacterSelectScreen.slotOffset] = 1;
					UserListScreen.getTeamConfig(index).onSlotUnlocked();
					GameCanvas.closeDialog();
					break;
				}
				case 75: {
					final byte id_map = message.getInputStream().readByte();
					UserListScreen.userForms[index] = UserListScreen.roomScreens[index];
					UserListScreen.roomScreens[index].markCurrent();
					UserListScreen.roomScreens[index].page = id_map;
					if (id_map != 27 && id_map != 100) {
						GameCanvas.showLoading(Strings.loadingText());
						UserListScreen.battleScreens[index].world.objects.removeAllElements();
						UserListScreen.battleScreens[index].world.load(id_map);
					}
					if (!UserListScreen.battleScreens[index].statusText.equals(""))
						Network.get(index).sendCommand((byte) -3);
					break;
				}
				case 76: {
					UserListScreen.roomScreens[index].score = message.getInputStream().readByte();
					final byte ID_BOARD = message.getInputStream().readByte();
					final String BOARD_NAME = message.getInputStream().readUTF();
					UserListScreen.roomScreens[index].mode = message.getInputStream().readByte();
					UserListScreen.listScreens2[index].setTitle(ID_BOARD, BOARD_NAME);
					break;
				}
				case 78: {
					final boolean isBoard = message.getInputStream().readBoolean();
					if (isBoard) {
						final byte userNum = message.getInputStream().readByte();
						final Vector friendsVector = new Vector();
						for (int j = 0; j < userNum; ++j) {
							final UnitData a4 = new UnitData();
							a4.name = message.getInputStream().readUTF();
							a4.index = message.getInputStream().readInt();
							a4.kind = message.getInputStream().readByte();
							a4.rank = message.getInputStream().readInt();
							a4.experience = message.getInputStream().readUnsignedByte();
							a4.hp = message.getInputStream().readUnsignedByte();
							for (int bi = 0; bi < 5; ++bi) {
								a4.baseStats[a4.kind][bi] = message.getInputStream().readShort();
							}
							a4.computeLevelIndex();
							a4.buildBaseTable();
							a4.selected = true;
							friendsVector.addElement(a4);
						}
						GameCanvas.closeDialog();
						callbacks.showBoardFriends(friendsVector);
					} else {
						final String s41 = message.getInputStream().readUTF();
						final byte flag7 = message.getInputStream().readByte();
						final byte flag8 = message.getInputStream().readByte();
						final String s42 = message.getInputStream().readUTF();
						GameCanvas.showConfirm(s41, new ApplyChangeAction(this, flag7, flag8, s42), new CancelAction2(this));
					}
					break;
				}
				case 80: {
					UserListScreen.battleScreens[index].markUnitDone(message.getInputStream().readByte());
					break;
				}
				case 83:
					UserListScreen.teamSelectMenus[index].show();
					UserListScreen.battleScreens[index].clearObjects();
					synchronized (locks[index]) {
						locks[index].notify();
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
					final String s35 = message.getInputStream().readUTF();
					UserListScreen.sessions[index].name = s35;
					break;
				}
				case 88: {
					final byte nServer = message.getInputStream().readByte();
					ServerList.names = new String[nServer];
					for (int j = 0; j < nServer; ++j) {
						final String val_nameServer = message.getInputStream().readUTF();
						message.getInputStream().readUTF();
						ServerList.names[j] = val_nameServer;
					}
					break;
				}
				case 89: {
					final byte count = message.getInputStream().readByte();
					final short[] positionX = new short[count];
					final short[] positionY = new short[count];
					byte nvUser = -1;
					for (int j = 0; j < count; ++j) {
						final UnitData person = new UnitData();
						person.index = message.getInputStream().readInt();
						person.name = message.getInputStream().readUTF();
						person.bossHp = message.getInputStream().readInt();
						person.kind = message.getInputStream().readByte();
						nvUser = person.kind;
						person.isBoss = true;
						positionX[j] = message.getInputStream().readShort();
						positionY[j] = message.getInputStream().readShort();
						if (UserListScreen.roomScreens[index].mode == 7)
							person.team = message.getInputStream().readByte();
						UserListScreen.roomScreens[index].slots.addElement(person);
					}
					UserListScreen.battleScreens[index].squad.addBosses(positionX, positionY);
					if (nvUser != 23 && nvUser != 24) {
						break;
					}
					synchronized (locks[index]) {
						locks[index].wait();
					}
					break;
				}
				case 90: {
					final byte files = message.getInputStream().readByte();
					int n;
					switch (files) {
						case 1: {
							final byte iconVer = message.getInputStream().readByte();
							if (iconVer != Platform.iconVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] MINImap = new byte[n];
								message.getInputStream().read(MINImap, 0, n);
								RoomScreen.loadMapImages(MINImap);
								Platform.saveByte("iconversion2", iconVer);
								Platform.saveBytes("icondata2", MINImap);
							}

							LoginScreen.progressStart = 45;
							LoginScreen.progressEnd = 60;
							Network.get(index).requestData((byte) 3, Platform.playerVersion);
							break;
						}
						case 2: {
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
							Network.get(index).requestData((byte) 1, Platform.iconVersion);
							break;
						}
						case 3: {
							final byte data_player = message.getInputStream().readByte();
							if (data_player != Platform.playerVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] data = new byte[n];
								message.getInputStream().read(data, 0, n);
								Actor.loadImages(data);
								Platform.saveByte("playerVersion2", data_player);
								Platform.saveBytes("playerdata2", data);
							}

							LoginScreen.progressStart = 60;
							LoginScreen.progressEnd = 75;
							Network.get(index).requestData((byte) 4, Platform.equipVersion);
							break;
						}
						case 4: {
							final byte imageVer = message.getInputStream().readByte();
							if (imageVer != Platform.equipVersion) {
								n = message.getInputStream().readInt();
								if (n < 0 || n > message.getInputStream().available()) {
									throw new EOFException();
								}
								final byte[] datas = new byte[n];
								message.getInputStream().read(datas, 0, n);
								Platform.loadData(datas, (byte) 1);
								Platform.saveByte("equipVersion2", imageVer);
								Platform.saveBytes("equipdata2", datas);
							}

							LoginScreen.progressStart = 75;
							LoginScreen.progressEnd = 90;
							Network.get(index).requestData((byte) 5, Platform.levelVersion);
							break;
						}
						case 5: {
							final byte dataType = message.getInputStream().readByte();
							if (dataType != Platform.levelVersion) {
								n = message.getInputStream().readUnsignedShort();
								final byte[] levels3 = new byte[n];
								message.getInputStream().read(levels3, 0, n);
								Platform.loadData(levels3, (byte) 2);
								Platform.saveByte("levelCVersion2", dataType);
								Platform.saveBytes("levelCData2", levels3);
								for (int kkk = 0; kkk < Platform.bigImageCount; ++kkk) {
									Network.get(index).requestBigImage((byte) kkk);
								}
							} else {
								for (int kkk = 0; kkk < Platform.bigImageCount; ++kkk) {
									final byte[] dataImage = Platform.loadBytes("bigImage" + kkk);
									Avatar.bigImages[kkk] = Image.createImage(dataImage, 0, dataImage.length);
								}
								Network.get(index).requestData((byte) 6, (byte) 0);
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
					final short nGame = message.getInputStream().readShort();
					SceneLoader.ids = new short[nGame];
					for (int m = 0; m < nGame; ++m) {
						SceneLoader.ids[m] = message.getInputStream().readShort();
					}
					break;
				}
				case 93: {
					final byte index3 = message.getInputStream().readByte();
					final short xOld = message.getInputStream().readShort();
					final short y_old = message.getInputStream().readShort();
					UserListScreen.battleScreens[index].squad.moveUnit(index3, xOld, y_old);
					UserListScreen.battleScreens[index].camera.setTargetIndex(index3);
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						synchronized (locks[index]) {
							locks[index].wait();
						}
						break;
					}
					break;
				}
				case 94: {
					Network.get(index).sendItems(UserListScreen.roomScreens[index].slotStates);
					break;
				}
				case 95: {
					final byte usersIndex = message.getInputStream().readByte();
					final byte type7 = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].squad.units[usersIndex].startCarry(type7);
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						synchronized (locks[index]) {
							locks[index].wait();
						}
						break;
					}
					break;
				}
				case 96: {
					final byte atkNum = message.getInputStream().readByte();
					final byte amountHP = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].squad.units[amountHP].buffed = true;
					UserListScreen.battleScreens[index].squad.units[amountHP].onWall = true;
					UserListScreen.battleScreens[index].squad.units[atkNum].spriteFrame = 3;
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						synchronized (locks[index]) {
							locks[index].wait();
						}
						break;
					}
					break;
				}
				case 97: {
					final int currExp = message.getInputStream().readInt();
					UserListScreen.sessions[index].exp = message.getInputStream().readInt();
					UserListScreen.sessions[index].nextExp = message.getInputStream().readInt();
					final byte flag5 = message.getInputStream().readByte();
					if (flag5 == 0) {
						UserListScreen.sessions[index].hp = message.getInputStream().readByte();
					}
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]
							&& UserListScreen.battleScreens[index].squad.units[UserListScreen.battleScreens[index].activeUnit] != null) {
						UserListScreen.battleScreens[index].squad.units[UserListScreen.battleScreens[index].activeUnit].showExp(currExp);
					}
					if (flag5 == 1) {
						final int currLevel = message.getInputStream().readUnsignedByte();
						final byte pers = message.getInputStream().readByte();
						final short currPoint = message.getInputStream().readShort();
						UserListScreen.sessions[index].level = currPoint;
						UserListScreen.sessions[index].experience = currLevel;
						UserListScreen.sessions[index].hp = pers;
					}
					break;
				}
				case 99:
					UserListScreen.sessions[index].experience = message.getInputStream().readUnsignedByte();
					UserListScreen.sessions[index].hp = message.getInputStream().readByte();
					UserListScreen.sessions[index].computeLevelIndex();
					UserListScreen.sessions[index].level = message.getInputStream().readShort();
					for (int bi = 0; bi < 5; ++bi) {
						UserListScreen.sessions[index].skills[bi] = message.getInputStream().readShort();
					}
					UserListScreen.sessions[index].exp = message.getInputStream().readInt();
					UserListScreen.sessions[index].nextExp = message.getInputStream().readInt();
					UserListScreen.sessions[index].price = message.getInputStream().readInt();
					UserListScreen.sessions[index].resetCurrent();
					if (TeamSelectMenu.pendingFlag) {
						TeamSelectMenu.pendingFlag = false;
						GameCanvas.closeDialog();
						UserListScreen.getProfileScreen(index).enter(UserListScreen.teamSelectMenus[index]);
						break;
					}
					break;

				case 100: {
					final byte num = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].squad.units[num].burst();
					synchronized (locks[index]) {
						locks[index].wait();
					}
					break;
				}
				case 101: {
					final Vector vVector = new Vector();
					final byte lent_byte = message.getInputStream().readByte();
					for (int i = 0; i < lent_byte; ++i) {
						final int IDDB_EQUIP = message.getInputStream().readInt();
						final byte iTYPE5 = message.getInputStream().readByte();
						final byte iTypeFomula = message.getInputStream().readByte();
						final short iD_GUN2 = message.getInputStream().readShort();
						final String SS = message.getInputStream().readUTF();
						final byte len2 = message.getInputStream().readByte();
						final byte[] listAbi = new byte[len2];
						for (int m = 0; m < len2; ++m) {
							listAbi[m] = message.getInputStream().readByte();
						}
						final byte vansh = message.getInputStream().readByte();
						final byte slot3 = message.getInputStream().readByte();
						final byte vipID = message.getInputStream().readByte();
						final int vipLevel = message.getInputStream().readUnsignedByte();
						final Item copyPart = Avatar.copyPart(iTYPE5, iTypeFomula, iD_GUN2);
						final Item newPart = new Item();
						if (copyPart != null) {
							copyPart.vipLevel = vipLevel;
							copyPart.stars = vansh;
							copyPart.name = SS;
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
							newPart.type = iTYPE5;
							newPart.stars = copyPart.stars;
							newPart.name = new StringBuffer(String.valueOf(copyPart.name))
									.append((copyPart.vipLevel == 0) ? "" : new StringBuffer(" ").append(copyPart.vipLevel).toString())
									.toString();
							newPart.dbKey = IDDB_EQUIP;
							newPart.minLevel = copyPart.minLevel;
							newPart.location = slot3;
							newPart.vipId = vipID;
							newPart.refresh();
							newPart.setAbilities(listAbi);
							vVector.addElement(newPart);
						}
					}
					final UnitData actor = UserListScreen.sessions[index];
					actor.buildBaseTable();
					if (actor.unlocked[actor.kind]) {
						actor.buildGrowthTable();
					}
					for (int m = 0; m < 5; ++m) {
						final int dbKey = message.getInputStream().readInt();
						if (actor.baseTable.parts[m] != null) {
							actor.baseTable.parts[m].dbKey = dbKey;
							actor.dbKeys[m] = dbKey;
						}
					}
					UserListScreen.getCharacterScreen(index).setItems(vVector);
					break;
				}
				case 102: {
					final byte data_type = message.getInputStream().readByte();
					if (data_type == 0) {
						GameCanvas.closeDialog();
						UserListScreen.getCharacterScreen(index).applyChanges();
						UserListScreen.teamSelectMenus[index].show();
					}
					if (data_type == 1) {
						UserListScreen.getCharacterScreen(index).cancelChanges();
						UserListScreen.teamSelectMenus[index].show();
						GameCanvas.closeDialog();
					}
					if (data_type == 2) {
						final UnitData actor = UserListScreen.sessions[index];
						for (int m = 0; m < 10; ++m) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.baseStats[m][bi] = message.getInputStream().readShort();
							}
						}
						if (UserListScreen.userForms[index] != UserListScreen.getEquipScreen(index)) {
							UserListScreen.getCharacterScreen(index).reloadEquips();
							UserListScreen.getCharacterScreen(index).enter(UserListScreen.teamSelectMenus[index]);
							break;
						}
						break;
					}
					break;
				}
				case 103: {
					final Vector data_equip = new Vector();
					final short lent2 = message.getInputStream().readShort();
					for (int m = 0; m < lent2; ++m) {
						final byte iTYPE5 = message.getInputStream().readByte();
						final byte iTypeFomula = message.getInputStream().readByte();
						final short iD_GUN2 = message.getInputStream().readShort();
						final String SS = message.getInputStream().readUTF();
						final int money4 = message.getInputStream().readInt();
						final int cup = message.getInputStream().readInt();
						final byte starTmp = message.getInputStream().readByte();
						final byte level3 = message.getInputStream().readByte();
						final Item part = Avatar.findPart(iTYPE5, iTypeFomula, iD_GUN2);
						if (part != null) {
							part.name = SS;
							part.stars = starTmp;
							part.price = money4;
							part.priceGold = cup;
							part.minLevel = level3;
							part.type = iTYPE5;
							part.owned = false;
							part.listIndex = m;
							data_equip.addElement(part);
						}
					}
					UserListScreen.itemLists[index].setItems(data_equip);
					UserListScreen.itemLists[index].enter(UserListScreen.teamSelectMenus[index]);
					GameCanvas.closeDialog();
					break;
				}
				case 104: {
					final byte dATA_TYPE = message.getInputStream().readByte();
					if (dATA_TYPE == 0) {
						final int IDDB2 = message.getInputStream().readInt();
						final byte iTYPE5 = message.getInputStream().readByte();
						final byte iTypeFomula = message.getInputStream().readByte();
						final short iD_GUN2 = message.getInputStream().readShort();
						final String SS = message.getInputStream().readUTF();
						final byte len = message.getInputStream().readByte();
						final byte[] listAbi2 = new byte[len];
						for (int m = 0; m < len; ++m) {
							listAbi2[m] = message.getInputStream().readByte();
						}
						final byte valItem2 = message.getInputStream().readByte();
						final byte slot2 = message.getInputStream().readByte();
						final int level2 = message.getInputStream().readUnsignedByte();
						final Item tmp = Avatar.findPart(iTYPE5, iTypeFomula, iD_GUN2);
						Item tmpPart = null;
						if (tmp != null) {
							tmp.setAbilities(listAbi2);
							tmpPart = new Item();
							final UnitData actor = UserListScreen.sessions[index];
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
							tmpPart.stars = valItem2;
							tmpPart.name = new StringBuffer(String.valueOf(SS))
									.append((level2 == 0) ? "" : new StringBuffer(" ").append(level2).toString()).toString();
							tmpPart.dbKey = IDDB2;
							tmpPart.minLevel = tmp.minLevel;
							tmpPart.vipId = slot2;
							tmpPart.location = 3;
							for (int m = 0; m < 5; ++m) {
								tmpPart.stats[m] = tmp.stats[m];
								tmpPart.bonusStats[m] = tmp.bonusStats[m];
								tmpPart.extraStats[m] = tmp.extraStats[m];
							}
							if (actor.baseTable.parts[tmpPart.partIndex] != null
									&& actor.baseTable.parts[tmpPart.partIndex].id == tmpPart.id) {
								actor.baseTable.parts[tmpPart.partIndex].dbKey = IDDB2;
							}
						}
						UserListScreen.getCharacterScreen(index).updatePart(tmpPart);
					}
					if (dATA_TYPE == 1) {
						final String namePartner = message.getInputStream().readUTF();
						UserListScreen.getEquipScreen(index).setPartnerName(namePartner);
					}

					if (dATA_TYPE == 2) {
						final UnitData actor = UserListScreen.sessions[index];
						for (int m = 0; m < 10; ++m) {
							for (int bi = 0; bi < 5; ++bi) {
								actor.baseStats[m][bi] = message.getInputStream().readShort();
							}
						}
						break;
					}
					break;
				}
				case 105: {
					final int xu = message.getInputStream().readInt();
					final int luong = message.getInputStream().readInt();
					UserListScreen.sessions[index].rank = xu;
					UserListScreen.sessions[index].range = luong;
					break;
				}
				case 106: {
					final byte first = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].setUnitVisibility(message.getInputStream().readByte(), first);
					break;
				}
				case 107: {
					final byte first = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].setUnitBlocked(message.getInputStream().readByte(), first);
					break;
				}
				case 108: {
					UserListScreen.battleScreens[index].activateUnit(message.getInputStream().readByte());
					break;
				}
				case 109: {
					final byte type_bom = message.getInputStream().readByte();
					final byte bombId = message.getInputStream().readByte();
					if (type_bom == 0) {
						final int bomX = message.getInputStream().readInt();
						final int bomY = message.getInputStream().readInt();
						UserListScreen.battleScreens[index].addMarker(new BombMarker(UserListScreen.battleScreens[index], bombId, bomX, bomY));
					}
					if (type_bom == 1) {
						UserListScreen.battleScreens[index].removeMarker((int) bombId);
					}
					break;
				}
				case 110: {
					final Vector LuckyNumVector = new Vector();
					for (int i = 0; i < 10; ++i) {
						final byte huyhieu = message.getInputStream().readByte();
						final byte tloik = message.getInputStream().readByte();
						final int sotien = message.getInputStream().readInt();
						LuckyNumVector.addElement(new LuckyNumber(huyhieu, tloik, sotien));
					}
					final byte nhanLoi = message.getInputStream().readByte();
					GameCanvas.closeDialog();
					UserListScreen.getLuckyScreen(index).show(LuckyNumVector, nhanLoi);
					synchronized (locks[index]) {
						locks[index].wait();
					}
					break;
				}
				case 112:
					UserListScreen.shopScreens[index].itemAt(12).maxValue = message.getInputStream().readByte();
					UserListScreen.shopScreens[index].itemAt(13).maxValue = message.getInputStream().readByte();
					UserListScreen.shopScreens[index].itemAt(14).maxValue = message.getInputStream().readByte();
					UserListScreen.shopScreens[index].itemAt(15).maxValue = message.getInputStream().readByte();
					break;

				case 113: {
					final byte usersIndex2 = message.getInputStream().readByte();
					final byte angry = message.getInputStream().readByte();
					UserListScreen.battleScreens[index].squad.units[usersIndex2].setGauge(angry);
					break;
				}
				case 115: {
					final short poketID = message.getInputStream().readShort();
					final short len = message.getInputStream().readShort();
					final byte[] arr = new byte[len];
					message.getInputStream().read(arr, 0, len);
					final Image img = Image.createImage(arr, 0, len);
					final ShopItem poketItem = new ShopItem();
					poketItem.id = poketID;
					poketItem.image = img;
					if (!Platform.clanIcons.contains(poketItem.id)) {
						Platform.clanIcons.add(poketItem);
					}
					callbacks.onClanIcon(poketID, img);
					break;
				}
				case 116: {
					GameCanvas.closeDialog();
					final byte page = message.getInputStream().readByte();
					final Vector vecShop = new Vector();
					while (message.getInputStream().available() > 0) {
						final ShopItem item3 = new ShopItem();
						item3.id = message.getInputStream().readShort();
						item3.name = message.getInputStream().readUTF();
						item3.level = (byte) message.getInputStream().readUnsignedByte();
						item3.memberCount = (byte) message.getInputStream().readUnsignedByte();
						item3.leader = message.getInputStream().readUTF();
						item3.exp = message.getInputStream().readInt();
						item3.money = message.getInputStream().readInt();
						item3.cup = message.getInputStream().readInt();
						item3.rank = message.getInputStream().readByte();
						item3.status = message.getInputStream().readByte();
						item3.description = message.getInputStream().readUTF();
						vecShop.addElement(item3);
					}
					UserListScreen.clanLists[index].setParent(UserListScreen.userForms[index]);
					UserListScreen.clanLists[index].setClans(page, vecShop);
					break;
				}
				case 117: {
					GameCanvas.closeDialog();
					final ShopItem clan = new ShopItem();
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
					UserListScreen.details[index].clan = clan;
					UserListScreen.details[index].enter(UserListScreen.userForms[index]);
					break;
				}
				case 118: {
					final byte server_type = message.getInputStream().readByte();
					final Vector users = new Vector();
					message.getInputStream().readUTF();
					while (message.getInputStream().available() > 0) {
						final UnitData user = new UnitData();
						user.index = message.getInputStream().readInt();
						user.name = message.getInputStream().readUTF();
						user.rank = message.getInputStream().readInt();
						user.kind = message.getInputStream().readByte();
						user.selected = message.getInputStream().readByte() != 0;
						user.experience = message.getInputStream().readUnsignedByte();
						user.hp = message.getInputStream().readByte();
						user.timer = message.getInputStream().readUnsignedByte();
						user.price = message.getInputStream().readInt();
						user.computeLevelIndex();
						final short[] ids = new short[5];
						for (int cp_user = 0; cp_user < 5; ++cp_user) {
							ids[cp_user] = message.getInputStream().readShort();
							user.baseStats[user.kind][cp_user] = ids[cp_user];
							user.buildBaseTable();
						}
						user.description = message.getInputStream().readUTF();
						user.title = message.getInputStream().readUTF();
						users.addElement(user);
					}
					callbacks.showTopList(server_type, users);

					break;
				}
				case 119: {
					message.getInputStream().readByte();
					final byte usersIndex3 = message.getInputStream().readByte();
					final byte NGift = message.getInputStream().readByte();
					final String name2 = UserListScreen.battleScreens[index].squad.units[usersIndex3].name;
					if (NGift == 0) {
						final int money3 = message.getInputStream().readUnsignedShort();
						final String str2 = new StringBuffer(String.valueOf(name2)).append(": +").append(money3)
								.append(Strings.coinUnit()).toString();
						UserListScreen.battleScreens[index].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[index], str2,
								null));
					}
					if (NGift == 1) {
						final byte idBullet = message.getInputStream().readByte();
						final byte booms = message.getInputStream().readByte();
						final String str3 = new StringBuffer(String.valueOf(name2)).append(" : +").append(booms).append("x ")
								.append(ItemSlot.itemNames[idBullet]).toString();
						UserListScreen.battleScreens[index].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[index], str3,
								null));
					}
					if (NGift == 2) {
						final Item temPItem = Avatar.findPart(message.getInputStream().readByte(),
								message.getInputStream().readByte(), message.getInputStream().readShort());
						final String str5 = new StringBuffer(String.valueOf(name2)).append(" : +")
								.append(message.getInputStream().readUTF()).toString();
						UserListScreen.battleScreens[index].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[index], str5,
								temPItem));
					}
					if (NGift == 3) {
						final byte xp = message.getInputStream().readByte();
						final String str2 = new StringBuffer(String.valueOf(name2)).append(" : +").append(xp).append("xp")
								.toString();
						UserListScreen.battleScreens[index].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[index], str2,
								null));
					}
					if (NGift == 4) {
						final String gift = message.getInputStream().readUTF();
						final String str2 = new StringBuffer("+ ").append(gift).toString();
						UserListScreen.battleScreens[index].gifts.addElement(new GiftMessage(UserListScreen.battleScreens[index], str2,
								null));
					}
					break;
				}
				case 120: {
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
						Network.get(index).requestData((byte) 6, (byte) 0);
						GameCanvas.closeDialog();
						callbacks.onResourcesLoaded();
					}
					break;
				}
				case 121: {
					final boolean reason = message.getInputStream().readBoolean();
					final String SMS = message.getInputStream().readUTF();
					final String pmobile_num = message.getInputStream().readUTF();
					callbacks.showSmsOffer(SMS, reason, pmobile_num);
					break;
				}
				case 122: {
					final Vector vecNew = new Vector();
					final byte data_news = message.getInputStream().readByte();
					if (data_news == 0) {
						while (message.getInputStream().available() > 0) {
							final TextEntry news = new TextEntry();
							news.first = message.getInputStream().readUTF();
							news.second = message.getInputStream().readUTF();
							news.third = message.getInputStream().readUTF();
							vecNew.addElement(news);
						}
						callbacks.showNews(vecNew);
					}

					if (data_news == 2) {
						final String s44 = message.getInputStream().readUTF();
						final String s45 = message.getInputStream().readUTF();
						callbacks.openNewsLink(s44, s45);
					}
					break;
				}
				case 123: {
					final MessageInfo info = new MessageInfo();
					info.senderName = new StringBuffer(String.valueOf(message.getInputStream().readUTF())).append(" ")
							.append(Strings.messageSuffix()).toString();
					info.text = message.getInputStream().readUTF();
					callbacks.onChatMessage(info);
					break;
				}
				case 124: {
					final byte nUserNew = message.getInputStream().readByte();
					final byte nUSerOld = message.getInputStream().readByte();
					final Actor actor2 = UserListScreen.battleScreens[index].squad.units[nUserNew];
					final Actor actor3 = UserListScreen.battleScreens[index].squad.units[nUSerOld];
					actor2.startCarry(nUSerOld);
					actor2.setDirection(actor3.posX, actor2.posX);
					if (UserListScreen.userForms[index] == UserListScreen.battleScreens[index]) {
						synchronized (locks[index]) {
							locks[index].wait();
						}
						break;
					}
					break;
				}
				case 125: {
					final byte action = message.getInputStream().readByte();
					if (action == 0) {
						final byte slot4 = message.getInputStream().readByte();
						for (int pItemS = 0; pItemS < slot4; ++pItemS) {
							final byte id4 = message.getInputStream().readByte();
							final short money5 = message.getInputStream().readShort();
							final String name3 = message.getInputStream().readUTF();
							final String mDetail = message.getInputStream().readUTF();
							final Item uItem = new Item();
							uItem.id = id4;
							uItem.name = name3;
							uItem.description = mDetail;
							uItem.isMaterial = true;
							uItem.iconId = id4;
							uItem.count = money5;
							if (uItem.icon == null && SpriteRegistry.hasEntry(id4)) {
								uItem.icon = SpriteRegistry.getImage(id4);
							}
							ItemDialog.showMaterial(uItem);
						}
						break;
					}
					break;
				}
				case 126: {
					final byte target = message.getInputStream().readByte();
					final int iconId = message.getInputStream().readUnsignedByte();
					final short length = message.getInputStream().readShort();
					final byte[] data = new byte[length];
					message.getInputStream().read(data, 0, length);
					final Image image = Image.createImage(data, 0, length);
					if (target == 0) {
						SpriteRegistry.addEntry(new IndexedImage(iconId, image));
						UserListScreen.getCharacterScreen(index).setIcon(iconId, image);
					}
					if (target == 1) {
						SpriteRegistry.addEntry(new IndexedImage(iconId, image));
						UserListScreen.bags[index].setIcon(iconId, image);
					}
					if (target == 2) {
						UserListScreen.battleScreens[index].world.onImageLoaded(iconId, image);
					}
					if (target == 3) {
						final byte slotIndex = message.getInputStream().readByte();
						UserListScreen.giftMenus[index].cells[slotIndex].icon = image;
					}
					if (target == 4) {
						final byte formulaIndex = message.getInputStream().readByte();
						final ListEntry entry = UserListScreen.listScreens[index].getItem((int) formulaIndex);
						for (int i = 0; i < entry.icons.length; ++i) {
							if (entry.counts[i] == iconId) {
								entry.icons[i] = image;
							}
						}
					}
					break;
				}
				default:
					break;
			}
		} catch (Exception e2) {
		}
	}

	public final void setCallbacks(MessageCallbacks messageCallbacks) {
		this.callbacks = messageCallbacks;
	}

	static int getIndex(ServerMessageHandler handler) {
		return handler.index;
	}
}
