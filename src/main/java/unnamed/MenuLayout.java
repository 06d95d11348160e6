/*
 * Sizes and places a menu box from command labels. The width is the widest bold label plus 10, at
 * least 100. The height is 30 per row on touch screens or 24 otherwise, plus 4. The box is centred
 * horizontally and opened on item 0.
 */
package unnamed;

import java.util.Vector;

import coreLG.GameCanvas;

public final class MenuLayout {
	public Vector items;
	private int width;
	public int height;
	public int left;
	public int top;
	public boolean opened;
	public int selected;
	
	public final void setItems(Vector it) {
		byte rowHeight = (byte) ((GameCanvas.touchScreen) ? 30 : 24);
		int w = 0;
		int h = 0;
		int labelWidth;
		items = it;
		width = 0;
		height = 0;
		for(int i=0;i < items.size();i++) {
			Command c = (Command)items.elementAt(i);
			if((labelWidth = Fonts.boldFont.getWidth(c.label)) > w) w = labelWidth;
			h += rowHeight;
		}
		w += 10;
		if(w < 100) w = 100;
		h += 4;
		width = w;
		height = h;
		left = (GameCanvas.width-width) >> 1;
		// top is fixed at 24 above the screen bottom, whatever the height.
		top = GameCanvas.height-24;
		opened = true;
		selected = 0;
	}
}
