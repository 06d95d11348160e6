package unnamed;

/**
 * Sends the option request for the menu's session.
 */
final class ManageOptionsRefreshCallback implements Callback {
    private TeamSelectMenu menu;

    ManageOptionsRefreshCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        Network.get(this.menu.slot).sendLogout();
    }
}
