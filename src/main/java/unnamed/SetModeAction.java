package unnamed;

/**
 * Sends request type 1 carrying the stored value on the session of flags.
 */
final class SetModeAction implements Callback {
	private PlayerFlags flags;
	private final int value;

	SetModeAction(PlayerFlags flags, int editor) {
		this.flags = flags;
		this.value = editor;
	}

	public final void execute() {
		Network.get(PlayerFlags.getIndex(flags)).sendRequest((byte) 1, value);
	}
}
