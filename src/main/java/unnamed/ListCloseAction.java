package unnamed;

final class ListCloseAction implements Callback {

	ListCloseAction(final PromptAction promptAction) {
	}

	/**
	 * Only closes the open dialog; the PromptAction argument is not stored.
	 */
	public final void execute() {
		coreLG.GameCanvas.closeDialog();
	}
}
