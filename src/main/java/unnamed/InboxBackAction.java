/*
 * Leaves the inbox by showing its previousScreen again.
 */
package unnamed;

final class InboxBackAction implements Callback {
    private ContentScreen screen;

    InboxBackAction(ContentScreen inbox) {
        screen = inbox;
    }

    public final void run() {
        screen.previousScreen.show();
    }
}
