/*
 * Holds an image together with its integer index in public fields.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IndexedImage {
    public int index;
    public Image image;

    public IndexedImage(int index, Image image) {
        this.index = index;
        this.image = image;
    }
}
