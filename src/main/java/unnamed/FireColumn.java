/*
 * Draws an animated vertical column of fire tiles from the bottom of the screen upward at a fixed
 * x, shifted by the owner's camera. scroll() is called each frame to cycle the tile frames. Once
 * life drops below zero, scroll() removes the column from the owner's fireColumns list.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FireColumn {
	private BattleScreen owner;
	private int startX;
	public int life;

	public static Image tileImage;

	private Sprite tile;
	private int tileCount;
	private int[] tileFrames;
	private int tileHeight;

	public FireColumn(BattleScreen screen, int x, int life) {
		this.owner = screen;
		this.tileHeight = 20;
		// startX is moved 10 px left of the given x.
		this.startX = x - 10;
		// Always starts at 3. A negative life removes this from fireColumns in scroll().
		this.life = 3;
		// Enough 20 px tiles to cover the screen plus two spare; a 320 px height gives 16 + 2 = 18
		// tiles.
		this.tileCount = GameCanvas.height / this.tileHeight + 2;
		this.tileFrames = new int[this.tileCount];
		this.tile = new Sprite(tileImage, 40, 32);
		for (int i = 0; i < this.tileCount; i++) {
			// Staggered starting frames 0, 1, 2, 0… so neighbouring tiles are out of step.
			this.tileFrames[i] = i % 3;
		}
	}

	public final void paint(Graphics g) {
		if (this.tile != null) {
			for (int i = 0; i < this.tileCount; i++) {
				// Tile i is drawn i * 20 px above the screen bottom, offset by the camera's
				// offsetY.
				this.tile.drawFrame(this.tileFrames[i], this.startX,
						GameCanvas.height + this.owner.camera.offsetY - i * this.tileHeight, 0, 3, g);
			}
		}
	}

	public final void scroll() {
		if (this.life < 0) {
			this.owner.shots.fireColumns.removeElement(this);
		}
		// Each tile advances one frame every second game frame, wrapping 2 back to 0.
		if (GameCanvas.frame % 2 == 0) {
			for (int i = 0; i < this.tileCount; i++) {
				this.tileFrames[i]++;
				if (this.tileFrames[i] > 2) {
					this.tileFrames[i] = 0;
				}
			}
		}
	}
}
