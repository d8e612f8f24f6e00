/*
 * contains first rejects empty or inverted rectangles, then tests the point: with left 10 and
 * right 20, x 10 is inside and x 20 is outside. The constructor takes left, right, top, bottom,
 * unlike Android's Rect order.
 */
package hotspot;

/**
 * A touch region of the home screen image, in bitmap coordinates. Left and top edges are
 * inclusive, right and bottom exclusive, so an all-zero rectangle never matches.
 */
public final class HotspotRect {
	public final float left;
	public final float right;
	public final float top;
	public final float bottom;

	public HotspotRect(float left, float right, float top, float bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public boolean contains(float x, float y) {
		return left < right && top < bottom && x >= left && x < right && y >= top && y < bottom;
	}
}
