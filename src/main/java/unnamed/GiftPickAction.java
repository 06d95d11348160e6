package unnamed;

import java.io.PrintStream;

final class GiftPickAction implements Callback {
    private GiftMenu menu;

    GiftPickAction(GiftMenu menu) {
        this.menu = menu;
    }

    public final void run() {
        GiftMenu giftMenu = this.menu;
        PrintStream out = System.out;
        new StringBuffer("[ho] gift thu ").append(menu.selected).append(" = ").append(menu.giftStates[menu.selected]);
        giftMenu.flashing = true;
        // Acts only when the flash timer is idle. flashing is set first so the timer starts
        // counting.
        if (giftMenu.flashTimer == 0) {
            // -1 marks a cell as picked. Picking it again sends nothing but still counts toward
            // pickCount.
            if (giftMenu.giftStates[giftMenu.selected] != -1) {
                giftMenu.giftStates[giftMenu.selected] = -1;
                giftMenu.cells[giftMenu.selected] = new GiftSlot();
                giftMenu.cells[giftMenu.selected].flying = true;
                // Sends the cell index 0..11 as one byte.
                Network.get(this.menu.slot).sendGiftCommand((byte) this.menu.selected);
            }
            ++giftMenu.pickCount;
        }
    }
}
