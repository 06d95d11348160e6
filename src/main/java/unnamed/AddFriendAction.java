/*
 * Opens the shared input dialog asking for a friend's name, with confirm and cancel callbacks
 * bound to this action, and makes it the current dialog.
 */
package unnamed;

import coreLG.GameCanvas;

final class AddFriendAction implements Callback {

	final ItemListScreen screen;

	AddFriendAction (ItemListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.inputDialog.show(Strings.friendNamePrompt(), new ConfirmNameAction(this), new AddFriendCancelAction(this), 3);
		GameCanvas.currentDialog = GameCanvas.inputDialog;
	}
}
