/*
 * Acts on a server-sent link according to kind. Kind 0 first shows a yes/no dialog, whose layout
 * depends on GameCanvas.smsSupported. Kind 1 hands the URL to the platform and then ends the
 * MIDlet. Kind 2 hands it over and closes the current dialog. Any other kind does nothing.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class LinkDialogAction implements Callback {
    private final byte kind;
    private final String url;

    /**
     * The callbacks argument is not stored; only kind and url are kept.
     */
    LinkDialogAction(ServerReplyCallbacks callbacks, byte kind, String url) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        OpenLinkAction confirmAction = new OpenLinkAction(this, this.url);
        if (this.kind == 0) {
            if (GameCanvas.smsSupported) {
                GameCanvas.messageDialog.show(
                        Strings.dialogTitle(), null,
                        new Command(Strings.yesLabel(), confirmAction),
                        new Command(Strings.noLabel(), new OpenUrlAction(this, this.url)));
            } else {
                GameCanvas.messageDialog.show(
                        Strings.dialogTitle(),
                        new Command(Strings.yesLabel(), confirmAction),
                        new Command("", confirmAction),
                        new Command(Strings.noLabel(), new OpenLinkAction(this, this.url)));
            }
        } else if (this.kind == 1) {
            // If the platform cannot handle the URL, ConnectionNotFoundException is swallowed and
            // notifyDestroyed is not reached.
            try {
                TerrainMidlet.instance.platformRequest(this.url);
                TerrainMidlet.instance.notifyDestroyed();
            } catch (ConnectionNotFoundException e) {
            }
        } else if (this.kind == 2) {
            try {
                TerrainMidlet.instance.platformRequest(this.url);
                GameCanvas.closeDialog();
            } catch (ConnectionNotFoundException e) {
            }
        }
    }
}
