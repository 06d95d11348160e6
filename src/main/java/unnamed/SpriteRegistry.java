/*
 * Keeps a static list of IndexedImage entries shared by all callers and finds them by index with a
 * linear scan. addEntry allows duplicates, the first match wins, and getImage returns null when
 * nothing matches.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class SpriteRegistry {
	private static Vector entries = new Vector();
	
	public static void addEntry(IndexedImage entry) {
		entries.addElement(entry);
	}
	
	public static boolean hasEntry(int id) {
		for(int i=0;i < entries.size();i++)
			if(((IndexedImage)entries.elementAt(i)).index == id) return true;
		return false;
	}
	
	public static Image getImage(int id) {
		for(int i=0;i < entries.size();i++)
			if(((IndexedImage)entries.elementAt(i)).index == id) return ((IndexedImage)entries.elementAt(i)).image;
		return null;
	}
}
