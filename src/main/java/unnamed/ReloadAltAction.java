package unnamed;

/**
 * Behaves exactly like ReloadAction and refreshes the given item list screen.
 */
final class ReloadAltAction implements Callback {
    
    private ItemListScreen screen;
    
    ReloadAltAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ItemListScreen.showBackScreen(this.screen);
    }
}
