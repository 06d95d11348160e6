package unnamed;

final class BoardListConfirmAction implements Callback {
    
    private BoardListScreen screen;
    
    BoardListConfirmAction(BoardListScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Runs the confirm path: a waiting message, then sendConfirm with the list's room.
        BoardListScreen.onConfirm(this.screen);
    }
}
