package unnamed;

final class ItemListRefreshAction implements Callback {
    
    private ItemListScreen screen;
    
    ItemListRefreshAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Only calls requestNextPage on the screen. The menu offers it in mode 2 only, where that sets
     * resetOnEnter and nothing is reloaded.
     */
    public final void run() {
        this.screen.requestNextPage();
    }
}
