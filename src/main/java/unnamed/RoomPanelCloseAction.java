package unnamed;

final class RoomPanelCloseAction implements Callback {
    private RoomScreen screen;


    RoomPanelCloseAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Each press undoes one layer: panel, then hint, then advances the map.
        if (RoomScreen.isPanelOpen(this.screen)) {
            RoomScreen.setPanelOpen(this.screen, false);
            return;
        }
        if (RoomScreen.isHintShown(this.screen)) {
            RoomScreen.setHintShown(this.screen, false);
            return;
        }
        // Map ids cycle 0, 1, 2, then back to 0.
        if (this.screen.mapId < 2) {
            this.screen.mapId++;
            return;
        }
        this.screen.mapId = 0;
    }
}
