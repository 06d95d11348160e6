package unnamed;

final class ScreenRefreshAction implements Callback {
    
    private InfoScreen screen;
    
    ScreenRefreshAction(InfoScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Asks this player's controller to refresh, not the screen itself.
     */
    public final void run() {
        UserListScreen.playerControllers[this.screen.playerIndex].refresh();
    }
}
