package unnamed;

/**
 * Callback that sends the given screen back through its goBack method.
 */
final class ScreenReturnAction implements Callback {

	private GameScreen screen;

	ScreenReturnAction (GameScreen p_screen) {
        this.screen = p_screen;
    }

	public final void run() {
        this.screen.goBack();
    }
}
