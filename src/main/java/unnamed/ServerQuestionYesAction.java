package unnamed;

/**
 * Answers yes (1) to the server's question (reply -25) with its id, on the session of handler.
 */
final class ServerQuestionYesAction implements Callback {
	private ServerMessageHandler handler;
	private final int questionId;

	ServerQuestionYesAction(ServerMessageHandler handler, int questionId) {
		this.handler = handler;
		this.questionId = questionId;
	}

	public final void run() {
		Network.get(ServerMessageHandler.getSlot(handler)).sendQuestionAnswer((byte) 1, questionId);
	}
}
