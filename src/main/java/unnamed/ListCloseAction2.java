package unnamed;

final class ListCloseAction2 implements Callback {
    
    private ListScreen2 screen;
    
    ListCloseAction2(ListScreen2 screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Sends close before stopping the slide animation.
        ListScreen2.onClose(this.screen);
        ListScreen2.clearSliding(this.screen, false);
    }
}
