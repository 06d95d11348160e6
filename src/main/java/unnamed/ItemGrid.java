/*
 * Scrollable grid of item icons with one selected index, driven by keys, pointer drags and taps.
 * update() moves the selection and sets the scroll target scrollPos. animateScroll() eases
 * scrollOffset toward that target each frame. paint() draws shifted by -scrollOffset and records
 * the origin that update() uses for hit tests, so paint must run before taps are handled. The
 * scroll fields are static, so every grid shares them.
 */
package unnamed;

import coreLG.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class ItemGrid {
	/**
	 * Screen slot captured at construction; used to find the shop or room screen whose command a
	 * tap triggers.
	 */
	private int slot = UserListScreen.currentIndex;
	private int[] items;
	public int selected;
	private int padding;
	private int halfPadding;
	private int columns;
	private int rows;
	private int rowStride;
	public int contentWidth;
	private int viewHeight;
	private int cellSize;
	private int cellPitch;
	private int itemCount;
	private boolean scrollable;
	private int iconOffset = 4;
	private int savedScroll = 0;
	private boolean dragged = false;
	private static int scrollPos;
	private static int scrollOffset;
	private static int scrollVelocity;
	private static int scrollDelta;
	private int originX;
	private int originY;

	public ItemGrid(int[] items, int columns, int rows) {
		this.items = items;
		this.padding = 4;
		this.itemCount = this.items.length;
		this.halfPadding = this.padding / 2;
		if (GameCanvas.largeScreen) {
			this.cellSize = 37;
			this.iconOffset = 9;
		} else {
			this.cellSize = 16;
			this.iconOffset = 0;
		}
		this.cellPitch = this.padding + this.cellSize;
		this.columns = columns;
		// Rows round up: 14 items in 6 columns give 2 rows, plus 1 for the remainder.
		this.rows = this.items.length / this.columns;
		if (items.length % this.columns != 0) {
			this.rows++;
		}
		this.contentWidth = this.columns * (this.padding + this.cellSize);
		// This uses the constructor's rows argument (visible rows), not this.rows; on a small
		// screen, 3 rows give 3 * 20 = 60 px.
		this.viewHeight = rows * (this.padding + this.cellSize);
		if (GameCanvas.largeScreen) this.viewHeight -= 2;
		// Two cell pitches (40 px on a small screen), the band the selected row may move within
		// before the view scrolls.
		this.rowStride = (this.padding + this.cellSize) << 1;
		this.scrollable = true;
	}

	public final void update() {
		if (GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[2] = false;
			// Up and down move by a whole row and clamp at the ends; left and right step by one
			// and wrap around.
			this.selected -= this.columns;
			if (this.selected < 0) this.selected = 0;
		}
		if (GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[8] = false;
			this.selected += this.columns;
			if (this.selected > this.items.length - 1) this.selected = this.items.length - 1;
		}
		if (GameCanvas.keyPressed[4]) {
			GameCanvas.keyPressed[4] = false;
			this.selected--;
			if (this.selected < 0) this.selected = this.items.length - 1;
		}
		if (GameCanvas.keyPressed[6]) {
			GameCanvas.keyPressed[6] = false;
			this.selected++;
			if (this.selected > this.items.length - 1) this.selected = 0;
		}
		if (!GameCanvas.largeScreen && this.scrollable) {
			// The selected row's top is kept inside the window. Example: selected 19 with 6
			// columns is row 3, at 60 px; 60 > 0 + 40 sets scrollPos to 20.
			int rowOffset = (this.selected / this.columns) * (this.padding + this.cellSize);
			if (rowOffset > scrollOffset + this.rowStride) {
				scrollPos = rowOffset - this.rowStride;
			} else if (rowOffset < scrollOffset) {
				scrollPos = rowOffset;
			}
		}

		// Pointer math uses the same pitch as paint: 41 on a large screen, cellPitch otherwise.
		int pitch = GameCanvas.largeScreen ? 37 + this.padding : this.cellPitch;

		if (GameCanvas.pointerDown) {
			if (!dragged) {
				savedScroll = scrollOffset;
				dragged = true;
			}
			// While dragging, the target is the offset at drag start plus how far the pointer
			// moved up, clamped at 0 and at rows * pitch - viewHeight.
			scrollPos = savedScroll + (GameCanvas.pressY - GameCanvas.pointerY);
			if (scrollPos < 0) scrollPos = 0;
			if (scrollPos > this.rows * pitch - this.viewHeight)
				scrollPos = this.rows * pitch - this.viewHeight;
		}
		if (GameCanvas.pointerReleased) {
			dragged = false;
			int delta = GameCanvas.pressY - GameCanvas.pointerY;
			// A release that moved under 10 px inside the grid counts as a tap.
			if (Math.abs(delta) < 10 && GameCanvas.isPointerIn(this.originX, this.originY, this.contentWidth, this.viewHeight)) {
				// Example: scrollPos 20, originY 50, pointerY 95, pitch 20 gives row (20 + 95 - 50
				// - 2) / 20 = 3. originX 10 and pointerX 55 give column 2, so the index is 3 * 6 +
				// 2 = 20.
				int newSelected = (((scrollPos + GameCanvas.pointerY) - this.originY - this.halfPadding) / pitch) * this.columns
						+ (GameCanvas.pointerX - this.originX - this.halfPadding) / pitch;
				// Tapping the already selected cell runs the left command of whichever of this
				// slot's shop or room screens is shown.
				if (newSelected == this.selected) {
					if (UserListScreen.shownScreens[this.slot] == UserListScreen.shopScreens[this.slot]
							&& UserListScreen.shopScreens[this.slot].leftCommand != null) {
						UserListScreen.shopScreens[this.slot].leftCommand.action.run();
					}
					if (UserListScreen.shownScreens[this.slot] == UserListScreen.roomScreens[this.slot]
							&& UserListScreen.roomScreens[this.slot].leftCommand != null) {
						UserListScreen.roomScreens[this.slot].leftCommand.action.run();
					}
				}
				this.selected = newSelected;
				if (this.selected < 0) this.selected = 0;
				if (this.selected > this.items.length - 1) this.selected = this.items.length - 1;
			}
		}
	}

	public final void animateScroll() {
		if (this.scrollable) {
			if (scrollOffset == scrollPos) {
				return;
			}
			// The gap times 4 is added to the velocity; the offset moves by velocity / 16, and the
			// low 4 bits carry over. A 20 px gap from rest moves 5 px, about a quarter of the gap
			// each frame.
			scrollDelta = (scrollPos - scrollOffset) << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 0xF;
		}
	}

	public final void paint(int x, int y, Graphics g, int[] extras) {
		this.originX = x;
		this.originY = y;

		if (this.scrollable) {
			// The clip is widened around the panel so its rounded background draws before the
			// content is translated.
			g.setClip(x - 2, y - 2, this.contentWidth + 4, this.viewHeight + 18);
			g.setColor(4156571);
			g.fillRoundRect(x - 2, y - 2, this.contentWidth + 4, this.viewHeight + 6, 6, 7);
			g.translate(0, -scrollOffset);
		}
		// Highlight colour is fixed on a large screen; on a small one it blinks between two
		// colours on frame % 5.
		g.setColor(GameCanvas.largeScreen ? 16767817 : (GameCanvas.frame % 5 <= 2 ? 0 : 16777215));

		int pitch;
		if (GameCanvas.largeScreen) {
			pitch = 37 + this.padding;
		} else {
			pitch = this.cellPitch;
		}

		int col = 0;
		int row = 0;

		for (int i = 0; i < this.itemCount; i++) {
			int curX = x + (col * pitch) + this.halfPadding;
			int curY = y + (row * pitch) + this.halfPadding;

			if (this.selected == i) {
				g.fillRect(curX - (GameCanvas.largeScreen ? 2 : 1), curY - (GameCanvas.largeScreen ? 2 : 1),
						this.cellSize + this.halfPadding, this.cellSize + this.halfPadding);
			}

			// Adding scrollOffset cancels the translation, so the clip stays on the fixed
			// on-screen window while the content scrolls.
			g.setClip(x, y + scrollOffset, this.contentWidth, this.viewHeight);

			ItemSlot.drawIcon(g, this.items[i], curX + this.iconOffset, curY + this.iconOffset);

			// A count is drawn only where extras has an entry and it is not negative; ShopScreen
			// passes -1 to hide it.
			if (i <= extras.length - 1 && extras[i] >= 0) {
				Fonts.digits.drawString(g, String.valueOf(extras[i]),
						curX + 9 + this.iconOffset, curY + 10 + this.iconOffset, 0);
			}

			col++;
			if (col > this.columns - 1) {
				col = 0;
				row++;
			}
		}

		// The translation is undone and the full-screen clip restored for later drawing.
		if (this.scrollable) {
			g.translate(0, scrollOffset);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		}
	}
}
