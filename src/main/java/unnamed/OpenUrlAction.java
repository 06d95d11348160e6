package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Callback {
    private final String url;

    OpenUrlAction(LinkDialogAction owner, String url) {
        this.url = url;
    }

    public final void invoke() {
        try {
            coreLG.controller.goBack();
            TerrainMidlet.midlet.platformRequest(this.url);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
