package unnamed;

final class InfoScreenBackAction implements Callback {
    
    private InfoScreen screen;
    
    InfoScreenBackAction(InfoScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Leaves the screen: back to the screen it was entered from, else to the main menu.
     */
    public final void run() {
        if (this.screen.previousScreen != null) this.screen.previousScreen.show();
        else UserListScreen.teamSelectMenus[this.screen.slot].show();
    }
}
