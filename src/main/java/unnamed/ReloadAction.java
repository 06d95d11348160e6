package unnamed;

/**
 * Callback that refreshes its item list screen through ItemListScreen.showBackScreen.
 */
final class ReloadAction implements Callback {
    
    private ItemListScreen screen;
    
    ReloadAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ItemListScreen.showBackScreen(this.screen);
    }
}
