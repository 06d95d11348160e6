package unnamed;

final class BoardListConfirmAction implements Callback {
    
    private BoardListScreen screen;
    
    BoardListConfirmAction(BoardListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Shows a waiting message and asks for this room's board list again.
        BoardListScreen.onConfirm(this.screen);
    }
}
