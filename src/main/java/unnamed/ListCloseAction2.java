package unnamed;

final class ListCloseAction2 implements Callback {
    
    private BoardListScreen screen;
    
    ListCloseAction2(BoardListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Sends close before stopping the slide animation.
        BoardListScreen.onClose(this.screen);
        BoardListScreen.clearSliding(this.screen, false);
    }
}
