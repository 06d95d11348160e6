package unnamed;

final class CloseScreenAction2 implements Callback {
    
    /**
     * The action argument is ignored. Running this only goes back a screen.
     */
    CloseScreenAction2(ListCommandAction action) {
    }
    
    public final void run() {
        coreLG.instance.goBack();
    }
}
