/*
 * Base class for screens with three soft keys. paint draws their labels along the bottom edge, and
 * handleInput runs the matching command's callback when its key or action fires. Subclasses assign
 * leftCommand, centerCommand and rightCommand. A null command shows no label, and a null command
 * or null action makes its key do nothing. The static behind flag is shared by all screens and
 * turns label painting off.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

public abstract class CommandScreen {
    protected Command leftCommand;
    protected Command centerCommand;
    protected Command rightCommand;
    public boolean enabled;
    /** True while a screen is painted behind another one; its labels are then left out. */
    public static boolean behind;

    public void paint(Graphics graphics) {
        if (!behind) {
            paintCommands(graphics);
        }
    }

    public void paintCommands(Graphics graphics) {

        // Undoes any translation a subclass applied, such as ListScreen's scroll offset, and
        // widens the clip to the full canvas, so the labels stay fixed at the screen bottom.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);


        // Labels sit 10 pixels above the bottom edge on touch screens and 3 pixels above it
        // otherwise, measured below the small font's height.
        int bottomPadding;
        if (GameCanvas.touchScreen) {
            bottomPadding = 10;
        } else {

            bottomPadding = 3;
        }

        if (this.leftCommand != null) {
            Fonts.smallFont.drawText(graphics, this.leftCommand.label, 5, GameCanvas.height - Fonts.smallFont.getHeight() - bottomPadding, 0);
        }
        if (this.centerCommand != null) {
            Fonts.smallFont.drawText(graphics, this.centerCommand.label, GameCanvas.halfWidth, GameCanvas.height - Fonts.smallFont.getHeight() - bottomPadding, 2);
        }
        if (this.rightCommand != null) {
            Fonts.smallFont.drawText(graphics, this.rightCommand.label, GameCanvas.width - 5, GameCanvas.height - Fonts.smallFont.getHeight() - bottomPadding, 1);
        }

    }

    public void onIndex(int idx) {
    }

    /**
     * Each key flag is cleared when read, which consumes the press. The three checks are
     * independent, so one call can run several commands: centre first, then left, then right.
     */
    public void handleInput() {
        if (GameCanvas.keyPressed[5] || GameScreen.isActionPressed((byte) 2)) {
            GameCanvas.keyPressed[5] = false;
            if (this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.run();
            }
        }
        if (GameCanvas.keyPressed[12] || GameScreen.isActionPressed((byte) 0)) {
            GameCanvas.keyPressed[12] = false;
            if (this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.run();
            }
        }
        if (GameCanvas.keyPressed[13] || GameScreen.isActionPressed((byte) 1)) {
            GameCanvas.keyPressed[13] = false;
            if (this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.run();
            }
        }
    }
}
