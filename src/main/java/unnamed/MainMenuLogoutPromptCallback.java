package unnamed;

import coreLG.GameCanvas;

/**
 * Asks whether to log out. Confirm and the center key both send the logout request, and
 * cancel only closes the dialog.
 */
final class MainMenuLogoutPromptCallback implements Callback {
    private TeamSelectMenu menu;

    MainMenuLogoutPromptCallback(TeamSelectMenu m) {
        this.menu = m;
    }

    public final void run() {
        Callback logoutCallback = new MainMenuLogoutCallback(menu);
        GameCanvas.messageDialog.show(Strings.promptLogout(), 
            new Command(Strings.labelConfirm(), logoutCallback), 
            new Command("", logoutCallback), 
            new Command(Strings.labelCancel(), new MainMenuLogoutCancelCallback(menu)));
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }
}
