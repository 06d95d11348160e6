/*
 * Static sound playback of three prefetched WAV clips, chosen by index 0 to 2. init loads them
 * once; later calls return at once because instance is set. play restarts the chosen clip from its
 * start at the current volume, and setVolume only stores the level used by later plays.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager
{

    private static SoundManager instance;
    private static Player[] players;
    private static int currentIndex = -1;
    private static boolean soundEnabled;
    private static int volume;

    public static void init() {
        if (instance != null) {
            return;
        }
        // If loading fails partway, the catch leaves the later slots null, yet init still marks
        // itself done and enables sound.
        players = new Player[3];
        try {
            players[0] = Manager.createPlayer("".getClass().getResourceAsStream("/fire.wav"), "audio/x-wav");
            players[0].prefetch();
            players[1] = Manager.createPlayer("".getClass().getResourceAsStream("/shoot.wav"), "audio/x-wav");
            SoundManager.players[1].prefetch();
            players[2] = Manager.createPlayer("".getClass().getResourceAsStream("/item.wav"), "audio/x-wav");
            SoundManager.players[2].prefetch();
        } catch (Exception ex) {}
        instance = new SoundManager();
        soundEnabled = true;
    }

    public static void play(final int index) {
        // The index is stored even when nothing plays.
        currentIndex = index;
        // volume starts at 0, so nothing plays until setVolume gives a non-zero value. Any
        // exception is caught, so a player that failed to load (no audio device) plays nothing.
        if (SoundManager.soundEnabled && SoundManager.volume != 0) {
            // The level is multiplied by 20 for VolumeControl's 0..100 scale: 3 gives 60, and 5
            // gives the full 100.
            try {
                ((VolumeControl) SoundManager.players[SoundManager.currentIndex].getControl("VolumeControl")).setLevel(SoundManager.volume * 20);
                // Rewinding first makes a repeated sound restart instead of continuing from where
                // it stopped.
                SoundManager.players[SoundManager.currentIndex].setMediaTime(0L);
                SoundManager.players[SoundManager.currentIndex].start();
            } catch (Exception ex) {}
        }
    }

    public static void setVolume(final int level) {
        volume = level;
    }
}
