package unnamed;

final class PlayerPlayAction implements Callback {

    private Screen screen;

    PlayerPlayAction (Screen p_gameScreen) {
        this.screen = p_gameScreen;
    }

    /**
     * Shows the player screen stored at this screen's slot, so slot must index playerScreens.
     */
    public final void execute() {
        UserListScreen.playerScreens[this.screen.slot].show();
    }
}
