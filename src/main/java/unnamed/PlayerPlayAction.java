package unnamed;

final class PlayerPlayAction implements Callback {

    private GameScreen screen;

    PlayerPlayAction (GameScreen p_gameScreen) {
        this.screen = p_gameScreen;
    }

    /**
     * Shows the player screen stored at this screen's slot, so slot must index playerScreens.
     */
    public final void run() {
        UserListScreen.playerScreens[this.screen.slot].show();
    }
}
