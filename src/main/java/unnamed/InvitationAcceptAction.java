package unnamed;

/**
 * Accepts a board invitation (reply 78): notes the room and the board name locally, then joins the board.
 */
final class InvitationAcceptAction implements Callback {
	private ServerMessageHandler handler;
	private final byte room;
	private final byte board;
	private final String boardName;

	InvitationAcceptAction(ServerMessageHandler handler, byte room, byte board, String boardName) {
		this.handler = handler;
		this.room = room;
		this.board = board;
		this.boardName = boardName;
	}

	public final void run() {
		UserListScreen.lobbyScreens[ServerMessageHandler.getSlot(handler)].selectedRoomId = room;
		UserListScreen.boardListScreens[ServerMessageHandler.getSlot(handler)].setTitle(board, boardName);
		// The request carries an empty password; the board name is kept only locally.
		Network.get(ServerMessageHandler.getSlot(handler)).joinInvitedBoard(room, board, "");
	}
}
