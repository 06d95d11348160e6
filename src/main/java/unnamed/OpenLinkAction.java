package unnamed;

import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenLinkAction implements Callback {
    private final String url;

    OpenLinkAction(LinkDialogAction owner, String url) {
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
