package unnamed;

final class ShowMainMenuAction implements Callback {

    private GameScreen screen;

    ShowMainMenuAction (GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Shows the main menu of this screen's slot, from which the player starts to play.
     */
    public final void run() {
        UserListScreen.teamSelectMenus[this.screen.slot].show();
    }
}
