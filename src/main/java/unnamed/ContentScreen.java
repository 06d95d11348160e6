/*
 * Shows a framed inbox list of MessageInfo rows drawn over previousScreen, with a highlighted
 * selection and eased vertical scrolling. Key presses and pointer drags in handleInput only set
 * targetScroll; update calls applyScroll each tick to move scrollY toward it, and paint shifts the
 * rows up by scrollY. The action classes read and change entries, selectedIndex and maxScroll
 * directly; maxScroll is set from outside, as InboxDeleteAction does. Entering clears the pending
 * messages and the badge count.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import coreLG.GameCanvas;

public final class ContentScreen extends GameScreen {
	public Vector entries = new Vector();
	public int selectedIndex;
	private int targetScroll;
	private int scrollY;
	private int scrollVelocity;
	private int scrollStep;
	public int maxScroll;
	/**
	 * Horizontal offset added to everything painted inside the frame; update halves it toward zero
	 * each tick.
	 */
	private int slide;
	private int savedScroll = 0;
	private boolean dragging = false;
	
	public final void enter(GameScreen from) {
		GameCanvas.pendingMessages.removeAllElements();
		GameCanvas.messageBadge.count = 0;
		super.enter(from);
	}
	
	// eases scrollY toward targetScroll, keeping the fractional part in scrollVelocity
	public final void applyScroll() {
		if(scrollY != targetScroll) {
			int displacement = targetScroll - scrollY;
			// Displacement times 4 in sixteenths is a quarter of the gap per tick. For
			// displacement 10 with no carry, velocity 40 moves scrollY by 2 and keeps 8; for -10,
			// velocity -40 moves it by -3 and the mask leaves +8, so the total is still preserved.
			scrollStep = displacement << 2;
			scrollVelocity += scrollStep;
			scrollY += scrollVelocity >> 4;
			scrollVelocity &= 0xF;
		}
	}
	
	public ContentScreen() {
		leftCommand = new Command(Strings.viewLabel(), new InboxViewAction(this));
		rightCommand = new Command(Strings.backLabel(), new InboxBackAction(this));
		centerCommand = new Command("Menu", new InboxMenuAction(this));
	}
	
	public final void paint(Graphics g) {
		previousScreen.paint(g);
		// The clip is one pixel wider and taller than the box because drawRect covers width plus
		// one pixels, so the border's right and bottom edges stay visible.
		g.setClip(10, 20, GameCanvas.width - 9 - 10, GameCanvas.height - 39 - 20);
		g.setColor(13302783);
		g.fillRect(10, 20, GameCanvas.width - 10 - 10, GameCanvas.height - 40 - 20);
		g.setColor(5215093);
		g.drawRect(10, 20, GameCanvas.width - 10 - 10, GameCanvas.height - 40 - 20);
		g.translate(10, 20);
		g.translate(slide, 0);
		Fonts.boldFont.drawString(g, Strings.inboxTitle(), 10, 3, 0);
		g.setColor(1407674);
		g.fillRect(1, 25, GameCanvas.width - 10 - 10 - 1, GameScreen.itemHeight);
		Fonts.headerFont.drawString(g, Strings.senderHeader(), 10, 28, 0);
		Fonts.headerFont.drawString(g, Strings.replyLabel(), GameCanvas.width - 25 - 10 - 10, 28, 2);
		if(entries.size() == 0) {
			Fonts.textFont.drawString(g, Strings.emptyNoticeTop(), GameCanvas.halfWidth - 5 - 5, 30+20, 2);
			Fonts.textFont.drawString(g, Strings.emptyNoticeMiddle(), GameCanvas.halfWidth - 5 - 5, 45+30, 2);
			Fonts.textFont.drawString(g, Strings.emptyNoticeBottom(), GameCanvas.halfWidth - 5 - 5, 60+30, 2);
		}
		// The origin moves below the header band so the first row sits at y 0, and the new clip
		// hides rows scrolled outside the list area.
		g.translate(0, 25 + GameScreen.itemHeight);
		g.setClip(0, 0, GameCanvas.width - 10 - 10, GameCanvas.height - 40 - 25 - GameScreen.itemHeight - 21);
		// Rows are laid out from 0 in steps of 40, so scrolling is a single translate by -scrollY.
		g.translate(0, -scrollY);
		int y = 0;
		for(int i=0;i < entries.size();i++) {
			if(i == selectedIndex) {
				g.setColor(16765440);
				g.fillRect(2, y, GameCanvas.width - 10 - 10 - 1 - 2, 38);
			}
			MessageInfo entry=(MessageInfo)entries.elementAt(i);
			g.drawImage(InboxBadge.icons[0],5+5,2+2+y,0);
			Fonts.textFont.drawString(g,entry.senderName,10+20,y+3,0);
			Fonts.textFont.drawString(g,Fonts.textFont.splitLines(entry.text,GameCanvas.width-80)[0],10,y+GameScreen.itemHeight,0);
			// The portrait index is 0 for an entry marked replied and 1 otherwise.
			g.drawImage(RoomScreen.portraits[entry.replied?0:1],GameCanvas.width-20-20,y+30-10,Graphics.HCENTER | Graphics.VCENTER);
			y+=40;
		}
		super.paint(g);
	}
	
	public final void handleInput() {
		super.handleInput();
		boolean moved=false;
		// Index 8 moves the selection forward and index 2 moves it back, each wrapping at the
		// ends; the flag is cleared so one press moves one row.
		if(GameCanvas.keyPressed[8]) {
			GameCanvas.keyPressed[8]=false;
			selectedIndex++;
			if(selectedIndex == entries.size()) {
				selectedIndex=0;
			}
			moved=true;
		}else if(GameCanvas.keyPressed[2]) {
			GameCanvas.keyPressed[2]=false;
			selectedIndex--;
			if(selectedIndex < 0) {
				selectedIndex=entries.size()-1;
			}
			moved=true;
		}
		if(moved) {
			// Keeps the selected row near mid-screen, clamped to 0..maxScroll. With halfHeight 160
			// and itemHeight 20 the offset is 120, so index 5 gives 200 - 120 = 80.
			targetScroll = selectedIndex * 40 - (GameCanvas.halfHeight - 2 * GameScreen.itemHeight);
			if(targetScroll > maxScroll) {
				targetScroll=maxScroll;
			}
			if(targetScroll < 0) {
				targetScroll=0;
			}
			// At the first or last row scrollY jumps at once, so a wrap does not ease across the
			// whole list.
			if(selectedIndex == entries.size()-1 || selectedIndex == 0) {
				scrollY=targetScroll;
			}
		}
		if(GameCanvas.pointerDown) {
			if(!dragging) {
				savedScroll=scrollY;
				dragging=true;
			}
			// savedScroll holds scrollY from the start of the drag, so moving the pointer up 30
			// pixels scrolls 30 further than that start.
			targetScroll = savedScroll + (GameCanvas.pressY - GameCanvas.pointerY);
			if(targetScroll > maxScroll) {
				targetScroll=maxScroll;
			}
			if(targetScroll < 0) {
				targetScroll=0;
			}
		}
		if(GameCanvas.pointerReleased) {
			dragging = false;
			int dragDelta = GameCanvas.pressY-GameCanvas.pointerY;
			if(GameCanvas.isPointerIn(0,20,GameCanvas.width,GameCanvas.height - 40 - 20)) {
				// A release within 10 pixels of the press counts as a tap, not a drag.
				if(Math.abs(dragDelta) < 10) {
					int top = 20 + 2 * GameScreen.itemHeight;
					int listY = targetScroll + GameCanvas.pointerY;
					// top is the frame top plus the header band. With itemHeight 20, top is 60;
					// pointerY 145 at scroll 0 gives (145 - 60) / 40 = row 2. Tapping the row that
					// is already selected runs leftCommand, or centerCommand if there is none.
					int row = (listY - top) / 40;
					if(row == selectedIndex) {
						if(leftCommand != null) leftCommand.action.run();
						else if(centerCommand != null) centerCommand.action.run();
					}
					selectedIndex = row;
					if(selectedIndex < 0) selectedIndex=0;
					if(selectedIndex >= entries.size()) selectedIndex=entries.size()-1;
				}
			}
		}
	}
	
	public final void update() {
		if(slide != 0) {
			slide += -slide >> 1;
		}
		// -(-1) >> 1 is 0, so halving never moves -1 and it is zeroed here.
		if(slide == -1) slide = 0;
		applyScroll();
	}
}
