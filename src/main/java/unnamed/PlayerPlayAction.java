package unnamed;

final class PlayerPlayAction implements Callback {

    private GameScreen screen;

    PlayerPlayAction (GameScreen p_gameScreen) {
        this.screen = p_gameScreen;
    }

    /**
     * Shows the main menu of this screen's slot, from which the player starts to play.
     */
    public final void run() {
        UserListScreen.teamSelectMenus[this.screen.slot].show();
    }
}
