/*
 * Callback that, when run, sends the bound screen back through its goBack method.
 */
package unnamed;

final class ScreenReturnAction implements Callback {

	private GameScreen screen;

	ScreenReturnAction (GameScreen screen) {
        this.screen = screen;
    }

	public final void run() {
        this.screen.goBack();
    }
}
