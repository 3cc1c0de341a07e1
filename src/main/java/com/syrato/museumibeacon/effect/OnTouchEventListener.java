/*
 * Receives each touch event a ParallaxScrollView gets, before the scroll view handles it.
 */
package com.syrato.museumibeacon.effect;

import android.view.MotionEvent;

public interface OnTouchEventListener {
	public void onTouchEvent(MotionEvent ev);
}
