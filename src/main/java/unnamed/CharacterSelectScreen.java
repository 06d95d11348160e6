package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Character select and buy screen. The tables of the ten characters are static and filled by
 * reply 3: slotTypes (1 = owned; the first three always), slotPrices in xu and slotLevels (level
 * needed to buy). Reply 74 unlocks one (onSlotUnlocked), reply 69 changes the session's character
 * (refresh). Left selects an owned character or buys the chosen one after a confirm.
 */
public final class CharacterSelectScreen extends GameScreen implements Callback {
    public static byte[] slotTypes = new byte[10];
    public static int[] slotPrices = new int[10];
    public static int[] slotLevels = new int[10];
    public static byte[] itemLimits;
    public static byte[] itemPrices;
    public static int slotOffset = 0;

    public int selected;
    public boolean buying;
    private int cellSize = Math.min(40, GameCanvas.width / 5);

    public CharacterSelectScreen() {
        this.rightCommand = new Command(Strings.backLabel(), new ScreenReturnAction(this));
        this.updateCommands();
    }

    private void updateCommands() {
        this.leftCommand = new Command(slotTypes[this.selected] == 1 ? Strings.selectLabel() : Strings.buyLabel(), this);
    }

    public final void enter(GameScreen from) {
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        if (unit != null && unit.kind >= 0 && unit.kind < 10) this.selected = unit.kind;
        this.buying = false;
        this.updateCommands();
        super.enter(from);
    }

    /**
     * Reply 69: the character of the session changed.
     */
    public final void refresh() {
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        if (unit != null && unit.kind >= 0 && unit.kind < 10) this.selected = unit.kind;
        this.updateCommands();
    }

    /**
     * Reply 74: a slot was bought; the chosen character now offers select instead of buy.
     */
    public final void onSlotUnlocked() {
        this.buying = false;
        this.updateCommands();
    }

    /**
     * Left key. Owned: asks for the character (answered by 69). Not owned: checks the level gate and
     * the xu price, asks for a confirm, and on yes (buying set) sends the buy (answered by 74).
     */
    public final void run() {
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        if (slotTypes[this.selected] == 1) {
            if (unit.kind != this.selected) {
                Network.get(this.slot).selectCharacter((byte) this.selected);
                GameCanvas.showLoading(Strings.waitingText());
            }
            return;
        }
        if (unit.level < slotLevels[this.selected]) {
            GameCanvas.showMessage(Strings.levelTooLowText());
            return;
        }
        if (unit.xu < slotPrices[this.selected]) {
            GameCanvas.showMessage(Strings.notEnoughMoney());
            return;
        }
        if (!this.buying) {
            this.buying = true;
            GameCanvas.showConfirm(new StringBuffer(Strings.buyLabel()).append(" ")
                    .append(slotPrices[this.selected]).append(Strings.coinUnit()).append("?").toString(), this);
            return;
        }
        this.buying = false;
        Network.get(this.slot).buyCharacter((byte) (this.selected - slotOffset));
        GameCanvas.showLoading(Strings.waitingText());
    }

    /**
     * Keys 4/6 step through the ten characters, 2/8 change the row of five. A tap selects a cell;
     * a tap on the selected cell runs the left command.
     */
    public final void handleInput() {
        // The input only reaches the screen when no dialog is open, so a declined confirm ends here.
        this.buying = false;
        super.handleInput();
        int old = this.selected;
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            if (--this.selected < 0) this.selected = 9;
        }
        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (++this.selected > 9) this.selected = 0;
        }
        if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[2] = false;
            GameCanvas.keyPressed[8] = false;
            this.selected = (this.selected + 5) % 10;
        }
        if (GameCanvas.pointerReleased) {
            int left = GameCanvas.halfWidth - this.cellSize * 5 / 2;
            if (GameCanvas.isPointerIn(left, 40, this.cellSize * 5, this.cellSize * 2)) {
                int cell = (GameCanvas.pointerY - 40) / this.cellSize * 5 + (GameCanvas.pointerX - left) / this.cellSize;
                if (cell == this.selected) {
                    this.leftCommand.action.run();
                }
                this.selected = cell;
            }
        }
        if (old != this.selected) this.updateCommands();
        GameScreen.clearKeys();
    }

    public final void paint(Graphics g) {
        SkyBackdrop.drawBackground(g);
        Fonts.titleFont.drawText(g, Strings.labelTeam(), GameCanvas.halfWidth, 10, 3);
        UnitData unit = UserListScreen.ownPlayers[this.slot];
        int left = GameCanvas.halfWidth - this.cellSize * 5 / 2;
        for (int i = 0; i < 10; i++) {
            int x = left + (i % 5) * this.cellSize;
            int y = 40 + (i / 5) * this.cellSize;
            g.setColor(i == this.selected ? 16765440 : (slotTypes[i] == 1 ? 4156571 : 2509680));
            g.fillRect(x + 2, y + 2, this.cellSize - 4, this.cellSize - 4);
            Fonts.bodyFont.drawText(g, String.valueOf(i + 1), x + this.cellSize / 2, y + 12, 2);
            if (unit != null && unit.kind == i) {
                g.setColor(16777215);
                g.drawRect(x + 1, y + 1, this.cellSize - 3, this.cellSize - 3);
            }
        }
        int y = 50 + this.cellSize * 2;
        if (slotTypes[this.selected] != 1) {
            Fonts.bodyFont.drawText(g, new StringBuffer(String.valueOf(slotPrices[this.selected]))
                    .append(Strings.coinUnit()).toString(), GameCanvas.halfWidth, y, 2);
            Fonts.bodyFont.drawText(g, new StringBuffer("Level ").append(slotLevels[this.selected]).toString(),
                    GameCanvas.halfWidth, y + 20, 2);
        }
        if (unit != null) {
            Fonts.bodyFont.drawText(g, new StringBuffer(String.valueOf(unit.xu)).append(Strings.coinUnit()).toString(),
                    GameCanvas.halfWidth, y + 40, 2);
        }
        super.paint(g);
    }
}
