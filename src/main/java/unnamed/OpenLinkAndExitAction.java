/*
 * Asks the platform to open the URL and then ends the MIDlet; if ConnectionNotFoundException is
 * thrown, notifyDestroyed is skipped and the app stays open.
 */
package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenLinkAndExitAction implements Callback {
    private final String url;

    OpenLinkAndExitAction(ServerReplyCallbacks callbacks, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            TerrainMidlet.instance.platformRequest(this.url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
        }
    }
}
