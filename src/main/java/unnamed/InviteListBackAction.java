package unnamed;

/**
 * Behaves exactly like ItemListBackAction and goes back from the given item list screen.
 */
final class InviteListBackAction implements Callback {
    
    private ItemListScreen screen;
    
    InviteListBackAction(ItemListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        ItemListScreen.showBackScreen(this.screen);
    }
}
