/*
 * Asks the platform to open the stored URL, then ends the MIDlet; when no handler exists the
 * exception is swallowed and the app keeps running.
 */
package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformUrlAction implements Callback
{

    private final String url;

    PlatformUrlAction (final GameScreen screen, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            TerrainMidlet.instance.platformRequest(this.url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException connectionNotFoundException) {
        }
    }

}
