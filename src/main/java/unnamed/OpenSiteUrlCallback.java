/*
 * Confirm callback for the no-clan prompt: passes TeamSelectMenu.siteUrl to the platform, then
 * ends.
 */
package unnamed;

final class OpenSiteUrlCallback implements Callback {
    private TeamSelectMenu menu;

    OpenSiteUrlCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        TeamSelectMenu.openSiteUrl(this.menu, TeamSelectMenu.siteUrl);
    }
}
