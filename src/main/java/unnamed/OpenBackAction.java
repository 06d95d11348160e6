package unnamed;

final class OpenBackAction implements Callback {
    private ListScreen owner;


    OpenBackAction(ListScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        // Returns to the screen given to enter(); previousScreen must be set.
        this.owner.previousScreen.show();
    }
}
