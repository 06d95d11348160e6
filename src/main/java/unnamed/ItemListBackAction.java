package unnamed;

/**
 * Callback that goes back from its item list screen through ItemListScreen.showBackScreen.
 */
final class ItemListBackAction implements Callback {
    
    private ItemListScreen screen;
    
    ItemListBackAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ItemListScreen.showBackScreen(this.screen);
    }
}
