package unnamed;

/**
 * Sends the logout request for the menu's session.
 */
final class MainMenuLogoutCallback implements Callback {
    private TeamSelectMenu menu;

    MainMenuLogoutCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        Network.get(this.menu.slot).sendLogout();
    }
}
