package unnamed;

import coreLG.GameCanvas;

/**
 * Shows the options confirmation. Confirm and the center key both send the option request, and
 * cancel only closes the dialog.
 */
final class ManageOptionsCallback implements Callback {
    private TeamSelectMenu menu;

    ManageOptionsCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        TeamSelectMenu menu = this.menu;
        Callback refreshCallback = new ManageOptionsRefreshCallback(menu);
        GameCanvas.messageDialog.show(Strings.promptLogout(), 
            new Command(Strings.labelConfirm(), refreshCallback), 
            new Command("", refreshCallback), 
            new Command(Strings.labelCancel(), new ManageOptionsCloseCallback(menu)));
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }
}
