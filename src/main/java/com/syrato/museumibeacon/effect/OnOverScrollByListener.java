package com.syrato.museumibeacon.effect;

/**
 * Gets every overScrollBy call of ParallaxScrollView, with View.overScrollBy's arguments.
 * Returning true consumes it, and the ScrollView's own overscroll is then skipped.
 */
public interface OnOverScrollByListener {
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
