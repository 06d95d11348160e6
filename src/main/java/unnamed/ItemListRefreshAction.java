package unnamed;

final class ItemListRefreshAction implements Callback {
    
    private ItemListScreen screen;
    
    ItemListRefreshAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Only calls requestNextPage on the screen, and nothing is reloaded.
     */
    public final void run() {
        this.screen.requestNextPage();
    }
}
