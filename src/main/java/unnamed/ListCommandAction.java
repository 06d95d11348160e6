package unnamed;

import coreLG.GameCanvas;

final class ListCommandAction implements Callback {

	final ItemListScreen screen;

	ListCommandAction (ItemListScreen screen) {
		this.screen = screen;
	}

	/**
	 * Opens the input dialog in mode 3 and makes it current so it receives input.
	 */
	public final void run() {
		GameCanvas.inputDialog.show(Strings.friendNamePrompt(), new ConfirmNameAction(this), new CloseScreenAction2(this), 3);
		GameCanvas.currentDialog = GameCanvas.inputDialog;
	}
}
