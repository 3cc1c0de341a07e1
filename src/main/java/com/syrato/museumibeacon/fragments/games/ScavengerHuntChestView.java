/*
 * Draws a grid of small status icons, five per row, one for each of count slots. setCount sizes
 * the per-slot arrays and requests layout, setType picks each slot's icon, and onMeasure makes the
 * view as tall as the rows need, with square cells one fifth of the width wide.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

public class ScavengerHuntChestView extends View {

	int count = 0;
	boolean[] tab_checked = new boolean[0];
	int[] tab_types = new int[0];
	int dsize;
	int icon_size;
	Drawable xsmall;
	Drawable oksmall;
	Drawable hgsmall;
	Drawable icon;

	public ScavengerHuntChestView(Context context) {
		this(context, null, 0);
	}

	public ScavengerHuntChestView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScavengerHuntChestView(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);

		// The default icon is tinted with the scavenger colour and made partly transparent; the
		// other three drawables are used as loaded.
		int def_color = ContextCompat.getColor(context, R.color.def_scavenger_color);
		icon = ContextCompat.getDrawable(context, R.drawable.smallcheston);
		icon.setColorFilter(def_color, PorterDuff.Mode.MULTIPLY);
		icon.setAlpha(140);
		hgsmall = ContextCompat.getDrawable(context, R.drawable.hgsmall);
		oksmall = ContextCompat.getDrawable(context, R.drawable.oksmall);
		xsmall = ContextCompat.getDrawable(context, R.drawable.xsmall);

	}

	/**
	 * Indexes outside the current slot count are ignored, but a redraw is still posted.
	 */
	public void setChecked(int n, boolean _checked) {
		if (n >= 0 && n < tab_checked.length)
			tab_checked[n] = _checked;
		postInvalidate();
	}

	public void setType(int n, int type) {
		if (n >= 0 && n < tab_types.length)
			tab_types[n] = type;
		postInvalidate();
	}

	/**
	 * A new count replaces arrays of the wrong length with fresh ones, so earlier types and checks
	 * are lost; an unchanged count does nothing.
	 */
	public void setCount(int _count) {
		if (count != _count) {
			count = _count;
			if (tab_checked.length != _count)
				tab_checked = new boolean[_count];
			if (tab_types.length != _count)
				tab_types = new int[_count];
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int ww = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
				- getPaddingRight();
		int wh = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
				- getPaddingBottom();
		int is = ww / 5;
		int rw = 5;
		// Rows round up: count 7 gives 6/5 + 1 = 2 rows, and count 0 still gives one row because
		// -1/5 is 0 in Java integer division.
		int rh = (count - 1) / rw + 1;
		setMeasuredDimension(resolveSize(ww, widthMeasureSpec),
				is * rh + getPaddingTop() + getPaddingBottom());

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		icon_size = (right - left - getPaddingLeft() - getPaddingRight()) / 5;
		dsize = icon_size / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each icon spans 90% of its cell and is centred in it.
		int ds = (int) (dsize * 0.9);
		for (int i = 0; i < count; i++) {
			int y = i / 5;
			int x = i % 5;
			int px = getPaddingLeft() + x * icon_size + dsize;
			int py = getPaddingTop() + y * icon_size + dsize;
			Drawable ic = icon;

			int type = tab_types[i];
			// Types 1, 2 and 3 pick hgsmall, oksmall and xsmall; any other value keeps the tinted
			// default icon.
			switch (type) {
				case 1:
					ic = hgsmall;
					break;
				case 2:
					ic = oksmall;
					break;
				case 3:
					ic = xsmall;
					break;
			}

			ic.setBounds(px - ds, py - ds, px + ds, py + ds);
			ic.draw(canvas);
		}
	}

}
