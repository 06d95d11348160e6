/*
 * Acts on parsed server replies for one session slot. Each method updates the slot's screens held
 * in UserListScreen arrays, shows messages or dialogs through GameCanvas, or sends a follow-up
 * request through Network.get(slot). ServerConnection.getConnection creates one instance per slot
 * and passes it to that slot's handler. When connecting fails, the server address is fetched over
 * HTTP from the URL in the MIDlet property Server-List-URL. It is saved in record store "vtARMY2"
 * and then used to connect. loadServerAddress reads that saved text back.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ServerReplyCallbacks implements MessageCallbacks {

    /**
     * Index into every per-slot array this class touches.
     */
    private int slot;
    /**
     * Set only after a fetched address has been used to connect, so the HTTP lookup repeats on
     * each failure until one succeeds.
     */
    private boolean loaded;

    public ServerReplyCallbacks(int slot) {
        this.slot = slot;
    }
    
    /**
     * The store is opened without creating it, so a store that was never saved throws and yields
     * null. Only record id 1 is read.
     */
    private static byte[] readRecord(String recordName) {
        try {
            RecordStore store;
            byte[] data = (store = RecordStore.openRecordStore(new StringBuffer("vt").append(recordName).toString(), false)).getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the saved text in the platform default encoding, or null if nothing was stored.
     */
    public static String loadServerAddress() {
        byte[] bs;
        if ((bs = readRecord("ARMY2")) == null) {
            return null;
        }
        return new String(bs);
    }

    /** Fetches "host:port" from the URL of the MIDlet property Server-List-URL, stores it and connects. */
    public final void onConnectFailed() {
        // Without the property, or once loaded is true, this only shows the connecting message.
        String url = TerrainMidlet.instance.getAppProperty("Server-List-URL");
        if (!loaded && url != null) {
            try {
                HttpConnection connection;
                (connection = (HttpConnection) Connector.open(url.trim())).setRequestMethod("GET");
                connection.setRequestProperty("Content-Type", "//text plain");
                connection.setRequestProperty("Connection", "close");
                
                // A response other than 200 skips reading and connecting, and the connection is
                // still closed.
                if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                } else {
                    String content = "";
                    InputStream is = connection.openInputStream();
                    int length;
                    // When the server gives no content length (-1), content stays empty. indexOf
                    // then returns -1, substring throws, and the catch below skips connecting,
                    // leaving loaded false.
                    if ((length = (int) connection.getLength()) != -1) {
                        byte[] bytes = new byte[length];
                        new DataInputStream(is).readFully(bytes);
                        content = new String(bytes);
                    }
                    is.close();
                    String recordName = "ARMY2";
                        try
                        {
                            // Record 1 is overwritten if present, otherwise added, so the store
                            // keeps the single record readRecord reads. A storage failure is
                            // ignored and the connect still goes ahead.
                            RecordStore recordStore = RecordStore.openRecordStore(new StringBuffer("vt").append(recordName).toString(), true);
                            byte[] bytes = content.getBytes();
                    
                            if(recordStore.getNumRecords() > 0) {
                                recordStore.setRecord(1, bytes, 0, bytes.length);
                            } else  {
                                recordStore.addRecord(bytes, 0, bytes.length);
                            }
                            recordStore.closeRecordStore();
                        } catch (Exception e) {
    
                        }
                    // content has the form "address:port"
                    int portStartIndex;
                    // Example: "game : 4000" gives index 5, address "game" and port 4000. A
                    // non-numeric port throws NumberFormatException and is caught below.
                    String address = content.substring(0, portStartIndex = content.indexOf(":")).trim();
                    String portString = content.substring(portStartIndex + 1).trim();
                    int port = Integer.parseInt(portString);
                    ServerConnection.getConnection(this.slot).connect(address, port);
                    
                    loaded = true;
                }
                connection.close();
            } catch (Exception e) {
            }
        }
        // Shown on every call, whether or not a connect was started.
        GameCanvas.showMessage(Strings.connectingText());
    }

    public final void onConnected() {
        GameCanvas.showMessage(Strings.noticeText());
    }

    /**
     * Clears pending items and the room's player list, then refills the login form with the saved
     * name and password and binds it to this slot.
     */
    public final void onClosed() {
        GameCanvas.showMessage(Strings.sessionResetText());
        ItemDialog.pending.removeAllElements();
        UserListScreen.roomScreens[slot].players.removeAllElements();
        GameCanvas.loginScreen.nameField.setText(UserListScreen.getUserName());
        GameCanvas.loginScreen.passwordField.setText(UserListScreen.getUserPassword());
        GameCanvas.loginScreen.slot = this.slot;
        GameCanvas.loginScreen.refresh();
    }

    public final void showLoginError(String text) {
        GameCanvas.showMessage(text);
    }

    /**
     * On login stage 1 the typed credentials are saved through addUser. If chat entries arrived
     * earlier, the message screen is opened on top of the team-select menu.
     */
    public final void onResourcesLoaded() {
        UserListScreen.ownPlayers[this.slot].name = GameCanvas.loginScreen.nameField.getText();
        
        if (LoginScreen.stage == 1) {
            String username = GameCanvas.loginScreen.nameField.getText();
            String password = GameCanvas.loginScreen.passwordField.getText();            
        	UserListScreen.addUser(username , password);
        }
        LoginScreen.loaded = true;
        
        GameCanvas.closeDialog();
        UserListScreen.teamSelectMenus[this.slot].onShow();
        UserListScreen.teamSelectMenus[this.slot].show();
        if (UserListScreen.contentScreens[this.slot].entries.size() != 0) {
            UserListScreen.contentScreens[this.slot].enter(UserListScreen.teamSelectMenus[this.slot]);
        }
    }

    public final void onReadyChanged(int userId, boolean ready) {
        // The waiting dialog is closed only when the change concerns this client's own player. The
        // ready flag is set on every room unit with that id.
        if (userId == UserListScreen.ownPlayers[this.slot].id) {
            GameCanvas.closeDialog();
        }
        RoomScreen room = UserListScreen.roomScreens[this.slot];
        for (int i = 0; i < room.players.size(); i++) {
            UnitData unit;
            if ((unit = (UnitData) room.players.elementAt(i)).id == userId) {
                unit.selected = ready;
            }
        }
    }

    /**
     * In the room, mode 7 suppresses the bubble. When neither the room nor the battle screen is
     * active, the text is dropped.
     */
    public final void onBoardChat(String text, int fromIndex) {
        if (UserListScreen.roomScreens[this.slot].isActive()) {
            if (UserListScreen.roomScreens[this.slot].mode != 7){
            	UserListScreen.roomScreens[this.slot].showBubble(fromIndex, text, 90);
            }
        } else if (UserListScreen.battleScreens[this.slot].isActive()) {
            UserListScreen.battleScreens[this.slot].addMessage(fromIndex, text);
        }
    }

    /**
     * The player leaves the room list first. Outside mode 7, the kicked player sees an OK dialog,
     * and for anyone else their battle actor is unbound if a squad exists. In mode 7, being kicked
     * yourself opens the battle end dialog.
     */
    public final void onKicked(int index, String text) {
        UserListScreen.roomScreens[this.slot].removePlayer(index);
        if (UserListScreen.roomScreens[this.slot].mode != 7) {
            if (index == UserListScreen.ownPlayers[this.slot].id) {
                GameCanvas.messageDialog.show(text, null, new Command("OK", new KickedNoticeOkAction(this)), null);
                GameCanvas.currentDialog = GameCanvas.messageDialog;
            } else if (UserListScreen.battleScreens[this.slot].squad != null) {
                // In the waiting room there are no battle units (squad is null).
                Actor unit = UserListScreen.battleScreens[this.slot].squad.findPlayerById(index);
                if (unit != null) {
                    unit.playerId = -1;
                    unit.name = "";
                }
            }
        } else if (index == UserListScreen.ownPlayers[this.slot].id) {
            BattleScreen.showEndDialog(UserListScreen.battleScreens[this.slot]);
        } else {
            Actor unit;
            (unit = UserListScreen.battleScreens[this.slot].squad.findPlayerById(index)).playerId = -1;
            unit.name = "";
        }
    }

    /**
     * The list screen's back target is the team-select menu.
     */
    public final void showRanking(byte mode, byte page, Vector players, String title) {
        GameCanvas.closeDialog();
        UserListScreen.itemListScreens[this.slot].title = title;
        UserListScreen.itemListScreens[this.slot].page = page;
        UserListScreen.itemListScreens[this.slot].setItemsForMode(mode, players);
        UserListScreen.itemListScreens[this.slot].enter(UserListScreen.teamSelectMenus[this.slot]);
    }

    public final void showSmsOffer(String content, boolean allowed, String number) {
        if (!allowed) {
            GameCanvas.showMessage(Strings.smsDisabledText());
            return;
        }
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new SmsOfferSentAction(this), new SmsOfferFailedAction(this));
    }

    public final void sendServerSms(String content, String number) {
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new ServerSmsSentAction(this), new ServerSmsFailedAction(this));
    }

    /**
     * Shown in mode 2 over whichever of the room, battle or team-select screen is displayed. From
     * any other screen the items are set but nothing opens.
     */
    public final void showPlayerList(Vector units) {
        GameCanvas.closeDialog();
        UserListScreen.itemListScreens[this.slot].setItemsForMode(2, units);
        if (UserListScreen.shownScreens[this.slot] == UserListScreen.roomScreens[this.slot]) {
            UserListScreen.itemListScreens[this.slot].enter(UserListScreen.roomScreens[this.slot]);
        } else if (UserListScreen.shownScreens[this.slot] == UserListScreen.battleScreens[this.slot]) {
            UserListScreen.itemListScreens[this.slot].enter(UserListScreen.battleScreens[this.slot]);
        } else if (UserListScreen.shownScreens[this.slot] == UserListScreen.teamSelectMenus[this.slot]) {
            UserListScreen.itemListScreens[this.slot].enter(UserListScreen.teamSelectMenus[this.slot]);
        }
    }

    /**
     * Only the room and team-select screens open the list; elsewhere the items are stored
     * silently.
     */
    public final void showBoardFriends(Vector targets) {
        GameCanvas.closeDialog();
        UserListScreen.itemListScreens[this.slot].setItems(targets);
        if (UserListScreen.shownScreens[this.slot] == UserListScreen.roomScreens[this.slot]) {
            UserListScreen.itemListScreens[this.slot].enter(UserListScreen.roomScreens[this.slot]);
        } else if (UserListScreen.shownScreens[this.slot] == UserListScreen.teamSelectMenus[this.slot]) {
            UserListScreen.itemListScreens[this.slot].enter(UserListScreen.teamSelectMenus[this.slot]);
        }
    }

    /**
     * Each result whose name exactly equals the text in the input dialog gets a found message and
     * an addFriend request. Results with no exact match show nothing.
     */
    public final void showPlayerSearchResult(Vector players) {
        int i;
        if (players.size() > 0) {
            i = 0;
            while (i < players.size()) {
                UnitData unit;
                // the name typed in the search prompt (ConfirmNameAction)
                if ((unit = (UnitData) players.elementAt(i++)).name.equals(GameCanvas.inputDialog.textField.getText())) {
                    GameCanvas.showMessage(new StringBuffer(String.valueOf(Strings.foundPrefix())).append(" ").append(unit.name).append(" ").append(Strings.addingFriendSuffix()).toString());
                    Network.get(this.slot).addFriend(unit.id);
                }
            }
        } else {
            GameCanvas.showMessage(Strings.noMembersText());
        }
    }

    /**
     * Status 0 is success and reloads the friend list when the list screen is showing it in mode
     * 2. Status 2 is pending, and every other value is an error.
     */
    public final void onFriendChangeResult(byte status) {
        if (status == 0) {
            GameCanvas.showMessage(Strings.statusOkText());
            if (UserListScreen.shownScreens[this.slot] == UserListScreen.itemListScreens[this.slot] && UserListScreen.itemListScreens[this.slot].mode == 2) {
                Network.get(this.slot).requestFriendList();
            }
        } else {
            if (status == 2) {
                GameCanvas.showMessage(Strings.statusPendingText());
            } else {
                GameCanvas.showMessage(Strings.statusErrorText());
            }
        }
    }

    /**
     * The unread badge grows only while the message screen is not shown.
     */
    public final void onChatMessage(MessageInfo message) {
        if (UserListScreen.shownScreens[this.slot] != UserListScreen.contentScreens[this.slot]) {
            GameCanvas.messageBadge.count++;
            GameCanvas.messageBadge.update();
        }
        // Newest message goes to index 0, and maxScroll allows 40 pixels per entry. Example: 5
        // entries on a 320-pixel screen gives 200 - 220 = -20.
        UserListScreen.contentScreens[this.slot].entries.insertElementAt(message, 0);
        UserListScreen.contentScreens[this.slot].maxScroll = UserListScreen.contentScreens[this.slot].entries.size() * 40 - (GameCanvas.height - 100);
    }

    public final void showNews(Vector items) {
        GameCanvas.closeDialog();
        UserListScreen.getNewsScreen(this.slot).setItems(items);
        UserListScreen.getNewsScreen(this.slot).showFromTop();
    }

    public final void showServerInfo(String text) {
        GameCanvas.banner.addMessage(text);
        GameCanvas.banner.show();
    }

    public final void showServerAlert(String text) {
        GameCanvas.showMessage(text);
    }

    /**
     * The Download command and the unlabeled one run the same action, so either key opens the
     * link.
     */
    public final void openNewsLink(String title, String link) {
        OpenLinkAndExitAction dlAction = new OpenLinkAndExitAction(this, link);
        GameCanvas.messageDialog.show(
                title,
                new Command("Download", dlAction),
                new Command("", dlAction),
                new Command(Strings.cancelLabel(), new NewsLinkCancelAction(this))
        );
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void showServerDialog(String question, String url, byte kind) {
        if (UserListScreen.ownPlayers[this.slot] != null && UserListScreen.ownPlayers[this.slot].name != null) {
            url = TextUtil.replace(url, "@username", UserListScreen.ownPlayers[this.slot].name);
        }
        LinkDialogAction confirm = new LinkDialogAction(this, kind, url);
        GameCanvas.messageDialog.show(
                question,
                new Command("OK", confirm),
                new Command("", confirm),
                new Command(Strings.closeLabel(), new ServerDialogCloseAction(this))
        );
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void showNotice(String text) {
        GameCanvas.showMessage(text);
    }

    public final void onPlayerUpdate(int index, byte state) {
        GameCanvas.closeDialog();
        UserListScreen.roomScreens[this.slot].moveSlot(index, state);
    }

    public final void showClanMembers(byte page, Vector players) {
        GameCanvas.closeDialog();
        UserListScreen.itemListScreens[this.slot].page = page;
        UserListScreen.itemListScreens[this.slot].setItemsForMode(5, players);
        UserListScreen.itemListScreens[this.slot].enter(UserListScreen.clanInfoScreens[this.slot]);
    }

    /**
     * Only the screen currently shown receives the icon; data of other screens is left unchanged.
     */
    public final void onClanIcon(short cardId, Image texture) {
        if (UserListScreen.shownScreens[this.slot] == UserListScreen.clanLists[this.slot]) {
            ClanListScreen screen = UserListScreen.clanLists[this.slot];
            int i = 0;
            // On the clan list only the first clan with that id is updated (break). The item list
            // and room update every unit of the clan.
            while (i < screen.items.size()) {
                ClanData item;
                if ((item = (ClanData) screen.items.elementAt(i)).id == cardId) {
                    item.image = texture;
                    break;
                }
                i++;
            }
        }

        if (UserListScreen.shownScreens[this.slot] == UserListScreen.clanInfoScreens[this.slot]) {
            UserListScreen.clanInfoScreens[this.slot].clan.image = texture;
        }

        if (UserListScreen.shownScreens[this.slot] == UserListScreen.itemListScreens[this.slot]) {
            ItemListScreen screen = UserListScreen.itemListScreens[this.slot];
            for (int i = 0; i < screen.items.size(); i++) {
                UnitData unit;
                if ((unit = (UnitData) screen.items.elementAt(i)).clanId == cardId) {
                    unit.icon = texture;
                }
            }
        }

        if (UserListScreen.shownScreens[this.slot] == UserListScreen.roomScreens[this.slot]) {
            RoomScreen screen = UserListScreen.roomScreens[this.slot];
            for (int i = 0; i < screen.players.size(); i++) {
                UnitData unit;
                if ((unit = (UnitData) screen.players.elementAt(i)).clanId == cardId) {
                    unit.icon = texture;
                }
            }
        }

        if (UserListScreen.shownScreens[this.slot] == UserListScreen.infoScreens[this.slot]) {
            UserListScreen.infoScreens[this.slot].icon = texture;
        }
    }

    /**
     * Static accessor for the slot, for other classes of the package.
     */
    static int getSlot(ServerReplyCallbacks callbacks) {
        return callbacks.slot;
    }
}
