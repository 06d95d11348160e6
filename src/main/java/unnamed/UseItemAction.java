package unnamed;

final class UseItemAction implements Callback {
    private ListScreen screen;


    UseItemAction(ListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        ListEntry item;


        item = (ListEntry) this.screen.items.elementAt(this.screen.selected);


        // The formula id and index are cast to byte; values above 127 wrap negative.
        Network.get(this.screen.slot).useItem((byte) item.formulaId, 2, (byte) this.screen.selected);
    }
}
