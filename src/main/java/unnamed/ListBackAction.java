package unnamed;

final class ListBackAction implements Callback {
    
    private ListScreen2 screen;
    
    ListBackAction(ListScreen2 screen) {
        this.screen = screen;
    }
    
    public final void run() {
        // Runs the confirm path: a waiting message, then sendConfirm with the list's value.
        ListScreen2.onConfirm(this.screen);
    }
}
