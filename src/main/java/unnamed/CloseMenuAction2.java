package unnamed;

final class CloseMenuAction2 implements Callback
{

    CloseMenuAction2 (Screen screen) {
    }

    /**
     * Only closes the open dialog; the screen argument is not stored.
     */
    public final void execute() {
        coreLG.GameCanvas.closeDialog();
    }
}
