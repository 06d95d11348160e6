package unnamed;

final class GiftPickAction implements Callback {
    private GiftMenu menu;

    GiftPickAction(GiftMenu menu) {
        this.menu = menu;
    }

    public final void run() {
        this.menu.coolingDown = true;
        // Acts only when the cooldown timer is idle. coolingDown is set first so the timer starts
        // counting.
        if (this.menu.cooldownTicks == 0) {
            // -1 marks a cell as picked. Picking it again sends nothing but still counts toward
            // pickCount.
            if (this.menu.giftStates[this.menu.selected] != -1) {
                this.menu.giftStates[this.menu.selected] = -1;
                this.menu.cells[this.menu.selected] = new GiftSlot();
                this.menu.cells[this.menu.selected].flying = true;
                // Sends the cell index 0..11 as one byte.
                Network.get(this.menu.slot).sendGiftCommand((byte) this.menu.selected);
            }
            ++this.menu.pickCount;
        }
    }
}
