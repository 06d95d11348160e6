/*
 * Dialog command that closes the current dialog and then asks the platform to open the URL; a
 * ConnectionNotFoundException is ignored.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenLinkAction implements Callback {
    private final String url;

    OpenLinkAction(LinkDialogAction owner, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            GameCanvas.closeDialog();
            TerrainMidlet.instance.platformRequest(this.url);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
