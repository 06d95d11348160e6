/*
 * Pairs an image with a numeric id for SceneLoader's image lookups.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageEntry {
    public Image image;
    public int id;

    public ImageEntry(Image image, int id) {
        this.image = image;
        this.id = id;
    }
}
