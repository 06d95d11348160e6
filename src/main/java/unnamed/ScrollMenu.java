/*
 * Shows a popup list of Command entries. open sizes and places it from the labels, update handles
 * keys and the pointer each frame and runs the chosen action, and paint draws the rows shifted by
 * scrollOffset. scrollOffset, savedScroll and maxScroll are static, so they are shared by every
 * instance and reset by each open. open must run before update or paint, because only open sets
 * items.
 */
package unnamed;

import java.util.Vector;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollMenu {
	public int x;
	public int y;
	public int width;
	public int height;
	public int bottom;
	public Vector items;
	public boolean active;
	public int selected;
	public static int scrollOffset;
	public static int savedScroll;
	public static int flag;
	public static int count;
	private int dragStart = 0;
	private boolean dragging = false;
	public static int maxScroll;
	public int itemPadding;
	
	public final void open(Vector it,int alignment) {
		// A keypad page shows 7 rows; on touch screens the page is as many rows as fit.
		int itemsPerPage = 7;
		int w = 0;
		int h = 0;
		int labelWidth;
		items = it;
		itemPadding = (GameCanvas.touchScreen) ? 10 : 0;
		width = 0;
		height = 0;
		for(int i=0;i < items.size();i++) {
			Command c = (Command)items.elementAt(i);
			if((labelWidth = Fonts.smallFont.getWidth(c.label)) > w) {
				w = labelWidth;
			}
			h += GameScreen.itemHeight + itemPadding;
		}
		w += 10;
		if(w < 115) w = 115;
		h += 4;
		width = w;
		height = h;
		// Alignment 0 pins the menu to the left edge and 1 to the right; any other value centres
		// it.
		if(alignment == 0) x = 2;
		else if(alignment == 1) x = GameCanvas.width-width-2;
		else x = (GameCanvas.width>>1)-(width>>1);
		y=GameCanvas.height-20-1-height-6-itemPadding;
		bottom = GameCanvas.height-(GameScreen.itemHeight + itemPadding);
		// With height 320, itemHeight 20 and padding 10, the fit is (320 - 30) / 30 = 9 rows.
		int fitCount = (GameCanvas.height - GameScreen.itemHeight - 10) / (GameScreen.itemHeight + itemPadding);
		if(GameCanvas.touchScreen) itemsPerPage = fitCount;
		// Longer lists get a box one page high, and y is recomputed so the box still ends at the
		// same bottom band.
		if(items.size() > itemsPerPage) {
			y = GameCanvas.height-(GameScreen.itemHeight + itemPadding)*itemsPerPage-31-itemPadding;
			height = (GameScreen.itemHeight + itemPadding)*itemsPerPage+4;
		}
		if(GameCanvas.height < 200 && !GameCanvas.touchScreen) y += 10;
		active = true;
		selected = 0;
		// The scroll range is the content height minus one page. For 12 items of 30 pixels with 9
		// per page it is 360 - 270 = 90; shorter lists clamp to 0.
		maxScroll = items.size()*(GameScreen.itemHeight + itemPadding)-(GameScreen.itemHeight + itemPadding)*itemsPerPage;
		if(maxScroll < 0) {
			maxScroll = 0;
		}
		scrollOffset=0;
		savedScroll=0;
	}
	
	public final void update() {
		int itemIndex=0;
		if(GameCanvas.keyPressed[2]) {
			selected--;
			if(selected < 0) selected=items.size()-1;
			// Keeps the selected row two rows below the top; the clamp further down keeps the
			// value within range.
			scrollOffset=selected*(GameScreen.itemHeight + itemPadding)-2*(GameScreen.itemHeight + itemPadding);
		}
		else if(GameCanvas.keyPressed[8]) {
			selected++;
			if(selected > items.size()-1) selected=0;
			scrollOffset=selected*(GameScreen.itemHeight + itemPadding)-2*(GameScreen.itemHeight + itemPadding);
		}else if(GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12] || GameScreen.isActionPressed((byte)2) || GameScreen.isActionPressed((byte)0)) {
			active=false;
			if(items.size() > 0) ((Command)items.elementAt(selected)).action.run();
		}else if(GameCanvas.keyPressed[13] || GameScreen.isActionPressed((byte)1)) {
			active=false;
		}
		if(GameCanvas.pointerDown) {
			if(!dragging) {
				dragStart = savedScroll;
				dragging = true;
			}
			// The drag starts from savedScroll, which is updated below only while the first or
			// last row is selected.
			scrollOffset=dragStart+(GameCanvas.pressY-GameCanvas.pointerY);
		}
		if(GameCanvas.pointerReleased) {
			dragging = false;
			// A release within 10 pixels of the press counts as a tap, not a drag.
			if(Math.abs(GameCanvas.pressY-GameCanvas.pointerY) < 10) {
				if(GameCanvas.isPointerIn(x,y,width,height)) {
					dragging = false;
					// Row from the tap: (pointerY - y - 2 + scrollOffset) / rowH. With y 100, rowH
					// 30 and scroll 0, pointerY 165 gives row 2. A tap on another row selects it,
					// and a tap on the selected row runs it.
					itemIndex=(GameCanvas.pointerY-y-2+scrollOffset)/(GameScreen.itemHeight + itemPadding);
					if(itemIndex < 0 || itemIndex >= items.size()) {
					}else if(selected != itemIndex) {
						selected = itemIndex;
					}else {
						active=false;
						if(items.size() > 0) ((Command)items.elementAt(selected)).action.run();
					}
				}
			}
		}
		if(scrollOffset > maxScroll)
			scrollOffset=maxScroll;
		if(scrollOffset < 0)
			scrollOffset=0;
		if(selected == items.size()-1 || selected == 0)
			savedScroll=scrollOffset;
		// All key state is consumed once the menu has handled this frame.
		GameScreen.clearKeys();
	}

	/**
	 * Draws the framed list at x,y with the rows scrolled by scrollOffset and the selected row
	 * highlighted.
	 */
	public final void paint(Graphics g) {
		int rowH = GameScreen.itemHeight + itemPadding;
		GameScreen.drawFrame(x, y, width, height, g);
		g.setClip(x + 2, y + 2, width - 4, height - 4);
		for(int i=0;i < items.size();i++) {
			int ry = y + 2 + i*rowH - scrollOffset;
			if(i == selected) {
				g.setColor(16767817);
				g.fillRect(x + 3, ry, width - 6, rowH);
			}
			// The label is centred vertically in its row by half the spare height, (rowH - font
			// height) >> 1.
			Fonts.smallFont.drawString(g, ((Command)items.elementAt(i)).label, x + 6, ry + ((rowH - Fonts.smallFont.getHeight()) >> 1), 0);
		}
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}
}
