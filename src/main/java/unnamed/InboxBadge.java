package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import coreLG.GameCanvas;

/**
 * Unread-message badge in the top right corner: the message icon icons[0] and count, the messages
 * that came while the inbox was not shown; a tap on it opens the inbox.
 */
public final class InboxBadge extends HudWidget {
	public static Image[] icons;
	public int count;
	
	public InboxBadge() {
		// The icon array is shared and static, and every construction refills it from
		// BattleScreen.messageImages.
		if(icons == null) icons = new Image[2];
		icons[0] = BattleScreen.messageImages[0];
		icons[1] = BattleScreen.messageImages[1];
	}

	public final void paint(Graphics g) {
		// Undoes any translation and widens the clip to the full screen, so the badge draws at
		// screen coordinates whatever state the caller left.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(14279153);
		g.fillRoundRect(GameCanvas.width - 60, 5, 34, 20, 6, 6);
		g.setColor(4682453);
		g.fillRect(GameCanvas.width - 60 + 2, 7, 34 - 2 - 2, 20 - 2 - 2);
		g.drawImage(icons[0], GameCanvas.width - 56, 9, 0);
		Fonts.smallFont.drawString(g, String.valueOf(count), GameCanvas.width - 60 + 28, 9, 2);

	}
	
	public final void update() {
		
	}

}
