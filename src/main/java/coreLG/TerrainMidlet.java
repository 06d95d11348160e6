package coreLG;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Callback;
import unnamed.GameUtils;
import unnamed.SplashScreen;

/**
 * The MIDlet: the first startApp builds the canvas, shows the splash and starts the game loop.
 */
public final class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static byte provider;

    protected void startApp() {
        if (instance != null) {
            return;
        }
        instance = this;
        provider = (byte) GameUtils.readByte("provider");
        Platform.loadVersions();
        GameCanvas.canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(GameCanvas.canvas);
        GameCanvas.screen = SplashScreen.instance;
        Thread loop = new Thread(GameCanvas.canvas);
        loop.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }

    /**
     * Sends text as an SMS to url ("sms://number") through the wireless messaging API on a worker
     * thread; onSent or onFailed then runs on the game loop thread.
     */
    public static void sendSms(final String text, final String url, final Callback onSent, final Callback onFailed) {
        new Thread(new Runnable() {
            public void run() {
                boolean ok;
                try {
                    MessageConnection c = (MessageConnection) Connector.open(url);
                    try {
                        TextMessage message = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
                        message.setPayloadText(text);
                        c.send(message);
                    } finally {
                        c.close();
                    }
                    ok = true;
                } catch (Throwable e) {
                    ok = false;
                }
                GameCanvas.runLater(ok ? onSent : onFailed);
            }
        }).start();
    }
}
