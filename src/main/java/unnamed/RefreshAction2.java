package unnamed;

final class RefreshAction2 implements Callback {
    
    private ItemListScreen screen;
    
    RefreshAction2(ItemListScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Only calls selectNext on the screen, and nothing is reloaded.
     */
    public final void run() {
        this.screen.selectNext();
    }
}
