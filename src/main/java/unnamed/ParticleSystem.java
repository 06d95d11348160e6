/*
 * Particles enter through the spawn methods, are stepped by updateAll, drawn by paintAll and
 * removed one at a time by removeParticle. Each cap is compared with the count of all live
 * particles, not just those of the type being spawned.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Owns the live BattleParticle effects for one BattleScreen and caps how many spawn by mode.
 */
public final class ParticleSystem {
	private BattleScreen owner;
	private Vector particles;
	
	public ParticleSystem(BattleScreen battleScreen) {
		owner = battleScreen;
		particles = new Vector();
	}
	
	public final void spawn(int x, int y, byte type) {
		// Types 7, 13, 19 and 21 use the mode limit: 300, or 20 in mode 1, or 0 in mode 2, which
		// blocks them. Every other type stops at 30 live particles, whatever the mode.
		int limit = 300;
		if(BattleScreen.mode == 1) limit=20;
		if(BattleScreen.mode == 2) limit=0;
		if(particles.size() < (type==7||type==13||type==19||type==21?limit:30)) {
			if(type != 4) {
				particles.addElement(new BattleParticle(owner, x, y, type));
			} else 
			if(GameUtils.randomInt(2) == 0) {
				particles.addElement(new BattleParticle(owner, x, y, type));
			}
		}
	}
	
	/**
	 * This path has no cap, so it always adds.
	 */
	public final void spawnAt(int x, int y, int x2, int y2, int type) {
		particles.addElement(new BattleParticle(owner, x, y, x2, y2, type));
	}
	
	public final void spawnSized(int x, int y, int w, int h, byte type) {
		// The limit is 100, or 20 in mode 1, or 10 in mode 2. Type 10 skips the limit entirely;
		// all other types are added only below it.
		int limit = 100;
		if(BattleScreen.mode == 1) limit=20;
		else if(BattleScreen.mode == 2) limit=10;
		if(type == 10) {
			particles.addElement(new BattleParticle(owner, x, y, w, h, type));
		}else 
		if(type == 6 || type == 8 || type == 9 || type == 12) {
			if(particles.size() < limit) {
				particles.addElement(new BattleParticle(owner, x, y, w, h, type));
				return;
			}
		}else if(particles.size() < limit) {
			particles.addElement(new BattleParticle(owner, x, y, w, h, type));
		}
	}

	public final void updateAll() {
		for(int i=0;i < particles.size();i++)
			((BattleParticle)particles.elementAt(i)).update();
	}
	
	public final void paintAll(Graphics g) {
		for(int i=0;i < particles.size();i++)
			((BattleParticle)particles.elementAt(i)).paint(g);
	}
	
	public final void removeParticle(BattleParticle p) {
		particles.removeElement(p);
	}
}
