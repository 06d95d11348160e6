package unnamed;

import coreLG.TerrainMidlet;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ClanCallbacks implements NetworkListener {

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
        coreLG.Gui.showMessage(Texts.connectingText());
    }

    public final void showNotice() {
        coreLG.Gui.showNotice(Texts.noticeText());
    }

    public final void resetSession() {
        coreLG.Gui.showMessage(Texts.sessionResetText());
        ItemDialog.pending.removeAllElements();
        Arena.getSessionC(slot).players.removeAllElements();
        LoadingState.loading.nameInput.setText(Arena.getUserName());
        LoadingState.loading.passwordInput.setText(Arena.getUserPassword());
        LoadingState.loading.refresh();
    }

    public final void showMessage(String text) {
        coreLG.Gui.showMessage(text);
    }

    public final void finishTurn() {
        Arena.sessions[this.slot].name = LoadingState.loading.nameInput.getText();
        
        if (LoadingState.stage == 1) {
            String username = LoadingState.loading.nameInput.getText();
            String password = LoadingState.loading.passwordInput.getText();            
        	Arena.addUser(username , password);
        }
        
        coreLG.Gui.closeDialog();
        Arena.battleScreens[this.slot].reset();
        Arena.battleScreens[this.slot].clear();
        if (Arena.messageScreens[this.slot].items.size() != 0) {
            Arena.messageScreens[this.slot].setBattle(Arena.battleScreens[this.slot]);
        }
    }

    public final void setUnitVisible(int index, boolean visible) {
        if (index == Arena.sessions[this.slot].index) {
            coreLG.Gui.closeDialog();
        }
        RoomScreen room = Arena.roomScreens[this.slot];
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
        if (Arena.roomScreens[this.slot].isActive()) {
            if (Arena.roomScreens[this.slot].mode != 7){
            	Arena.roomScreens[this.slot].showBubble(fromIndex, letter, 90);
            }
        } else if (Arena.commandScreens[this.slot].isActive()) {
            Arena.commandScreens[this.slot].showBubble(fromIndex, letter);
        }
    }

    public final void handleReply(int index, String text) {
        Arena.roomScreens[this.slot].removePlayer(index);
        if (Arena.roomScreens[this.slot].mode != 7) {
            if (index == Arena.sessions[this.slot].index) {
                coreLG.Gui.dialog.show(text, null, new Button("OK", new ConfirmAction3(this)), null);
                coreLG.Gui.activeDialog = coreLG.Gui.dialog;
            } else {
                Unit unit;
                (unit = Arena.commandScreens[this.slot].units.unitById(index)).typeId = -1;
                unit.name = "";
            }
        } else if (index == Arena.sessions[this.slot].index) {
            Arena.resultScreens[this.slot].finish();
        } else {
            Unit unit;
            (unit = Arena.commandScreens[this.slot].units.unitById(index)).typeId = -1;
            unit.name = "";
        }
    }

    public final void applyUpdate(byte state, byte player, Vector unions, String message) {
        coreLG.Gui.closeDialog();
        Arena.itemScreens[this.slot].message = message;
        Arena.itemScreens[this.slot].cursorIndex = player;
        Arena.itemScreens[this.slot].setItemsForMode(state, unions);
        Arena.itemScreens[this.slot].onShow(Arena.battleScreens[this.slot]);
    }

    public final void sendSms(String content, boolean allowed, String number) {
        if (!allowed) {
            coreLG.Gui.showMessage(Texts.smsDisabledText());
            return;
        }
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new NavigateBlAction(this), new NavigateAtAction(this));
    }

    public final void sendSmsTo(String content, String number) {
        TerrainMidlet.sendSms(content, new StringBuffer("sms://").append(number).toString(), new NavigateBlAltAction(this), new NavigateAtAltAction(this));
    }

    public final void updateUnits(Vector units) {
        coreLG.Gui.closeDialog();
        Arena.itemScreens[this.slot].setItemsForMode(2, units);
        if (Arena.userForms[this.slot] == Arena.roomScreens[this.slot]) {
            Arena.itemScreens[this.slot].onShow(Arena.roomScreens[this.slot]);
        } else if (Arena.userForms[this.slot] == Arena.commandScreens[this.slot]) {
            Arena.itemScreens[this.slot].onShow(Arena.commandScreens[this.slot]);
        } else if (Arena.userForms[this.slot] == Arena.battleScreens[this.slot]) {
            Arena.itemScreens[this.slot].onShow(Arena.battleScreens[this.slot]);
        }
    }

    public final void updateTargets(Vector targets) {
        coreLG.Gui.closeDialog();
        Arena.itemScreens[this.slot].setItems(targets);
        if (Arena.userForms[this.slot] == Arena.roomScreens[this.slot]) {
            Arena.itemScreens[this.slot].onShow(Arena.roomScreens[this.slot]);
        } else if (Arena.userForms[this.slot] == Arena.battleScreens[this.slot]) {
            Arena.itemScreens[this.slot].onShow(Arena.battleScreens[this.slot]);
        }
    }

    public final void notifyMembers(Vector members) {
        int i;
        if (members.size() > 0) {
            i = 0;
            while (i < members.size()) {
                UnitData unit;
                if ((unit = (UnitData) members.elementAt(i++)).name.equals(coreLG.Gui.loginScreen.nameField.getText())) {
                    coreLG.Gui.showNotice(new StringBuffer(String.valueOf(Texts.memberPrefix())).append(" ").append(unit.name).append(" ").append(Texts.memberSuffix()).toString());
                    Network.getNetwork(this.slot).selectUser(unit.index);
                }
            }
        } else {
            coreLG.Gui.showMessage(Texts.noMembersText());
        }
    }

    public final void handleStatus(byte status) {
        if (status == 0) {
            coreLG.Gui.showMessage(Texts.statusOkText());
            if (Arena.userForms[this.slot] == Arena.itemScreens[this.slot] && Arena.itemScreens[this.slot].mode == 2) {
                Network.getNetwork(this.slot).refresh();
            }
        } else {
            if (status == 2) {
                coreLG.Gui.showMessage(Texts.statusTwoText());
            } else {
                coreLG.Gui.showMessage(Texts.statusErrorText());
            }
        }
    }

    public final void addEntry(MessageInfo message) {
        if (Arena.userForms[this.slot] != Arena.messageScreens[this.slot]) {
            coreLG.Gui.messageIndicator.count++;
            coreLG.Gui.messageIndicator.update();
        }
        Arena.messageScreens[this.slot].items.insertElementAt(message, 0);
        Arena.messageScreens[this.slot].cursorIndex = Arena.messageScreens[this.slot].items.size() * 40 - (coreLG.Gui.screenHeight - 100);
    }

    public final void refreshList(Vector items) {
        coreLG.Gui.closeDialog();
        Arena.getSessionE(this.slot).setItems(items);
        Arena.getSessionE(this.slot).refresh();
    }

    public final void showSidePanel(String d) {
        coreLG.Gui.sidePanel.setText(d);
        coreLG.Gui.sidePanel.show();
    }

    public final void showAlert(String text) {
        coreLG.Gui.showMessage(text);
    }

    public final void offerDownload(String title, String link) {
        OpenLinkAndExitAction dlAction = new OpenLinkAndExitAction(this, link);
        coreLG.Gui.dialog.show(
                title,
                new Button("Download", dlAction),
                new Button("", dlAction),
                new Button(Texts.cancelLabel(), new DismissAction2(this))
        );
        coreLG.Gui.activeDialog = coreLG.Gui.dialog;
    }

    public final void offerConfirm(String question, String action, byte count) {
        if (Arena.sessions[this.slot] != null && Arena.sessions[this.slot].name != null) {
            TextUtil.replace(action, "@username", Arena.sessions[this.slot].name);
        }
        LinkDialogAction confirm = new LinkDialogAction(this, count, action);
        coreLG.Gui.dialog.show(
                question,
                new Button("OK", confirm),
                new Button("", confirm),
                new Button(Texts.closeLabel(), new CloseAction3(this))
        );
        coreLG.Gui.activeDialog = coreLG.Gui.dialog;
    }

    public final void showToast(String text) {
        coreLG.Gui.showMessage(text);
    }

    public final void setState(int index, byte state) {
        coreLG.Gui.closeDialog();
        Arena.roomScreens[this.slot].setPlayers(index, state);
    }

    public final void sendPacket(byte slotIndex, Vector chargeList) {
        coreLG.Gui.closeDialog();
        Arena.itemScreens[this.slot].cursorIndex = slotIndex;
        Arena.itemScreens[this.slot].setItemsForMode(5, chargeList);
        Arena.itemScreens[this.slot].onShow(Arena.profileScreens[this.slot]);
    }

    public final void setImage(short cardId, Image texture) {
        if (Arena.userForms[this.slot] == Arena.shopScreens[this.slot]) {
            ShopScreen screen = Arena.shopScreens[this.slot];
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

        if (Arena.userForms[this.slot] == Arena.profileScreens[this.slot]) {
            Arena.profileScreens[this.slot].selectedItem.image = texture;
        }

        if (Arena.userForms[this.slot] == Arena.itemScreens[this.slot]) {
            ItemListScreen screen = Arena.itemScreens[this.slot];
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

        if (Arena.userForms[this.slot] == Arena.roomScreens[this.slot]) {
            RoomScreen screen = Arena.roomScreens[this.slot];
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

        if (Arena.userForms[this.slot] == Arena.infoScreens[this.slot]) {
            Arena.infoScreens[this.slot].portrait = texture;
        }
    }

    static int getSlot(ClanCallbacks callbacks) {
        return callbacks.slot;
    }
}
