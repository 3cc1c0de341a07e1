package com.syrato.museumibeacon.effect;

import android.os.Build;
import android.view.View;

/**
 * A view that ParallaxScrollView moves down by part of its scroll, so it scrolls slower than the
 * content. setOffset stores the offset and animateNow applies it.
 */
public abstract class ParallaxedView {
	protected View view;
	/**
	 * The offset last applied by translatePreICS, which moves by deltas.
	 */
	protected int lastOffset;
	private float parallaxFactor;
	private float offset;

	public ParallaxedView(View view) {
		this.view = view;
		this.lastOffset = 0;
	}

	public float getParallaxFactor() {
		return parallaxFactor;
	}

	public void setParallaxFactor(float parallaxFactor) {
		this.parallaxFactor = parallaxFactor;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * From Honeycomb on the view is moved through its translation; before that the subclass
	 * moves it itself.
	 */
	public void animateNow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setTranslationY(offset);
		} else {
			translatePreICS(view, offset);
		}
	}

	protected abstract void translatePreICS(View view, float offset);
}
