/*
 * Plain holder built either as a point (x, y) or as a box (left, top, width, height).
 */
package unnamed;

public final class Rect {
	public int x;
	public int y;
	public int left;
	public int top;
	public int width;
	public int height;

	public Rect(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Rect(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
