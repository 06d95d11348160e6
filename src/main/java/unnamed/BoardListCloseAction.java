package unnamed;

final class BoardListCloseAction implements Callback {
    
    private BoardListScreen screen;
    
    BoardListCloseAction(BoardListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Asks for the room list before stopping the slide animation.
        BoardListScreen.onClose(this.screen);
        BoardListScreen.clearSliding(this.screen, false);
    }
}
