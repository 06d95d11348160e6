package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ClanCallbacks implements MessageCallbacks {

    private int slot;
    private boolean loaded;

    public ClanCallbacks(int slot) {
        this.slot = slot;
    }
    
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

    public static String loadStoredValue() {
        byte[] bs;
        if ((bs = readRecord("AMRY2")) == null) {
            return null;
        }
        return new String(bs);
    }

    public final void fetchRemoteList() {
        if (!loaded) {
            try {
                HttpConnection connection;
                (connection = (HttpConnection) Connector.open("http://203.0.113.10/srvip/army2.txt")).setRequestMethod("GET");
                connection.setRequestProperty("Content-Type", "//text plain");
                connection.setRequestProperty("Connection", "close");
                
                if (connection.getResponseCode() != 200) {
                } else {
                    String content = "";
                    InputStream is = connection.openInputStream();
                    int length;
                    if ((length = (int) connection.getLength()) != -1) {
                        byte[] content2 = new byte[length];
                        is.read(content2);
                        content = new String(content2);
                    }
                    String recordName = "ARMY2";
                        try
                        {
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
                    String address = content.substring(0, portStartIndex = content.indexOf(":"));
                    String portString = content.substring(portStartIndex + 1);
                    int port = Integer.parseInt(portString);
                    Session2.getSession(this.slot).connect(address, port);
                    
                    loaded = true;
                }
            } catch (Exception e) {
            }
        }
        GameCanvas.showMessage(Strings.connectingText());
    }

    public final void showNotice() {
        GameCanvas.showMessage(Strings.noticeText());
    }

    public final void resetSession() {
        GameCanvas.showMessage(Strings.sessionResetText());
        ItemDialog.pending.removeAllElements();
        UserListScreen.getSessionC(slot).players.removeAllElements();
        LoadingState.loading.nameInput.setText(UserListScreen.getUserName());
        LoadingState.loading.passwordInput.setText(UserListScreen.getUserPassword());
        LoadingState.loading.refresh();
    }

    public final void showMessage(String text) {
        GameCanvas.showMessage(text);
    }

    public final void finishTurn() {
        UserListScreen.sessions[this.slot].name = LoadingState.loading.nameInput.getText();
        
        if (LoadingState.stage == 1) {
            String username = LoadingState.loading.nameInput.getText();
            String password = LoadingState.loading.passwordInput.getText();            
        	UserListScreen.addUser(username , password);
        }
        
        GameCanvas.closeDialog();
        UserListScreen.battleScreens[this.slot].reset();
        UserListScreen.battleScreens[this.slot].clear();
        if (UserListScreen.messageScreens[this.slot].items.size() != 0) {
            UserListScreen.messageScreens[this.slot].setBattle(UserListScreen.battleScreens[this.slot]);
        }
    }

    public final void setUnitVisible(int index, boolean visible) {
        if (index == UserListScreen.sessions[this.slot].index) {
            GameCanvas.closeDialog();
        }
        RoomScreen room = UserListScreen.roomScreens[this.slot];
        boolean selected = visible;
        int target = index;
        RoomScreen screen = room;
        for (int i = 0; i < screen.players.size(); i++) {
            UnitData unit;
            if ((unit = (UnitData) screen.players.elementAt(i)).index == target) {
                unit.selected = selected;
            }
        }
    }

    public final void sendMessage(String letter, int fromIndex) {
        if (UserListScreen.roomScreens[this.slot].isActive()) {
            if (UserListScreen.roomScreens[this.slot].mode != 7){
            	UserListScreen.roomScreens[this.slot].showBubble(fromIndex, letter, 90);
            }
        } else if (UserListScreen.commandScreens[this.slot].isActive()) {
            UserListScreen.commandScreens[this.slot].showBubble(fromIndex, letter);
        }
    }

    public final void handleReply(int index, String text) {
        UserListScreen.roomScreens[this.slot].removePlayer(index);
        if (UserListScreen.roomScreens[this.slot].mode != 7) {
            if (index == UserListScreen.sessions[this.slot].index) {
                GameCanvas.messageDialog.show(text, null, new Command("OK", new ConfirmAction3(this)), null);
                GameCanvas.currentDialog = GameCanvas.messageDialog;
            } else {
                Actor unit;
                (unit = UserListScreen.commandScreens[this.slot].units.unitById(index)).typeId = -1;
                unit.name = "";
            }
        } else if (index == UserListScreen.sessions[this.slot].index) {
            UserListScreen.resultScreens[this.slot].finish();
        } else {
            Actor unit;
            (unit = UserListScreen.commandScreens[this.slot].units.unitById(index)).typeId = -1;
            unit.name = "";
        }
    }

    public final void applyUpdate(byte state, byte player, Vector unions, String message) {
        GameCanvas.closeDialog();
        UserListScreen.itemScreens[this.slot].message = message;
        UserListScreen.itemScreens[this.slot].cursorIndex = player;
        UserListScreen.itemScreens[this.slot].setItemsForMode(state, unions);
        UserListScreen.itemScreens[this.slot].onShow(UserListScreen.battleScreens[this.slot]);
    }

    public final void sendSms(String content, boolean allowed, String number) {
        if (!allowed) {
            GameCanvas.showMessage(Strings.smsDisabledText());
            return;
        }
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new NavigateMainAction(this), new NavigateSecondAction(this));
    }

    public final void sendSmsTo(String content, String number) {
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new NavigateMainAltAction(this), new NavigateSecondAltAction(this));
    }

    public final void updateUnits(Vector units) {
        GameCanvas.closeDialog();
        UserListScreen.itemScreens[this.slot].setItemsForMode(2, units);
        if (UserListScreen.userForms[this.slot] == UserListScreen.roomScreens[this.slot]) {
            UserListScreen.itemScreens[this.slot].onShow(UserListScreen.roomScreens[this.slot]);
        } else if (UserListScreen.userForms[this.slot] == UserListScreen.commandScreens[this.slot]) {
            UserListScreen.itemScreens[this.slot].onShow(UserListScreen.commandScreens[this.slot]);
        } else if (UserListScreen.userForms[this.slot] == UserListScreen.battleScreens[this.slot]) {
            UserListScreen.itemScreens[this.slot].onShow(UserListScreen.battleScreens[this.slot]);
        }
    }

    public final void updateTargets(Vector targets) {
        GameCanvas.closeDialog();
        UserListScreen.itemScreens[this.slot].setItems(targets);
        if (UserListScreen.userForms[this.slot] == UserListScreen.roomScreens[this.slot]) {
            UserListScreen.itemScreens[this.slot].onShow(UserListScreen.roomScreens[this.slot]);
        } else if (UserListScreen.userForms[this.slot] == UserListScreen.battleScreens[this.slot]) {
            UserListScreen.itemScreens[this.slot].onShow(UserListScreen.battleScreens[this.slot]);
        }
    }

    public final void notifyMembers(Vector members) {
        int i;
        if (members.size() > 0) {
            i = 0;
            while (i < members.size()) {
                UnitData unit;
                if ((unit = (UnitData) members.elementAt(i++)).name.equals(GameCanvas.loginScreen.nameField.getText())) {
                    GameCanvas.showMessage(new StringBuffer(String.valueOf(Strings.memberPrefix())).append(" ").append(unit.name).append(" ").append(Strings.memberSuffix()).toString());
                    Network.get(this.slot).selectUser(unit.index);
                }
            }
        } else {
            GameCanvas.showMessage(Strings.noMembersText());
        }
    }

    public final void handleStatus(byte status) {
        if (status == 0) {
            GameCanvas.showMessage(Strings.statusOkText());
            if (UserListScreen.userForms[this.slot] == UserListScreen.itemScreens[this.slot] && UserListScreen.itemScreens[this.slot].mode == 2) {
                Network.get(this.slot).refresh();
            }
        } else {
            if (status == 2) {
                GameCanvas.showMessage(Strings.statusTwoText());
            } else {
                GameCanvas.showMessage(Strings.statusErrorText());
            }
        }
    }

    public final void addEntry(MessageInfo message) {
        if (UserListScreen.userForms[this.slot] != UserListScreen.messageScreens[this.slot]) {
            GameCanvas.messageBadge.count++;
            GameCanvas.messageBadge.update();
        }
        UserListScreen.messageScreens[this.slot].items.insertElementAt(message, 0);
        UserListScreen.messageScreens[this.slot].cursorIndex = UserListScreen.messageScreens[this.slot].items.size() * 40 - (GameCanvas.height - 100);
    }

    public final void refreshList(Vector items) {
        GameCanvas.closeDialog();
        UserListScreen.getSessionE(this.slot).setItems(items);
        UserListScreen.getSessionE(this.slot).refresh();
    }

    public final void showSidePanel(String d) {
        GameCanvas.banner.setText(d);
        GameCanvas.banner.show();
    }

    public final void showAlert(String text) {
        GameCanvas.showMessage(text);
    }

    public final void offerDownload(String title, String link) {
        OpenLinkAndExitAction dlAction = new OpenLinkAndExitAction(this, link);
        GameCanvas.messageDialog.show(
                title,
                new Command("Download", dlAction),
                new Command("", dlAction),
                new Command(Strings.cancelLabel(), new DismissAction2(this))
        );
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void offerConfirm(String question, String action, byte count) {
        if (UserListScreen.sessions[this.slot] != null && UserListScreen.sessions[this.slot].name != null) {
            TextUtil.replace(action, "@username", UserListScreen.sessions[this.slot].name);
        }
        LinkDialogAction confirm = new LinkDialogAction(this, count, action);
        GameCanvas.messageDialog.show(
                question,
                new Command("OK", confirm),
                new Command("", confirm),
                new Command(Strings.closeLabel(), new CloseAction3(this))
        );
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public final void showToast(String text) {
        GameCanvas.showMessage(text);
    }

    public final void setState(int index, byte state) {
        GameCanvas.closeDialog();
        UserListScreen.roomScreens[this.slot].setPlayers(index, state);
    }

    public final void sendPacket(byte slotIndex, Vector chargeList) {
        GameCanvas.closeDialog();
        UserListScreen.itemScreens[this.slot].cursorIndex = slotIndex;
        UserListScreen.itemScreens[this.slot].setItemsForMode(5, chargeList);
        UserListScreen.itemScreens[this.slot].onShow(UserListScreen.profileScreens[this.slot]);
    }

    public final void setImage(short cardId, Image texture) {
        if (UserListScreen.userForms[this.slot] == UserListScreen.shopScreens[this.slot]) {
            ShopScreen screen = UserListScreen.shopScreens[this.slot];
            short wanted = cardId;
            Image img = texture;
            ShopScreen target = screen;
            int i = 0;
            while (i < target.items.size()) {
                ShopItem item;
                if ((item = (ShopItem) target.items.elementAt(i)).id == wanted) {
                    item.image = img;
                    break;
                }
                i++;
            }
        }

        if (UserListScreen.userForms[this.slot] == UserListScreen.profileScreens[this.slot]) {
            UserListScreen.profileScreens[this.slot].selectedItem.image = texture;
        }

        if (UserListScreen.userForms[this.slot] == UserListScreen.itemScreens[this.slot]) {
            ItemListScreen screen = UserListScreen.itemScreens[this.slot];
            Image img = texture;
            short wanted = cardId;
            ItemListScreen target = screen;
            for (int i = 0; i < target.items.size(); i++) {
                UnitData unit;
                if ((unit = (UnitData) target.items.elementAt(i)).cardId == wanted) {
                    unit.icon = img;
                }
            }
        }

        if (UserListScreen.userForms[this.slot] == UserListScreen.roomScreens[this.slot]) {
            RoomScreen screen = UserListScreen.roomScreens[this.slot];
            Image img = texture;
            short wanted = cardId;
            RoomScreen target = screen;
            for (int i = 0; i < target.players.size(); i++) {
                UnitData unit;
                if ((unit = (UnitData) target.players.elementAt(i)).cardId == wanted) {
                    unit.icon = img;
                }
            }
        }

        if (UserListScreen.userForms[this.slot] == UserListScreen.infoScreens[this.slot]) {
            UserListScreen.infoScreens[this.slot].portrait = texture;
        }
    }

    static int getSlot(ClanCallbacks callbacks) {
        return callbacks.slot;
    }
}
