/*
 * Confirm callback that passes TeamSelectMenu.helpUrl to the platform, after which the app ends.
 */
package unnamed;

final class OpenHelpUrlCallback implements Callback {
    private TeamSelectMenu menu;

    OpenHelpUrlCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        TeamSelectMenu.openHelpUrl(this.menu, TeamSelectMenu.helpUrl);
    }
}
