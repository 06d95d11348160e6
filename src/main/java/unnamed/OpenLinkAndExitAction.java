package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenLinkAndExitAction implements Callback {
    private final String url;

    OpenLinkAndExitAction(ClanCallbacks callbacks, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            TerrainMidlet.midlet.platformRequest(this.url);
            TerrainMidlet.midlet.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
        }
    }
}
