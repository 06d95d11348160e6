package unnamed;

final class RestoreMainScreenAction implements Callback {

    RestoreMainScreenAction (final CardPurchaseAction cardPurchaseAction) {
    }

    /**
     * Makes the input dialog current again so the first field can be retried.
     */
    public final void execute() {
        coreLG.GameCanvas.currentDialog = coreLG.GameCanvas.inputDialog;
    }
}
