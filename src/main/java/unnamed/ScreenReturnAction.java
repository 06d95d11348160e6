package unnamed;

/**
 * Callback that sends the given screen back through its goBack method.
 */
final class ScreenReturnAction implements Callback {

	private Screen screen;

	ScreenReturnAction (Screen p_screen) {
        this.screen = p_screen;
    }

	public final void execute() {
        this.screen.goBack();
    }
}
